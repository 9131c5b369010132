/*
 * Shows one news article in a WebView with a bottom bar for commenting on it, collecting it and
 * sharing it. The article is identified by the newsId in the launching Intent. onCreate asks the
 * server through RequestManager.jumpWith for the article record, its collect flag and its comment
 * count, and meanwhile loads the article page into the WebView. The parsed NewsList and the count
 * TextView are shared state: sharing reads news, while the initial load, comment results and
 * submitComment write the count text that the comment button later parses. Embedded video goes
 * fullscreen through custom views or the page's fullscreen() call, and onResume always restores
 * the portrait layout.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.baidu.mapapi.BMapManager;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.dialog.CollectDialog;
import com.lantanor.ahd.dialog.CommentDialog;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.NewsList;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;
import com.lantanor.ahd.utils.TagUtils;

import org.json.JSONObject;

/**
 * 图文新闻的webView界面
 */
public class GraphicNewsActivity extends BaseActivity {
    @BindView(R.id.graphic_news_iv_back)
    ImageView graphicNewsIvBack;
    @BindView(R.id.graphic_news_title)
    TextView graphicNewsTitle;
    @BindView(R.id.graphic_news_webview)
    WebView graphicNewsWebview;
    @BindView(R.id.graphic_news_edit)
    TextView graphicNewsEdit;
    @BindView(R.id.graphic_news_img)
    ImageView graphicNewsImg;
    @BindView(R.id.graphic_news_comment)
    ImageView graphicNewsComment;
    /**
     * Holds either the comment count as decimal digits or "999+"; the comment button and
     * submitComment parse this text back to a number, so nothing else may be written into it.
     */
    @BindView(R.id.graphic_news_count)
    TextView newsCount;
    @BindView(R.id.graphic_news_comment_lin)
    RelativeLayout graphicNewsCommentLin;
    @BindView(R.id.graphic_news_collect)
    ImageView graphicNewsCollect;
    /**
     * Its selected state mirrors isCollect: it is set after loading when hasCollect is 1, and set
     * or cleared by each collect reply.
     */
    @BindView(R.id.graphic_news_collect_lin)
    LinearLayout graphicNewsCollectLin;
    @BindView(R.id.graphic_news_share)
    ImageView graphicNewsShare;
    @BindView(R.id.graphic_news_share_lin)
    LinearLayout graphicNewsShareLin;
    /**
     * Hidden and empty except while a WebView custom (video) view is shown; then it is the only
     * visible area, with the head, WebView and foot hidden.
     */
    @BindView(R.id.videoContainer)
    FrameLayout videoContainer;

    @BindView(R.id.webview_head_layout)
    LinearLayout webviewHeadLayout;
    @BindView(R.id.webview_foot)
    LinearLayout webviewFoot;

    private LoadingDialog mLoadingDialog;
    /**
     * Read from the launching Intent; used in the page URL, the detail request and every comment,
     * collect and share request.
     */
    private String newsId;
    /**
     * Built in onCreate from newsId; loaded into the WebView and appended to the shared text.
     */
    private String url;
    /**
     * 1 means collected; set from hasCollect on load and from isCollect in each collect reply.
     */
    private int isCollect;

    private CollectDialog collectDialog;
    private CommentDialog commentDialog;
    /**
     * Stays 0 when no user is stored at launch; showShare overwrites it with the current user's id
     * before recording shares.
     */
    private int userId = 0;

    /**
     * Taken from the Intent extra, 0 when absent; only the value 3 triggers the WIFI check after
     * loading.
     */
    private int type;
    /**
     * Filled by the jumpWith reply; until it arrives, sharing uses the fields of a freshly
     * constructed NewsList.
     */
    private NewsList news = new NewsList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView so the annotated views exist, and the
        // dialogs are created before any request callback can dismiss them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic_news);
        ShareSDK.initSDK(this);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(GraphicNewsActivity.this);
        collectDialog = new CollectDialog(this);
        commentDialog = new CommentDialog(this);

