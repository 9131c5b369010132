/*
 * Formats epoch millis in the default time zone, either as absolute dates or as a relative phrase.
 * The phrase grows from minutes to hours to days and then falls back to a plain date.
 */
package com.lantanor.ahd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtil {
	private static final long MINUTE = 60 * 1000;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** yyyy-MM-dd HH:mm:ss */
	public static String millisToStringDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	/** yyyyMMddHHmmss: the first eight characters are the day */
	public static String millisToStringDateB(long millis) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
	}

	/**
	 * 相对现在的时间描述：过去的如“5分钟前”，将来的如“5分钟后”
	 */
	public static String getDescriptionTimeFromTimestamp(long timestamp) {
		long diff = System.currentTimeMillis() - timestamp;
		// Future times only go up to minutes; an hour or more ahead shows just HH:mm, without the
		// day.
		if (diff < 0) {
			diff = -diff;
			if (diff < MINUTE) {
				return "即将";
			}
			if (diff < HOUR) {
				// Division truncates; for example, 150000 ms ahead gives 2 minutes.
				return diff / MINUTE + "分钟后";
			}
			return new SimpleDateFormat("HH:mm").format(new Date(timestamp));
		}
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			return diff / MINUTE + "分钟前";
		}
		if (diff < DAY) {
			return diff / HOUR + "小时前";
		}
		// Example: 3 days ago gives 3天前, while 45 days ago is past 30*DAY and shows yyyy-MM-dd.
		if (diff < 30 * DAY) {
			return diff / DAY + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp));
	}
}
