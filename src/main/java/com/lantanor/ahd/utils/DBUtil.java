/*
 * Keeps favourite traffic entries in a singleton that pairs an in-memory list with a table in
 * traffic.db. initAttentionTraffics loads the table into the list. Insert and remove change the
 * list first and then the table, while the two read methods use only the list. Database errors are
 * printed and not rethrown, so the list can differ from the table.
 */
package com.lantanor.ahd.utils;

import android.content.Context;

import com.lantanor.ahd.db.Config;
import com.lantanor.ahd.db.DBException;
import com.lantanor.ahd.db.DBManager;
import com.lantanor.ahd.model.TrafficBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类
 */

public class DBUtil {
	private DBManager mDbManager;
	/**
	 * Created lazily under the class lock in getInstance. The first Context passed builds the
	 * database config, and later ones are ignored.
	 */
	private static volatile DBUtil mDbUtil;
	private List<TrafficBean> mAttentionTraffics = new ArrayList<>();

	private DBUtil(Context context) {
		Config config = new Config(context, "traffic.db", 1,
				new Class[] { TrafficBean.class }, null);
		mDbManager = DBManager.getInstance(config);
	}

	public synchronized static DBUtil getInstance(Context context) {
		if (mDbUtil == null) {
			mDbUtil = new DBUtil(context);
		}
		return mDbUtil;
	}

	/**
	 * Returns the live cache list, so callers see every later insert or remove.
	 */
	public List<TrafficBean> getAttentionTraffics() {
		return mAttentionTraffics;
	}

	/**
	 * 从数据库中查找收藏信息列表
	 */
	public void initAttentionTraffics() {
		List<TrafficBean> attentionTraffics = new ArrayList<>();
		try {
			attentionTraffics = mDbManager.queryList(TrafficBean.class);
		} catch (DBException e) {
			e.printStackTrace();
		}
		// An empty or failed query leaves the existing cache as it was instead of clearing it.
		if (attentionTraffics != null && attentionTraffics.size() > 0) {
			mAttentionTraffics.clear();
			mAttentionTraffics.addAll(attentionTraffics);
		}
	}

	/**
	 * 收藏
	 * 
	 * @param traffic
	 */
	public void insertAttentionTraffic(TrafficBean traffic) {

		// Newest favourite goes to the front of the cache, once per id; the cache is updated even
		// if the database write fails.
		if (!isAttentionTraffic(traffic.getTrafficId())) mAttentionTraffics.add(0, traffic);
		try {
			mDbManager.insertOrUpdate(traffic, "trafficId = ?",
					new String[] { traffic.getTrafficId() });
		} catch (DBException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 取消收藏
	 * 
	 * @param trafficId
	 */
	public void removeAttentionTraffic(String trafficId) {
		for (TrafficBean traffic : mAttentionTraffics) {
			if (traffic.getTrafficId().equals(trafficId)) {
				// Removes only the first entry with a matching id. The break leaves the loop right
				// after removal, before the iterator advances over the changed list.
				mAttentionTraffics.remove(traffic);
				break;
			}
		}
		try {
			mDbManager.delete(TrafficBean.class, "trafficId = ?",
					new String[] { trafficId });
		} catch (DBException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否收藏
	 * 
	 * @param trafficId 通过id判定
	 * @return
	 */
	public boolean isAttentionTraffic(String trafficId) {
		for (TrafficBean traffic : mAttentionTraffics) {
			if (traffic.getTrafficId().equals(trafficId)) {
				return true;
			}
		}
		return false;
	}
}
