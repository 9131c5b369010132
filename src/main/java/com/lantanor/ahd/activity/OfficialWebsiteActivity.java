/*
 * Shows a website in a WebView with JavaScript, DOM storage and zoom turned on. It also exposes a
 * JsInterface object under the name "AndroidWebView", so page scripts can raise Toasts.
 * ButterKnife.bind fills the three header views and routes their clicks to onClick through the
 * generated binding class. Both the hardware Back key and the header back controls step back
 * through the WebView history first, and only close the activity when there is nothing to go back
 * to.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;

public class OfficialWebsiteActivity extends BaseActivity {

    private WebView webView;
    ImageView ivBack;
    TextView btnBack;
    TextView btnClose;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_official_website);
        // Fills ivBack, btnBack and btnClose and attaches their click listeners; the WebView is
        // looked up on its own just below.
        ButterKnife.bind(this);
        webView = (WebView) findViewById(R.id.official_website_webview);
        webView.loadUrl("http://www.district-portal.example");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below API 26 the link is loaded into this same WebView and true is returned to
                // say it was handled; from API 26 on, returning false lets the WebView load it
                // itself, so links stay in the app either way.
                if(Build.VERSION.SDK_INT<26){
                    view.loadUrl(url);
                    return true;
                }else{
                    return false;
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Page JavaScript reaches the inner class through the global name "AndroidWebView"; only
        // methods marked @JavascriptInterface are callable from it.
        webView.addJavascriptInterface(new JsInterface(OfficialWebsiteActivity.this), "AndroidWebView");
        // A plain WebChromeClient is set, so the WebView gets default handling for browser-UI
        // events such as JavaScript dialogs.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setUseWideViewPort(true);//设定支持viewPort
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);//启动缩放功能
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);//设置缩放比例
        webView.getSettings().setDomStorageEnabled(true);//设置是开启dom
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


    }

    public void sendInfoToJs(View view) {
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        // 必须写上这个注解
        @JavascriptInterface
        public void showInfoFromJs(String name) {
            // Shows whatever string the page passes, as a short Toast in the activity context.
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while there is page history; otherwise the default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon and the back text share one behaviour: go back one page, or close when
            // the history is empty.
            case R.id.official_website_iv_back:
            case R.id.official_website_btn_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.official_website_btn_close:
                finish();
                break;
            default:
                break;
        }
    }
}
