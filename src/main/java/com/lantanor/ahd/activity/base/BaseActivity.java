/*
 * Gives every subclass a broadcast helper, created in onCreate, that is registered for the notify
 * action whenever the activity starts and unregistered when it stops.
 */
package com.lantanor.ahd.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lantanor.ahd.push.BroadcastReceiverHelper;

/**
 * 页面基类：页面可见时接收推送消息广播（com.lantanor.ahd.notify）并弹出提示
 */
public class BaseActivity extends AppCompatActivity {
	public BroadcastReceiverHelper receiverHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiverHelper = new BroadcastReceiverHelper(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart pairs with the unregister in onStop, so each visible period has
		// exactly one registration.
		receiverHelper.registerAction("com.lantanor.ahd.notify");
	}

	@Override
	protected void onStop() {
		// drops every action registered on receiverHelper, the subclasses' ones included
		unregisterReceiver(receiverHelper);
		super.onStop();
	}
}
