/*
 * Shows one picture-gallery news article in a WebView and lets the user comment on it, collect it
 * and share it. onCreate reads the newsId extra and the stored user, asks RequestManager.jumpWith
 * for the article record, collect state and comment count, and meanwhile loads the article page
 * into the WebView. The parsed NewsList and the comment-count badge newsCount are shared state:
 * sharing reads the title, digest and image from news, and commenting reads and rewrites the badge
 * text. Comment and collect actions first check the stored login flag and send the user to
 * LoginActivity when it marks no login. Each comment or collect call shows the loading dialog and
 * dismisses it on result, error and re-login.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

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

import org.json.JSONObject;

public class AtlasNewsActivity extends BaseActivity {


    private int userId = 0;//0-未登录状态,!=0:登录状态
    /**
     * View fields stay package-visible and unannotated because AtlasNewsActivity_ViewBinding
     * assigns them directly on bind and nulls them on unbind.
     */
    ImageView atlasNewsIvBack;
    TextView atlasNewsTitle;// 图集文章标题
    WebView atlasNewsWebview;// 图集文章内容
    ImageView atlasNewsComment;// 图集评论
    RelativeLayout atlasNewsCommentLin;
    ImageView atlasNewsCollect;// 图集收藏
    LinearLayout atlasNewsCollectLin;
    ImageView atlasNewsShare;// 图集分享
    LinearLayout atlasNewsShareLin;
    TextView atlasNewsEdit;// 图集评论输入框
    ImageView atlasNewsImg;// 图集评论提交
    /**
     * This code only writes a plain integer or "999+" into this badge, because the comment click
     * and submitComment parse its text back into a number.
     */
    TextView newsCount;
    private LoadingDialog mLoadingDialog;
    private String url;
    /**
     * Collect state from the server, 1 meaning collected; it is set from the article reply and
     * again from each collect toggle reply.
     */
    private int isCollect;
    private String newsId;
    private UserInfo userNow;
    private CommentDialog commentDialog;
    /**
     * Filled only when the jumpWith reply succeeds, so a share started before that reply reads an
     * unfilled NewsList.
     */
    private NewsList news = new NewsList();
    private CollectDialog collectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound view in it;
        // those views are used later in this method and in the request callback.
        setContentView(R.layout.activity_atlas_news);
        ShareSDK.initSDK(this);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this);
        collectDialog = new CollectDialog(this);
        commentDialog = new CommentDialog(this);
        Intent intent = getIntent();//获取从页面传过来的值
        newsId = intent.getStringExtra("newsId");
        // userId stays 0 when no user is stored, and that 0 is sent to jumpWith.
        userNow = DataManager.getInstance().getUser(this);
        if (null != userNow){
            userId = userNow.getUserId();
        }

        RequestManager.getInstance(this).jumpWith(newsId, userId, new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                // A missing msg defaults to -1, so only an explicit 0 fills the article; any other
                // reply leaves news, the collect icon and the badge as they were.
                if (result.optInt("msg", -1) == 0) {
                    JSONObject newsJson = result.optJSONObject("news");
                    news.parse(newsJson);
                    isCollect = result.optInt("hasCollect");
                    news.setHasCollect(isCollect);
                    // Reading back through news keeps isCollect equal to what the NewsList holds;
                    // only a value of 1 marks the collect button selected, and nothing here clears
                    // it.
                    isCollect = news.getHasCollect();
                    if (isCollect == 1) {
                        atlasNewsCollectLin.setSelected(true);
                    }

                    int comCount = result.optInt("comCount");

                    news.setComCount(comCount);

                    // For example 1500 comments show "999+" and 42 show "42", while 0 hides the
                    // badge with its text still "0".
                    if (comCount > 999) {
                        newsCount.setText("999+");
                    } else {
                        newsCount.setText(comCount + "");
                    }

                    if (comCount == 0) {
                        newsCount.setVisibility(View.GONE);
                    } else {
                        newsCount.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onError() {

                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                Toast.makeText(AtlasNewsActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(AtlasNewsActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

        // The same address is loaded into the WebView below and appended to the shared text in
        // showShare.
        url = "http://news.example/user/news/jumpContent?newsId=" + newsId;

        atlasNewsWebview.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        atlasNewsWebview.setWebChromeClient(new WebChromeClient());// 允许页面弹出对话框

        atlasNewsWebview.getSettings().setUseWideViewPort(true); // webview支持HTML的“viewport”标签//将webview改为满宽
        atlasNewsWebview.getSettings().setDomStorageEnabled(true);//启用或禁用DOM存储API（localStorage或sessionStorage）
        atlasNewsWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //允许JS自动打开窗口
        atlasNewsWebview.getSettings().setBuiltInZoomControls(true);  //设置WebView是否支持多点触摸缩放
        atlasNewsWebview.getSettings().setSupportZoom(true);  //设置WebView是否支持使用屏幕控件或手势进行缩放
        atlasNewsWebview.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        atlasNewsWebview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        atlasNewsWebview.loadUrl(url);//载入网页

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 3 is handled, and it must carry a commentCount extra; the badge is
        // hidden at 0 and shown otherwise, and its text becomes the plain count.
        switch (resultCode) {
            case 3:
                int commentCount = data.getIntExtra("commentCount", 0);
                if (commentCount > 0) {
                    newsCount.setVisibility(View.VISIBLE);
                } else {
                    newsCount.setVisibility(View.GONE);
                }
                newsCount.setText(data.getIntExtra("commentCount", 0) + "");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's page history and consumes the key; only when
        // there is no history does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
            if (atlasNewsWebview.canGoBack()) {
                atlasNewsWebview.goBack();//后退到上一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click handler for the views wired by AtlasNewsActivity_ViewBinding, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atlas_news_iv_back://后退
                finish();
                break;
            case R.id.atlas_news_comment_lin://评论
                Intent intent = new Intent(AtlasNewsActivity.this, CommentActivity.class);
                intent.putExtra("newsId", newsId);
                intent.putExtra("source", 0);
                intent.putExtra("type", 2);
                // 评论数超过999时显示为"999+"
                String countText = newsCount.getText().toString();
                // The badge text is mapped back to a number, "999+" becoming 999 and "42" becoming
                // 42, and request code 1 is passed to startActivityForResult.
                intent.putExtra("commentCount", countText.equals("999+") ? 999 : Integer.parseInt(countText));
                startActivityForResult(intent, 1);
                break;

            case R.id.atlas_news_collect_lin://收藏
                // Stored login flag: 0 or -1 counts as logged out and opens LoginActivity; any
                // other value goes on to a collect request for the stored user.
                int user_logined = SharedPreferenceUtil.getSharedIntData(BMapManager.getContext(), "sp_user_logined");
                if (user_logined == 0 || user_logined == -1) {
                    Toast.makeText(this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                    Intent intent1 = new Intent(AtlasNewsActivity.this, LoginActivity.class);
                    startActivity(intent1);
                } else {
                    UserInfo user = DataManager.getInstance().getUser(getApplicationContext());
                    submitCollect(newsId, user.getUserId());
                }

                break;
            case R.id.atlas_news_share_lin://分享
                // The share-count request is sent right after the share sheet opens, so it goes
                // out whether or not a platform is then chosen.
                showShare();
                shareNum(newsId);
                break;

            case R.id.atlas_news_edit://评论
            case R.id.atlas_news_img://评论
                // The dialog is shown first and its listener attached after; the listener repeats
                // the login check at submit time and sends DataManager's submit content as the
                // comment.
                commentDialog.show();
                commentDialog.setOnCommentClickListener(new CommentDialog.OnCommentClickListener() {

                    @Override
                    public void onClick(CommentDialog.Type type) {
                        int user_logined = SharedPreferenceUtil.getSharedIntData(
                                BMapManager.getContext(), "sp_user_logined");
                        if (user_logined == 0 || user_logined == -1) {
                            Toast.makeText(AtlasNewsActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                            commentDialog.dismiss();
                            Intent intent = new Intent(AtlasNewsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            String content = DataManager.getInstance().getSubmitContent();
                            // Reads the user again at submit time, so a login made after onCreate
                            // is picked up here.
                            userNow = DataManager.getInstance().getUser(getApplicationContext());
                            submitComment(newsId, content, userNow.getUserId(), 0);
                        }
                    }
                });
                break;
            case R.id.webview_btn_close://关闭
                finish();
                break;
        }
    }

    /**
     * Sends the share-count request for this article; every callback is empty, so its outcome is
     * never shown.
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
            public void onResult(JSONObject result) {
            }
        });

    }

    // 分享框
    private void showShare() {
        // The share is recorded with the user logged in now, not the one read in onCreate.
        userId = DataManager.getInstance().getUser(getApplicationContext()).getUserId();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(news.getTitle());
        // text是分享文本
        oks.setText(news.getDigest() + "\n" + url);// 分享内容：网址+摘要

        // 各平台自定义分享内容
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            // Runs for the chosen platform: each recognised platform name records the share with
            // its own type code from 1 to 6, four of them also replace the shared parameters, and
            // an unrecognised name keeps the defaults and records nothing.
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 新浪微博自定义分享内容
                if ("SinaWeibo".equals(platform.getName())) {
                    // This branch drops the link field and puts the url directly after the digest
                    // in the text, with no separator.
                    paramsToShare.setUrl(null);
                    paramsToShare.setImageUrl(news.getNewsImg1()); //分享配图
                    paramsToShare.setText(news.getDigest() + url);// 分享内容
                    shareNews(newsId, userId, 1);
                }

                // 微信自定义分享内容
                if ("Wechat".equals(platform.getName())) {
                    // The three web-page branches set the same parameters and differ only in the
                    // type code they record.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(news.getTitle());
                    paramsToShare.setUrl(url);
                    paramsToShare.setImageUrl(news.getNewsImg1());//分享配图
                    paramsToShare.setText(news.getDigest());//摘要
                    shareNews(newsId, userId, 2);
                }

                // 微信朋友圈自定义分享内容
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(news.getTitle());
                    paramsToShare.setUrl(url);
                    paramsToShare.setImageUrl(news.getNewsImg1());//分享配图
                    paramsToShare.setText(news.getDigest());//摘要
                    shareNews(newsId, userId, 3);
                }

                if ("WechatFavorite".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(news.getTitle());
                    paramsToShare.setUrl(url);
                    paramsToShare.setImageUrl(news.getNewsImg1());//分享配图
                    paramsToShare.setText(news.getDigest());//摘要
                    shareNews(newsId, userId, 4);
                }

                if ("Email".equals(platform.getName())) {
                    shareNews(newsId, userId, 5);
                }

                if ("ShortMessage".equals(platform.getName())) {
                    shareNews(newsId, userId, 6);
                }
            }
        });

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 分享
     */
    private void shareNews(String newsId, int userId, int type) {
        // Records one share with the platform type code chosen in showShare; the callbacks are
        // empty.
        RequestManager.getInstance(getApplicationContext()).shareNews(newsId, userId, type, new RequestCallBack<JSONObject>() {
            @Override
            public void onError() {

            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onResult(JSONObject result) {
            }
        });
    }

    /**
     * commentId is passed through to the request and decides the badge update; the only call in
     * this activity passes 0.
     */
    private void submitComment(String newsId, String comment, int userId, int commentId) {
        mLoadingDialog.show();
        RequestManager.getInstance(this).saveCommentList(newsId, comment, userId, commentId, new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                String msg = result.optString("msg");
                mLoadingDialog.dismiss();
                // Success is the string "0"; any other msg is shown as the toast text.
                if (msg.equals("0")) {
                    commentDialog.dismiss();
                    atlasNewsEdit.setText("");
                    atlasNewsEdit.setVisibility(View.GONE);
                    newsCount.setVisibility(View.VISIBLE);
                    // check 0 means the comment is live and check 1 means it awaits review; a
                    // missing check counts as 0.
                    int check = result.optInt("check", 0);
                    if (check == 0) {
                        // The badge grows by one only for a live top-level comment below the cap,
                        // so "12" becomes "13" while "999+" stays as it is.
                        if (!newsCount.getText().equals("999+")) {
                            if (commentId == 0) {
                                newsCount.setText((Integer.parseInt(newsCount.getText().toString()) + 1) + "");
                            }
                        }
                        Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    } else if (check == 1) {
                        Toast.makeText(getApplicationContext(), "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {

                mLoadingDialog.dismiss();
                Toast.makeText(AtlasNewsActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(AtlasNewsActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 提交收藏
     */
    private void submitCollect(String collectId, int userId) {
        // Works as a toggle: the isCollect value in the server reply sets the button state.
        mLoadingDialog.show();
        RequestManager.getInstance(this).submitNewsCollect(collectId, userId, new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // msg defaults to -1 when missing; -1 shows the msg text, 0 applies isCollect, and
                // any other value changes nothing.
                int msg = result.optInt("msg", -1);
                isCollect = result.optInt("isCollect");
                if (msg == -1) {
                    Toast.makeText(getApplicationContext(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg == 0) {

                    // isCollect 1 selects the button, and any other value clears it.
                    if (isCollect == 1) {
                        atlasNewsCollectLin.setSelected(true);
                        Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        atlasNewsCollectLin.setSelected(false);
                        Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(AtlasNewsActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(AtlasNewsActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }
}
