/*
 * Shows a server-rendered list page in a WebView, with four tabs that each set the list's type
 * parameter from 1 to 4 and reload it. Every list URL is built from the current userId and type.
 * userId comes from the stored UserInfo in onCreate and onResume, and stays 0 when none is stored.
 * The WebViewClient keeps news.example pages inside the WebView, sends other hosts to an external
 * viewer, and uses the needClearHistory flag to wipe back history after a tab switch. Pages call
 * back through the JsInterface registered as "android" to ask for login or open a news item, which
 * also reports a count through lifeNum.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONObject;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;

public class LifeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.life_btn_back)
    TextView btnBack;
    @BindView(R.id.life_btn_close)
    TextView btnClose;
    @BindView(R.id.life_samecity)
    LinearLayout lifeSamecity;
    @BindView(R.id.life_food)
    LinearLayout lifeFood;
    @BindView(R.id.life_swipe_layout)
    SwipeRefreshLayout lifeSwipeLayout;
    @BindView(R.id.life_play)
    LinearLayout lifePlay;
    @BindView(R.id.life_live)
    LinearLayout lifeLive;
    @BindView(R.id.life_samecity_line)
    ImageView lifeSamecityLine;
    @BindView(R.id.life_food_line)
    ImageView lifeFoodLine;
    @BindView(R.id.life_play_line)
    ImageView lifePlayLine;
    @BindView(R.id.life_live_line)
    ImageView lifeLiveLine;
    @BindView(R.id.life_iv_back)
    ImageView lifeIvBack;
    @BindView(R.id.life_samecity_tv)
    TextView lifeSamecityTv;
    @BindView(R.id.life_food_tv)
    TextView lifeFoodTv;
    @BindView(R.id.life_play_tv)
    TextView lifePlayTv;
    @BindView(R.id.life_live_tv)
    TextView lifeLiveTv;
    private WebView webView;
    private String url;
    /**
     * Sent as the userId query value; 0 means no stored user, and it is updated in onCreate and
     * onResume.
     */
    private int userId=0;
    /**
     * Current tab: 1 for life_samecity, 2 for life_food, 3 for life_play and 4 for life_live, as
     * the tab cases set it; onRefresh and onResume reuse it so reloads stay on the same tab.
     */
    private int type =1;
    /**
     * Set by each tab click just before its loadUrl, and consumed once by doUpdateVisitedHistory
     * so the newly loaded tab page becomes the root of the back history.
     */
    private boolean needClearHistory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life);
        ButterKnife.bind(this);

        // A null user leaves userId at 0, so the first load is the guest version of the list.
        UserInfo userInfo = DataManager.getInstance().getUser(getApplicationContext());
        //判断如果有存储的信息，则直接读取
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }

        webView = (WebView) findViewById(R.id.life_web);
        url ="http://news.example/user/news/toLifeList?userId="+userId+"&type="+type;
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            /**
             * 本站网页在此加载，防止调起系统浏览器；其他网站的网页交给系统浏览器，不能调用js接口
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url) {
                // The host must match exactly, so a subdomain or a URL without a host goes to the
                // external ACTION_VIEW branch. Returning true in both branches means the WebView
                // never loads the URL on its own; same-host pages are loaded explicitly here.
                if ("news.example".equals(Uri.parse(url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // The flag is cleared first, so only the first history update after a tab switch
                // clears history; later links inside that tab build history normally.
                if (needClearHistory) {
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Pull-to-refresh works only at the history root. On inner pages the gesture is
                // disabled so scrolling up does not reload the list. setRefreshing(false) stops
                // the spinner that onRefresh started.
                if (webView.canGoBack()) {
                    lifeSwipeLayout.setEnabled(false);
                } else {
                    lifeSwipeLayout.setEnabled(true);
                }
                lifeSwipeLayout.setRefreshing(false);
                super.onPageFinished(view, url);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);//启用js
        // Page scripts reach shouldLogin and showNewsDetail as methods of the global "android"
        // object; this works only because JavaScript is enabled on the line above.
        webView.addJavascriptInterface(new JsInterface(this), "android");//启用js调用
        // Every load goes to the network, so tab switches and refreshes always show current server
        // data.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient());
        //设置 webview 推荐使用的窗口 setUseWideViewPort
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        //设置webview是否支持多点触屏 setBuiltInZoomControls
        webView.getSettings().setBuiltInZoomControls(true);
        // 是否可以缩放，默认true
        webView.getSettings().setSupportZoom(true);
        // 设置此属性，可任意比例缩放。大视图模式
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Routes the pull gesture to onRefresh below.
        lifeSwipeLayout.setOnRefreshListener(this);
    }

    @OnClick({R.id.life_btn_back, R.id.life_btn_close, R.id.life_samecity, R.id.life_food, R.id.life_play, R.id.life_live,R.id.life_iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // The toolbar back button and life_iv_back behave like the hardware back key: they
            // step back in the WebView first and close the screen only at the history root.
            case R.id.life_btn_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            // Close always ends the screen, whatever the WebView history.
            case R.id.life_btn_close:
                finish();
                break;
            case R.id.life_iv_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            // Each tab case shows only its own underline and red label, resets the other three to
            // normalcolor, then sets type and reloads the list.
            case R.id.life_samecity:
                lifeSamecityLine.setVisibility(View.VISIBLE);
                lifeFoodLine.setVisibility(View.INVISIBLE);
                lifePlayLine.setVisibility(View.INVISIBLE);
                lifeLiveLine.setVisibility(View.INVISIBLE);
                lifeSamecityTv.setTextColor(getResources().getColor(R.color.red));
                lifeFoodTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifePlayTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifeLiveTv.setTextColor(getResources().getColor(R.color.normalcolor));
                type =1;
                url ="http://news.example/user/news/toLifeList?userId="+userId+"&type="+type;
                // Must be set before loadUrl so the history update for this load sees it;
                // otherwise back would return to the previous tab's pages.
                needClearHistory = true;
                webView.loadUrl(url);
                break;
            case R.id.life_food:
                lifeSamecityLine.setVisibility(View.INVISIBLE);
                lifeFoodLine.setVisibility(View.VISIBLE);
                lifePlayLine.setVisibility(View.INVISIBLE);
                lifeLiveLine.setVisibility(View.INVISIBLE);
                lifeSamecityTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifeFoodTv.setTextColor(getResources().getColor(R.color.red));
                lifePlayTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifeLiveTv.setTextColor(getResources().getColor(R.color.normalcolor));
                type =2;
                url ="http://news.example/user/news/toLifeList?userId="+userId+"&type="+type;
                needClearHistory = true;
                webView.loadUrl(url);
                break;
            case R.id.life_play:
                lifeSamecityLine.setVisibility(View.INVISIBLE);
                lifeFoodLine.setVisibility(View.INVISIBLE);
                lifePlayLine.setVisibility(View.VISIBLE);
                lifeLiveLine.setVisibility(View.INVISIBLE);
                lifeSamecityTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifeFoodTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifePlayTv.setTextColor(getResources().getColor(R.color.red));
                lifeLiveTv.setTextColor(getResources().getColor(R.color.normalcolor));
                type =3;
                url ="http://news.example/user/news/toLifeList?userId="+userId+"&type="+type;
                needClearHistory = true;
                webView.loadUrl(url);
                break;
            case R.id.life_live:
                lifeSamecityLine.setVisibility(View.INVISIBLE);
                lifeFoodLine.setVisibility(View.INVISIBLE);
                lifePlayLine.setVisibility(View.INVISIBLE);
                lifeLiveLine.setVisibility(View.VISIBLE);
                lifeSamecityTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifeFoodTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifePlayTv.setTextColor(getResources().getColor(R.color.normalcolor));
                lifeLiveTv.setTextColor(getResources().getColor(R.color.red));
                type =4;
                url ="http://news.example/user/news/toLifeList?userId="+userId+"&type="+type;
                needClearHistory = true;
                webView.loadUrl(url);
                break;
        }
    }

    /**
     * js需要调用android方法
     */
    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        /**
         * Page script calls this when the user must sign in. When the user comes back, onResume
         * reloads the list with the stored userId.
         */
        @JavascriptInterface
        public void shouldLogin() {
            Intent intent = new Intent(LifeActivity.this,LoginActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void showNewsDetail(String newsId, String kindType) {
            // kindType "1" or "3" opens GraphicNewsActivity and reports that same kind. Any other
            // value opens AtlasNewsActivity and reports kind 2. Example: ("57", "3") opens the
            // graphic screen and calls lifeNum(3, "57"). kindType must be non-null, since equals
            // is called on it.
            if (kindType.equals("1") || kindType.equals("3")) {
                Intent intent = new Intent(LifeActivity.this,GraphicNewsActivity.class);
                intent.putExtra("newsId",newsId);
                startActivity(intent);
                if (kindType.equals("1")) {
                    lifeNum(1, newsId);
                }
                if (kindType.equals("3")) {
                    lifeNum(3, newsId);
                }
            } else {
                Intent intent = new Intent(LifeActivity.this,AtlasNewsActivity.class);
                intent.putExtra("newsId",newsId);
                startActivity(intent);
                lifeNum(2, newsId);
            }
        }
    }

    /**
     * Sends the count request without waiting for or using the answer. All three callbacks are
     * empty, so success, network errors and re-login responses show nothing to the user.
     */
    private void lifeNum(int kind, String newsId) {
        RequestManager.getInstance(getApplicationContext()).lifeNum(kind, newsId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onReLogin() {
            }
        });
    }

    public void sendInfoToJs(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the WebView has history. Only at the root does the default
        // handling close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Reads the stored user again on every pull, so a login made since creation is picked up.
        // It uses local userId and url, leaving the fields as they were.
        UserInfo userInfo = DataManager.getInstance().getUser(getApplicationContext());
        int userId = 0;
        //判断如果有存储的信息，则直接读取
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }
        String url ="http://news.example/user/news/toLifeList?userId="+userId+"&type="+type;
        webView.loadUrl(url);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from LoginActivity, so a fresh login reloads the
        // current tab with the new id. With no stored user, nothing is reloaded and the userId
        // field keeps its old value.
        UserInfo userInfo = DataManager.getInstance().getUser(this);
        if (userInfo != null) {
            userId = userInfo.getUserId();
            String url ="http://news.example/user/news/toLifeList?userId="+userInfo.getUserId()+"&type="+type;
            webView.loadUrl(url);
        }
    }
}
