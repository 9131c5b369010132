/*
 * Forwards each launch to the main screen or the privacy policy screen, then finishes so back
 * never returns here.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lantanor.ahd.utils.SharedPreferenceUtil;

/**
 * 启动页：首次打开先同意隐私政策，之后直接进入首页
 */
public class SplashActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the exact stored value OPENED leads to the main screen; any other result opens the
		// privacy screen.
		if ("OPENED".equals(SharedPreferenceUtil.getSharedStringData(this, "sp_first_open"))) {
			startActivity(new Intent(this, MainActivity.class));
		} else {
			startActivity(new Intent(this, PrivacyPolicyActivity.class));
		}
		finish();
	}
}
