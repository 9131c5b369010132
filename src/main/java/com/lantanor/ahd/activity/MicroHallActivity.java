/*
 * Hosts a WebView that opens a fixed start page, keeps every link navigation inside itself and
 * exposes a small JavaScript bridge named AndroidWebView. Clicks routed to onClick do one of three
 * things: open a share dialog built from the page currently shown, step back through the WebView
 * history, or close the activity. The back key and both back buttons use web history first and
 * only finish the activity when there is no earlier page. showShare writes urlShare just before
 * the dialog opens, and the per-platform callback reads it later.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;

//微大厅
public class MicroHallActivity extends BaseActivity {

    private WebView webView;
    private String url;
    private String urlShare;

    ImageView  microHallIvBack;
    ImageView  microHallIvShare;
    TextView btnBack,btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_hall);
        ButterKnife.bind(this);
        getIntent().getStringExtra("newsId");

        webView = (WebView) findViewById(R.id.micro_hall_webview);
        webView.loadUrl("http://www.tvportal.example/ahd/wdt/");
        // 如果不设置WebViewClient，请求会跳转系统浏览器
        webView.setWebViewClient(new WebViewClient() {

            // Returning true tells the WebView that the app handled the navigation, and the URL is
            // loaded into this same view, so links never leave the activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中加载链接
                view.loadUrl(url);
                return true;
            }
        });

        // JavaScript must be on for page scripts to run at all and to reach the JsInterface object
        // registered under the name AndroidWebView.
        webView.getSettings().setJavaScriptEnabled(true);
        // 供页面JS调用的接口
        webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");

        webView.setWebChromeClient(new WebChromeClient());
        // The wide viewport together with overview mode, set below, lets the page lay out at its
        // full width and then zoom out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        webView.getSettings().setSupportZoom(true); // 支持缩放

        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    private class JsInterface {
        private Context mContext;
        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * Shows the string passed by the page as a short toast; for example,
         * AndroidWebView.showInfoFromJs("hi") displays hi.
         */
        @JavascriptInterface
        public void showInfoFromJs(String name) {
            Toast.makeText(mContext, name, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 一键分享
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        // The share uses whatever page the WebView shows now, not the start page. The value is
        // kept in a field because the callback below reads it only after the user picks a
        // platform.
        urlShare = webView.getUrl();

        oks.setTitle("青岛高新微大厅");
        oks.setText("青岛高新微大厅" + urlShare);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For Weibo the separate link is cleared, the URL is appended to the text instead,
                // and the share icon is attached as image data.
                if ("SinaWeibo".equals(platform.getName())) {
                    paramsToShare.setUrl(null);
                    paramsToShare.setText("青岛高新微大厅" + urlShare);
                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share));
                }
                // The three WeChat targets (friend, moments, favorites) share the same kind of
                // webpage card: the fixed title, empty body text, the current URL and the share
                // icon.
                if ("Wechat".equals(platform.getName())) {
                    //分享到微信好友

                       paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                       paramsToShare.setTitle("青岛高新微大厅");
                       paramsToShare.setText("");
                       paramsToShare.setUrl(urlShare);

                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share));
                }
                if ("WechatMoments".equals(platform.getName())) {
                    //分享到微信朋友圈
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle("青岛高新微大厅");
                    paramsToShare.setText("");
                    paramsToShare.setUrl(urlShare);

                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share));
                }
                if ("WechatFavorite".equals(platform.getName())) {
                    //分享到微信收藏
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle("青岛高新微大厅");
                    paramsToShare.setText("");
                    paramsToShare.setUrl(urlShare);

                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share));
                }
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    public void sendInfoToJs(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through web history first. Returning true consumes the
        // key, so the activity stays open until no earlier page remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // 点击后退按钮,让WebView后退
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both back controls act like the back key: they go back one page when possible and otherwise
     * finish. The close control finishes whatever the history holds.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.micro_hall_iv_share://分享
                showShare();
                break;

            case R.id.micro_btn_back://返回
                if (webView.canGoBack()) {
                    // 点击后退按钮,让WebView后退
                    webView.goBack();
                } else {
                    finish();//只有在不能后退的时候才finish掉关闭

                }

                break;

            case R.id.micro_hall_iv_back: //后退
                if (webView.canGoBack()) {
                    // 点击后退按钮,让WebView后退
                    webView.goBack();
                } else {
                    finish();//只有在不能后退的时候才finish掉关闭

                }
                break;
            case R.id.micro_btn_close: //关闭
                finish();
                break;
        }
    }
}
