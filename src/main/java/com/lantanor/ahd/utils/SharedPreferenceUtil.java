/*
 * Static wrappers over one private SharedPreferences file named "ahd". Every getter reads it
 * through sp. Every setter and remove finishes with apply, which updates memory at once and writes
 * to disk in the background.
 */
package com.lantanor.ahd.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：所有键值存放在同一个SharedPreferences文件中
 */
public class SharedPreferenceUtil {
	private static final String NAME = "ahd";

	/**
	 * The platform returns the same instance for a name within a process, so looking it up on each
	 * call is cheap.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return null when nothing is stored under the key
	 */
	public static String getSharedStringData(Context context, String key) {
		return sp(context).getString(key, null);
	}

	public static void setSharedStringData(Context context, String key, String value) {
		sp(context).edit().putString(key, value).apply();
	}

	public static int getSharedIntData(Context context, String key) {
		// A missing key reads as 0, so a stored 0 cannot be told apart from no value.
		return getSharedIntData(context, key, 0);
	}

	public static int getSharedIntData(Context context, String key, int defValue) {
		// A key stored with another type makes getInt throw ClassCastException instead of
		// returning defValue.
		return sp(context).getInt(key, defValue);
	}

	public static void setSharedIntData(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).apply();
	}

	public static boolean getSharedBooleanData(Context context, String key, boolean defValue) {
		return sp(context).getBoolean(key, defValue);
	}

	public static void setSharedBooleanData(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * Removing a key that is not there changes nothing.
	 */
	public static void remove(Context context, String key) {
		sp(context).edit().remove(key).apply();
	}
}
