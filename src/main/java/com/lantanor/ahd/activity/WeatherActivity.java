/*
 * Shows a weather page in a WebView filled by Butter Knife, with JavaScript enabled and a bridge
 * object through which the page can show Android toasts. The back key steps back through the
 * WebView history and leaves the screen only when there is nothing left to go back to. onClick
 * simply finishes the activity.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;

/**
 * 天气预报界面
 */
public class WeatherActivity extends BaseActivity {

    ImageView weatherIvBack;
    WebView weatherWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        ButterKnife.bind(this);

        //要显示的网页
        weatherWebview.loadUrl("http://service.example/user/temp/toTianQi");

        //激活Javascript
        WebSettings webSettings=weatherWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page's scripts see this object as the global AndroidWebView, so a page can call
        // AndroidWebView.showInfoFromJs(text); only methods marked @JavascriptInterface are
        // reachable from script.
        weatherWebview.addJavascriptInterface(new JsInterface(this),"AndroidWebView");

        //初始化Webview
        weatherWebview.setWebChromeClient(new WebChromeClient());
        //扩大比例的缩放
        weatherWebview.getSettings().setUseWideViewPort(true);
        //设置是否开启DOM存储
        weatherWebview.getSettings().setDomStorageEnabled(true);
        //设置是否支持JavaScript打开新窗口
        weatherWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    //在java中调用Javascript
    public void sendInfoToJs(View view){
    }

    private class JsInterface{
        /**
         * The activity passed in at construction, used as the context for the toast.
         */
        private Context mContext;

        public JsInterface(Context context){
            this.mContext=context;
        }

        //在Javascript中调用Java
        @JavascriptInterface
        public void showInfoFromJs(String name){
            // Shows whatever string the page passes, as a short toast.
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }
    }

    //Back键的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only while the WebView has an earlier page;
        // returning true consumes the event, otherwise default handling closes the activity.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(weatherWebview.canGoBack()){
                weatherWebview.goBack();//返回上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onClick() {
        //返回
        finish();
    }
}
