/*
 * Logs the user out by removing the stored login flag and user info, clearing DataManager, and
 * relaunching MainActivity marked as a re-login.
 */
package com.lantanor.ahd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.manager.DataManager;

/**
 * 重新登录类
 */

public class ReLogin {
	public static void reLogin(Context context) {
		// Drops the logged-in flag and user info before returning to MainActivity.
		SharedPreferenceUtil.remove(context, "sp_user_logined");
		SharedPreferenceUtil.remove(context,
				"sp_user_info");
		//清空数据
		DataManager.getInstance().clear();
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainActivity in its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("relogin", true);
		// The context must be an Activity, since it is cast and finished right after this start.
		context.startActivity(intent);
		((Activity) context).finish();
	}
}
