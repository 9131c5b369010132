/*
 * Shows the page named by the launching Intent's "url" extra under its "title" extra, with a back
 * arrow that closes the activity.
 */
package com.lantanor.ahd.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;

/**
 * 广告页：在标题 "title" 下打开 "url" 的网页
 */
public class AdvertiseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        ((TextView) findViewById(R.id.advertise_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.advertise_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = (WebView) findViewById(R.id.advertise_webview);
        // Setting a WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // JavaScript is enabled before loadUrl, so scripts run from the first page on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
