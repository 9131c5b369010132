package com.lantanor.ahd.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity {
	WebView webView;
	ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		// Fills webView and back; must come before either is used below.
		ButterKnife.bind(this);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Keeps page navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://portal.example/help.html");
	}
}