        Intent intent = getIntent();
        newsId = intent.getStringExtra("newsId");
        type = intent.getIntExtra("type", 0);
        UserInfo user = DataManager.getInstance().getUser(this);
        if (user != null) {
            userId = user.getUserId();
        }
        // The detail request runs asynchronously while the page loads below; its callback only
        // updates news, the collect state and the count, so the page never waits for it.
        RequestManager.getInstance(this).jumpWith(newsId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onError() {
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(GraphicNewsActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(GraphicNewsActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                // A missing or non-numeric msg gives -1, so only an explicit 0 updates anything;
                // other replies leave the bar as laid out.
                int msg = jsonObject.optInt("msg", -1);
                if (msg == 0) {
                    JSONObject json = jsonObject.optJSONObject("news");
                    news.parse(json);

                    // The flag is routed through news so the stored record and isCollect agree;
                    // only 1 selects the collect button.
                    isCollect = jsonObject.optInt("hasCollect");
                    news.setHasCollect(isCollect);
                    isCollect = news.getHasCollect();
                    if (isCollect == 1) {
                        graphicNewsCollectLin.setSelected(true);
                    }

                    int count = jsonObject.optInt("comCount");
                    news.setComCount(count);
                    // Example: a count of 1500 shows "999+", 42 shows "42"; 0 is written as "0"
                    // and then hidden below.
                    if (count > 999) {
                        newsCount.setText("999+");
                    } else {
                        newsCount.setText("" + count);
                    }

                    if (count == 0) {
                        newsCount.setVisibility(View.GONE);
                    } else {
                        newsCount.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The same address is loaded into the WebView and used as the link in shared content.
        url = "https://news.example/user/news/jumpContent?newsId=" + newsId;

        // JavaScript is needed for the fullscreen bridge registered below and for the script
        // injected after each page loads.
        graphicNewsWebview.getSettings().setJavaScriptEnabled(true);        // 开启JavaScript支持
        graphicNewsWebview.setWebChromeClient(new CustomWebViewChromeClient());
        graphicNewsWebview.setWebViewClient(new CustomWebClient());

        //设置自适应屏幕，两者合用
        graphicNewsWebview.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        graphicNewsWebview.getSettings().setDomStorageEnabled(true);  //打开DOM缓存，为了localStorage
        graphicNewsWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        graphicNewsWebview.getSettings().setBuiltInZoomControls(true);  //这个属性为true时才能使setSupportZoom属性起作用
        graphicNewsWebview.getSettings().setSupportZoom(true); //支持缩放

        graphicNewsWebview.getSettings().setUseWideViewPort(true);
        graphicNewsWebview.getSettings().setLoadWithOverviewMode(true);

        // Two separate JsObject instances are registered under different JavaScript names, so the
        // page can call fullscreen() as androidVideo.fullscreen() or as onClick.fullscreen().
        graphicNewsWebview.addJavascriptInterface(new JsObject(GraphicNewsActivity.this), "androidVideo");
        graphicNewsWebview.addJavascriptInterface(new JsObject(GraphicNewsActivity.this), "onClick");

        graphicNewsWebview.loadUrl(url);
        // For type 3 the mobile-data warning appears whenever no WIFI network is connected; the
        // page still loads either way.
        if (type == 3) {

            if (!isNetworkAvailable(GraphicNewsActivity.this)) {
                showNetInfo();
            }
        }
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void fullScreen(String jsTag) {

        }
    }

    /**
     * Bridge exposed to page JavaScript; its only method flips fullscreen through the activity.
     */
    private class JsObject {
        private Context mContext;

        public JsObject(Context context) {
            this.mContext = context;
        }


        /**
         * Called on a WebView binder thread rather than the main thread, so the window and
         * orientation change is handed to the main thread.
         */
        @JavascriptInterface
        public void fullscreen() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fullScreen();
                }
            });
        }
    }

    // 在竖屏全屏横屏与横屏还原竖屏之间切换
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The fetched attributes are edited and written back with setAttributes so the window
            // applies the changed flags.
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations, giving the video the whole display.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            final WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // The same two flags are removed so the restore undoes exactly what the portrait
            // branch added.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Set on the WebView, so the TagUtils script is injected when a page finishes.
     */
    private class CustomWebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Loads the script TagUtils builds for the finished URL; this runs for every page the
            // WebView finishes, including navigations inside it.
            view.loadUrl(TagUtils.getJs(url));
        }
    }

    private WebChromeClient.CustomViewCallback customViewCallback; // 视频
    private View customView;

    private class CustomWebViewChromeClient extends WebChromeClient
    {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Entered from portrait, this switches to landscape fullscreen before the video view
            // replaces the article layout.
            fullScreen();
            webviewHeadLayout.setVisibility(View.GONE);
            graphicNewsWebview.setVisibility(View.GONE);
            webviewFoot.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            // The video view is added to videoContainer here and removed in onHideCustomView or
            // onResume; customViewCallback is kept so either can tell the WebView it is hidden.
            videoContainer.addView(view);
            customViewCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            // Flips back: from landscape it clears the fullscreen flags and requests portrait.
            fullScreen();
            if (customViewCallback != null)
                customViewCallback.onCustomViewHidden();
            // Removing all children also drops the video view added in onShowCustomView, so the
            // next show starts from an empty container.
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
            webviewHeadLayout.setVisibility(View.VISIBLE);
            graphicNewsWebview.setVisibility(View.VISIBLE);
            webviewFoot.setVisibility(View.VISIBLE);
            super.onHideCustomView();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 3) {
            int commentCount = data.getIntExtra("commentCount", 0);
            if (commentCount > 0) {
                newsCount.setVisibility(View.VISIBLE);
            } else {
                newsCount.setVisibility(View.GONE);
            }
            newsCount.setText("" + data.getIntExtra("commentCount", 0));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history; only when there is no earlier page does the key
        // go to the default activity handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && graphicNewsWebview.canGoBack()) {
            graphicNewsWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused along with the activity so the WebView's media and extra processing stop while it
        // is in the background.
        graphicNewsWebview.onPause(); //停止解码
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        videoContainer.removeAllViews();
        videoContainer.setVisibility(View.GONE);
        webviewHeadLayout.setVisibility(View.VISIBLE);
        graphicNewsWebview.setVisibility(View.VISIBLE);
        webviewFoot.setVisibility(View.VISIBLE);

        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        graphicNewsWebview.onResume(); //继续解码
    }

    /**
     * Warns that viewing over the mobile network may incur charges and suggests WIFI; it is not
     * cancelable, so only its single button closes it.
     */
    private void showNetInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(GraphicNewsActivity.this).setTitle("提示")
                .setMessage("您现在使用的是运营商网络，继续观看可能会被运行商收取流量费用，建议您在WIFI环境下进行观看。\n")
                .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 检查是否已连接WIFI
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = manager.getAllNetworkInfo();

        boolean wifiState = false;
        boolean mobileState = false;
        for (NetworkInfo ni : info) {
            String typeName = ni.getTypeName();
            //判断用户已经连接wifi
            if (typeName.equalsIgnoreCase("WIFI") && ni.isConnected()) {
                wifiState = true;
            }
            //判断用户已经链接运营商网络
            if (typeName.equalsIgnoreCase("MOBILE")) {
                mobileState = ni.isConnected();
            }
        }
        return wifiState;
    }

    @OnClick({R.id.graphic_news_iv_back, R.id.graphic_news_collect_lin, R.id.graphic_news_comment_lin, R.id.graphic_news_share_lin, R.id.graphic_news_edit, R.id.graphic_news_img})
    public void onClick(View view) {
        UserInfo user;
        Intent intent;
        switch (view.getId()) {
            case R.id.graphic_news_iv_back:
                finish();
                break;
            case R.id.graphic_news_collect_lin:
                // Login state comes from shared preferences: 0 or -1 means logged out, any other
                // value means logged in, in which case DataManager must hold a user for its id.
                int status = SharedPreferenceUtil.getSharedIntData(BMapManager.getContext(), "sp_user_logined");
                if (status != 0 && status != -1) {
                    user = DataManager.getInstance().getUser(getApplicationContext());
                    submitCollect(newsId, user.getUserId());
                } else {
                    Toast.makeText(GraphicNewsActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                    intent = new Intent(GraphicNewsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.graphic_news_comment_lin:
                intent = new Intent(GraphicNewsActivity.this, CommentActivity.class);
                intent.putExtra("newsId", newsId);
                intent.putExtra("source", 0);
                intent.putExtra("type", 1);
                // "999+" is passed as 999
                String countText = newsCount.getText().toString();
                intent.putExtra("commentCount", countText.equals("999+") ? 999 : Integer.parseInt(countText));
                // Request code 1; any reply with result code 3 updates the count in
                // onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.graphic_news_share_lin:
                // The share-count request goes out as soon as the share sheet opens, before and
                // regardless of which platform is picked.
                showShare();
                shareNum(newsId);
                break;
            case R.id.graphic_news_edit:
                // The listener is set after show() and replaced on every click; on confirm it
                // submits the content DataManager holds, with commentId 0.
                commentDialog.show();
                commentDialog.setOnCommentClickListener(new CommentDialog.OnCommentClickListener() {
                    @Override
                    public void onClick(CommentDialog.Type type) {
                        int status = SharedPreferenceUtil.getSharedIntData(BMapManager.getContext(), "sp_user_logined");
                        UserInfo user;
                        if (status != 0 && status != -1) {
                            user = DataManager.getInstance().getUser(getApplicationContext());
                            submitComment(newsId, DataManager.getInstance().getSubmitContent(), user.getUserId(), 0);
                        } else {
                            Toast.makeText(GraphicNewsActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(GraphicNewsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.graphic_news_img:
                // Same flow as the edit field, except that a logged-out user also has the comment
                // dialog closed before the login screen opens.
                commentDialog.show();
                commentDialog.setOnCommentClickListener(new CommentDialog.OnCommentClickListener() {
                    @Override
                    public void onClick(CommentDialog.Type type) {
                        int status = SharedPreferenceUtil.getSharedIntData(BMapManager.getContext(), "sp_user_logined");
                        UserInfo user;
                        if (status != 0 && status != -1) {
                            user = DataManager.getInstance().getUser(getApplicationContext());
                            submitComment(newsId, DataManager.getInstance().getSubmitContent(), user.getUserId(), 0);
                        } else {
                            Toast.makeText(GraphicNewsActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                            commentDialog.dismiss();
                            Intent intent = new Intent(GraphicNewsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Reports one share of the article to the server; replies and errors are ignored.
     */
    private void shareNum(String newsId) {
        RequestManager.getInstance(getApplicationContext()).shareNum(newsId, new RequestCallBack<JSONObject>() {
            @Override
            public void onError() {

            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onResult(JSONObject object) {

            }
        });
    }

    /**
     * Requires a user in DataManager, whose id is read before the sheet opens. The default title
     * and text come from news, so they hold article data only after the detail reply. The callback
     * then adjusts content per platform and records the share with a per-platform code.
     */
    private void showShare() {
        // The share is recorded with the user logged in now, not the one read in onCreate.
        userId = DataManager.getInstance().getUser(getApplicationContext()).getUserId();
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(news.getTitle());
        // Default body: the digest, a line break, then the article URL; platforms not matched
        // below share it unchanged.
        oks.setText(news.getDigest() + "\n" + url);

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //微博
                if ("SinaWeibo".equals(platform.getName())) {
                    // Here the link is removed and the URL is appended directly to the digest
                    // without a line break, with the first news image attached.
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(news.getNewsImg1());
                    paramsToShare.setText(news.getDigest() + url);
                    shareNews(newsId, userId, 1);
                }
                //微信聊天
                if ("Wechat".equals(platform.getName())) {
                    // Web-page share: title, link, image and digest are set as separate fields
                    // instead of the combined text.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(news.getTitle());
                    paramsToShare.setUrl(url);
                    paramsToShare.setImageUrl(news.getNewsImg1());
                    paramsToShare.setText(news.getDigest());
                    shareNews(newsId, userId, 2);
                }
                // 是朋友圈
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(news.getTitle());
                    paramsToShare.setUrl(url);
                    paramsToShare.setImageUrl(news.getNewsImg1());
                    paramsToShare.setText(news.getDigest());
                    shareNews(newsId, userId, 3);
                }
                //微信收藏
                if ("WechatFavorite".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(news.getTitle());
                    paramsToShare.setUrl(url);
                    paramsToShare.setImageUrl(news.getNewsImg1());
                    paramsToShare.setText(news.getDigest());
                    shareNews(newsId, userId, 4);
                }
                // Email and short message keep the default title and text; only the share is
                // recorded.
                if ("Email".equals(platform.getName())) {
                    shareNews(newsId, userId, 5);
                }
                if ("ShortMessage".equals(platform.getName())) {
                    shareNews(newsId, userId, 6);
                }
            }
        });
        // 启动分享页面
        oks.show(this);
    }

    /**
     * Records the platform the article was shared to, as the shareType codes 1 to 6 chosen in
     * showShare; the response is ignored.
     */
    private void shareNews(String newsId, int userId, int shareType) {
        RequestManager.getInstance(getApplicationContext()).shareNews(newsId, userId, shareType, new RequestCallBack<JSONObject>() {
            @Override
            public void onError() {

            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onResult(JSONObject object) {

            }
        });
    }

    private void submitComment(String newsId, String content, int userId, int commentId) {
        // The loading dialog stays up until one of the three callbacks dismisses it.
        mLoadingDialog.show();
        RequestManager.getInstance(GraphicNewsActivity.this).saveCommentList(newsId, content, userId, commentId, new RequestCallBack<JSONObject>() {
            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(GraphicNewsActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(GraphicNewsActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                String msg = jsonObject.optString("msg");
                // msg is compared as text; optString also turns a numeric 0 in the reply into "0".
                if (msg.equals("0")) {
                    // On success the comment dialog closes, the edit field is emptied and hidden,
                    // and the image button and count are shown.
                    commentDialog.dismiss();
                    graphicNewsEdit.setText("");
                    graphicNewsEdit.setVisibility(View.GONE);
                    graphicNewsImg.setVisibility(View.VISIBLE);
                    newsCount.setVisibility(View.VISIBLE);

                    int check = jsonObject.optInt("check", 0);
                    // With check 0 the local count rises by one, e.g. "41" becomes "42", unless it
                    // already reads "999+"; check 1 only shows the awaiting-review message and
                    // leaves the count alone.
                    if (check == 0) {
                        if (!newsCount.getText().equals("999+")) {
                            if (commentId == 0) {
                                newsCount.setText("" + (Integer.parseInt(newsCount.getText().toString()) + 1));
                            }
                        }
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    } else if (check == 1) {
                        Toast.makeText(getApplicationContext(), "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // Any other msg text is shown to the user as the error.
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //收藏
    private void submitCollect(String newsId, int userId) {
        mLoadingDialog.show();
        RequestManager.getInstance(GraphicNewsActivity.this).submitNewsCollect(newsId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(GraphicNewsActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(GraphicNewsActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                // A non-numeric msg becomes -1 and its text is shown; nonzero numbers other than
                // -1 show nothing.
                int msg = jsonObject.optInt("msg", -1);
                // isCollect is overwritten by every reply before msg is checked, and it is 0 when
                // the field is absent.
                isCollect = jsonObject.optInt("isCollect");
                if (msg == -1) {
                    Toast.makeText(getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg == 0) {
                    if (isCollect == 1) {
                        graphicNewsCollectLin.setSelected(true);
                        Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        graphicNewsCollectLin.setSelected(false);
                        Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }


}
