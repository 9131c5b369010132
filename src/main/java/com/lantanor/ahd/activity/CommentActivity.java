/*
 * Shows a paged, pull-to-refresh list of comments for one item and lets the user add, reply to,
 * report and delete comments. The launching intent picks one of two modes through source: 0 loads
 * news comments keyed by newsId and type, and any other value loads island comments keyed by
 * interactId. Each mode has its own adapter, row list, fetch method and submit method, but both
 * share the paging counters, the dialogs and commentCount. Every onResume goes through onRefresh,
 * which after a one-second delay rebuilds the adapter and fetches page 1; load-more then fetches
 * later pages until totalPage is reached. Leaving by the back arrow or the back key hands the
 * running commentCount back to the caller as the activity result.
 */
package com.lantanor.ahd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.BMapManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.CommentAdapter;
import com.lantanor.ahd.adapter.IslandCommentAdapter;
import com.lantanor.ahd.dialog.CollectDialog;
import com.lantanor.ahd.dialog.CommentDialog;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.Comment;
import com.lantanor.ahd.model.IslandComment;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论次列表
 */
public class CommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have both run.
     */
    @BindView(R.id.comment_swipe_layout)
    SwipeRefreshLayout commentSwipeLayout;
    @BindView(R.id.comment_recy)
    RecyclerView commentRecy;
    @BindView(R.id.comment_iv_back)
    ImageView commentIvBack;
    @BindView(R.id.comment_title_ll)
    LinearLayout commentTitleLl;
    @BindView(R.id.comment_content_img)
    ImageView commentContentImg;
    @BindView(R.id.comment_title)
    TextView commentTitle;

    private String content;

    /**
     * Delay in milliseconds before each refresh and each load-more request runs; with 1000, a
     * pull-to-refresh shows its spinner for at least a second before data is fetched.
     */
    private int delayMillis = 1000;

    /**
     * One-based number of the last page requested. onRefresh resets it to 1 and load-more
     * increments it before each fetch; the fetch methods read it to choose between setNewData for
     * page 1 and addData for later pages.
     */
    private int pageNumber = 1;

    private CommentAdapter mAdapter;
    /**
     * Activity-side list of every loaded news comment, appended to on each page and cleared on
     * refresh; item clicks look up the tapped comment's id here by adapter position.
     */
    private List<Comment> mData = new ArrayList<>();
    /**
     * Island-mode equivalent of mData: it collects all loaded pages, and click handlers read row
     * ids from it.
     */
    private List<IslandComment> mIslandData = new ArrayList<>();
    /**
     * Logged-in user read once in onCreate; its id is sent as the author of every submitted
     * comment or reply.
     */
    private UserInfo userNow;
    private LoadingDialog mLoadingDialog;
    private CommentDialog commentDialog;
    private String newsId;
    /**
     * News kind from the intent, used only in news mode; jumpNewsActivity maps 1 and 3 to the
     * graphic screen and 2 to the atlas screen.
     */
    private int type;
    /**
     * 0 selects news mode and any other value selects island mode; it decides which extras are
     * read, which adapter is built, which fetch runs and which result code is returned.
     */
    private int source;

    /**
     * Page count from the latest successful list response. It stays 0 until one arrives, so a
     * load-more request before then sees pageNumber >= totalPage and ends loading.
     */
    private int totalPage;
    private int interactId;
    /**
     * Header text: taken from the intent in island mode, overwritten by each response in news
     * mode.
     */
    private String title;
    private CollectDialog collectDialog;

    /**
     * 0 until the first onRefresh sets it to 1. RecyclerView keeps item touch listeners across
     * adapter swaps, so the adapter init methods add their click listener only while this is 0,
     * giving one listener per activity; later refreshes rebuild only the adapter.
     */
    private int isCreate = 0;
    /**
     * Rows parsed from the most recent island response only; replaced on each response and handed
     * to the adapter.
     */
    private List<IslandComment> mIslandCommentData;
    private IslandCommentAdapter mIslandAdapter;
    /**
     * Caller-supplied position, sent back unchanged in the island-mode result alongside
     * commentCount.
     */
    private int position;
    /**
     * Starts from the caller's count, rises for each directly published top-level comment, falls
     * for each successful delete, and is returned to the caller on exit.
     */
    private int commentCount;

    /**
     * Reads the mode and ids from the launching intent, then builds the adapter for that mode. No
     * data is fetched here; the first page is loaded by onResume through onRefresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        userNow = DataManager.getInstance().getUser(getApplicationContext());
        mLoadingDialog = new LoadingDialog(this);
        collectDialog = new CollectDialog(this);
        commentDialog = new CommentDialog(this);

        // Extras read: source, position, commentCount and content always; interactId whenever
        // source is not 0, title only when source is exactly 1, and type and newsId only when
        // source is 0.
        Intent intent = getIntent();
        source = intent.getIntExtra("source", 0);
        if (source == 1) {
            title = intent.getStringExtra("title");
        }
        position = intent.getIntExtra("position", 0);
        commentCount = intent.getIntExtra("commentCount", 0);
        content = intent.getStringExtra("content");

        if (source == 0) {
            type = intent.getIntExtra("type", 0);
            newsId = intent.getStringExtra("newsId");
        } else {
            interactId = intent.getIntExtra("interactId", 0);
        }
        commentSwipeLayout.setOnRefreshListener(this);
        // The RecyclerView's own size does not depend on its items, so adapter changes need not
        // relayout it.
        commentRecy.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        commentRecy.setLayoutManager(manager);
        if (source == 0) {
            initCommentAdapter();
        } else {
            initIslandAdapter();
        }

    }

    /**
     * Builds a fresh news adapter over mData with load animation and load-more at a page size of
     * 10, attaches the click listener on the first call only, and installs the load-more listener.
     * Called from onCreate and again from every onRefresh, each time replacing the adapter on the
     * RecyclerView.
     */
    private void initCommentAdapter() {
        mAdapter = new CommentAdapter(mData, source, newsId, type);
        mAdapter.openLoadAnimation();
        mAdapter.openLoadMore(10);
        if (isCreate == 0) {
            // Child-view clicks inside rows: report only shows a toast, reply opens the comment
            // dialog aimed at the tapped row, and delete asks for confirmation before calling the
            // server.
            commentRecy.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void SimpleOnItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {

                    // Reporting sends no request; the toast is the whole action.
                    if (view.getId() == R.id.item_comment_jubao) {
                        Toast.makeText(CommentActivity.this, "举报成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog callback is replaced on every reply tap, so the submission
                    // targets the most recently tapped row; that row's comment id becomes
                    // replyCommentId, which keeps commentCount unchanged on success.
                    if (view.getId() == R.id.item_comment_reply) {
                        commentDialog.show();
                        commentDialog.setOnCommentClickListener(new CommentDialog.OnCommentClickListener() {
                            @Override
                            public void onClick(CommentDialog.Type type) {
                                // A stored login flag of 0 or -1 counts as logged out; any other
                                // value counts as logged in. The same test guards every compose
                                // path.
                                int isLogin = SharedPreferenceUtil.getSharedIntData(BMapManager
                                        .getContext(), "sp_user_logined");
                                if (isLogin != 0 && isLogin != -1) {
                                    // The reply text is not passed by the dialog callback; it is
                                    // read from the DataManager singleton at submit time.
                                    submitComment(newsId,
                                            DataManager.getInstance().getSubmitContent(),
                                            userNow.getUserId(), mData.get(position).getId());
                                } else {
                                    Toast.makeText(CommentActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                                    commentDialog.dismiss();
                                    Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    if (view.getId() == R.id.item_comment_delete) { //删除评论
                        // In this confirmation dialog the positive button only closes it and the
                        // negative button performs the delete; setCancelable(false) keeps back
                        // presses and outside taps from closing it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("删除该条评论")
                                .setMessage("该条评论下方的回复也会被删除")
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The delete targets the id of the row found at the tapped
                                        // adapter position in mData.
                                        RequestManager.getInstance(getApplicationContext())
                                                .deleteComment(mData.get(position)
                                                        .getId(), new RequestCallBack<JSONObject>() {
                                                    @Override
                                                    public void onResult(JSONObject data) {
                                                        // A null response does nothing: no toast, no refresh
                                                        // and no count change.
                                                        if (data != null) {
                                                            String msg = data.optString("msg");
                                                            if (msg.equals("0")) { //0是删除成功
                                                                // onRefresh only schedules the reload, so the
                                                                // decrement below still runs before the list is
                                                                // fetched again.
                                                                onRefresh();
                                                                commentCount--;
                                                                Toast.makeText(CommentActivity.this,
                                                                        "已删除该条评论及评论下的所有回复", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                    @Override
                                                    public void onError() {
                                                        Toast.makeText(CommentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onReLogin() {
                                                        Toast.makeText(CommentActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                                                        Intent intent = new Intent(CommentActivity
                                                                .this, LoginActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                    }
                                });
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            });
        } //end isCreate
        // Load-more traced with totalPage 3: at pageNumber 1 and then 2 the check fails, so after
        // delayMillis the page number becomes 2 and then 3 and that page is fetched and appended;
        // at pageNumber 3 the adapter stops loading and an end-of-list footer is added, which
        // onRefresh later removes.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // Posting to the RecyclerView defers the footer and adapter changes to a
                        // later main-thread pass, outside the adapter callback that asked for
                        // more.
                        commentRecy.post(new Runnable() {
                            @Override
                            public void run() {
                                if (pageNumber >= totalPage) {
                                    mAdapter.loadComplete();
                                    View notLoading = LayoutInflater.from(getApplicationContext())
                                            .inflate(R.layout.not_loading,
                                                    (ViewGroup) commentRecy.getParent(), false);
                                    mAdapter.addFooterView(notLoading);
                                } else {
                                    // A Handler created here is bound to the main looper, so the
                                    // delayed increment and fetch run on the UI thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            pageNumber++;
                                            initCommentList(newsId);
                                        }
                                    }, delayMillis);
                                }
                            }
                        });
                    }
                });
        // The adapter is set only after load-more and the listeners are configured, so the
        // RecyclerView never holds a half-set-up adapter.
        commentRecy.setAdapter(mAdapter);
    }

    /**
     * Island counterpart of initCommentAdapter. It shares pageNumber, totalPage and the
     * isCreate guard with news mode.
     */
    private void initIslandAdapter() {
        // Same flow as the news path but over mIslandData and interactId; replies carry the tapped
        // row's id as parentId.
        mIslandAdapter = new IslandCommentAdapter(mIslandData, source, interactId);
        mIslandAdapter.openLoadAnimation();
        mIslandAdapter.openLoadMore(10);
        if (isCreate == 0) {
            commentRecy.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void SimpleOnItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                    if (view.getId() == R.id.item_comment_jubao) {
                        Toast.makeText(CommentActivity.this, "举报成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    }
                    if (view.getId() == R.id.item_comment_reply) {
                        commentDialog.show();
                        commentDialog.setOnCommentClickListener(new CommentDialog.OnCommentClickListener() {
                            @Override
                            public void onClick(CommentDialog.Type type) {
                                int isLogin = SharedPreferenceUtil.getSharedIntData(
                                        BMapManager.getContext(), "sp_user_logined");
                                if (isLogin != 0 && isLogin != -1) {
                                    // A nonzero parentId marks a reply, so a published reply
                                    // leaves commentCount unchanged.
                                    submitIslandComment(interactId,
                                            DataManager.getInstance().getSubmitContent(),
                                            userNow.getUserId(), mIslandData.get(position).getId());
                                } else {
                                    Toast.makeText(CommentActivity.this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                                    commentDialog.dismiss();
                                    Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    if (view.getId() == R.id.item_comment_delete) { //删除评论
                        AlertDialog.Builder builder = new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("删除该条评论")
                                .setMessage("该条评论下方的回复也会被删除")
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        RequestManager.getInstance(getApplicationContext())
                                                .deleteComment(mIslandData.get(position).getId(), new RequestCallBack<JSONObject>() {
                                                    @Override
                                                    public void onResult(JSONObject data) {
                                                        if (data != null) {
                                                            String msg = data.optString("msg");
                                                            if (msg.equals("0")) {
                                                                // Here the toast comes before onRefresh; either
                                                                // order gives the same result because onRefresh only
                                                                // schedules the reload.
                                                                Toast.makeText(CommentActivity.this, "已删除该条评论及评论下的所有回复", Toast.LENGTH_SHORT).show();
                                                                onRefresh();
                                                                commentCount--;
                                                            } else {
                                                                Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                    @Override
                                                    public void onError() {
                                                        Toast.makeText(CommentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                                    }
                                                    @Override
                                                    public void onReLogin() {
                                                        Toast.makeText(CommentActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                                                        Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                                                        startActivity(intent);
                                                    }
                                                });
                                    }
                                });
                        builder.setCancelable(false);
                        builder.show();
                    }
                }
            });
        } //end isCreate
        mIslandAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                commentRecy.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same end-of-list check as news mode, on the shared pageNumber and
                        // totalPage.
                        if (pageNumber >= totalPage) {
                            mIslandAdapter.loadComplete();
                            View notLoading = LayoutInflater.from(getApplicationContext()).inflate(R.layout.not_loading, (ViewGroup) commentRecy.getParent(), false);
                            mIslandAdapter.addFooterView(notLoading);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pageNumber++;
                                    initIslandCommentList(interactId);
                                }
                            }, delayMillis);
                        }
                    }
                });
            }
        });
        commentRecy.setAdapter(mIslandAdapter);
    }

    /**
     * Reloads the active mode from page 1. Runs on swipe, on every onResume, after a successful
     * delete and after a directly published submission. Setting isCreate first keeps the rebuilt
     * adapter from adding a second click listener.
     */
    @Override
    public void onRefresh() {
        isCreate = 1;
        // The work waits delayMillis; the spinner keeps showing until a fetch callback calls
        // setRefreshing(false).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (source == 0) {
                    // The list is cleared, the end-of-list footer dropped and a new adapter built
                    // before the page is reset, so the page-1 response goes into an empty adapter
                    // through setNewData.
                    mData.clear();
                    mAdapter.removeAllFooterView();
                    initCommentAdapter();
                    pageNumber = 1;
                    initCommentList(newsId);
                    // Load-more is re-enabled after a refresh, since reaching the last page or a
                    // failed load turned it off.
                    mAdapter.openLoadMore(10);
                } else {
                    mIslandData.clear();
                    mIslandAdapter.removeAllFooterView();
                    initIslandAdapter();
                    pageNumber = 1;
                    initIslandCommentList(interactId);
                    mIslandAdapter.openLoadMore(10);
                }
            }
        }, delayMillis);
    }

    /**
     * Opens the news screen that matches type: 1 or 3 the graphic screen, 2 the atlas screen; any
     * other type opens nothing.
     */
    public void jumpNewsActivity(int type,String newsId){
        if(type == 1 || type == 3){
            Intent intent = new Intent(this,GraphicNewsActivity.class);
            intent.putExtra("newsId",newsId);
            startActivity(intent);
        }
        if(type == 2){
            Intent intent = new Intent(this,AtlasNewsActivity.class);
            intent.putExtra("newsId",newsId);
            startActivity(intent);
        }
    }
    /**
     * Opens the island detail screen, passing interactId as an extra.
     */
    public void jumpIslandDetailActivity(String newsId, int interactId){
        Intent intent = new Intent(this,IslandItemDetailActivity.class);
        intent.putExtra(newsId,newsId);
        intent.putExtra("interactId",interactId);
        startActivity(intent);
    }

    /**
     * Dispatches taps on the back arrow, the compose image and the title by view id; other ids do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.comment_iv_back:
                // News mode returns result code 3 with the count; island mode returns 2 with
                // position and count.
                if (source == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("commentCount", commentCount);
                    setResult(3,intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    intent.putExtra("commentCount", commentCount);
                    setResult(2, intent);
                }
                finish();
                break;
            case R.id.comment_content_img:
                int isLogin = SharedPreferenceUtil.getSharedIntData(
                        BMapManager.getContext(), "sp_user_logined");
                // A new top-level comment is sent with parent id 0, which is what lets a
                // successful direct publish raise commentCount.
                if (isLogin != 0 && isLogin != -1) {
                    commentDialog.show();
                    commentDialog.setOnCommentClickListener(new CommentDialog.OnCommentClickListener() {
                        @Override
                        public void onClick(CommentDialog.Type type) {
                            if (source == 0) {
                                submitComment(newsId, DataManager.getInstance().getSubmitContent(), userNow.getUserId(), 0);
                            } else {
                                submitIslandComment(interactId, DataManager.getInstance().getSubmitContent(), userNow.getUserId(), 0);
                            }
                        }
                    });
                }else{
                    Toast.makeText(this, "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            // The title leads back to the commented item: the news screen by type in news mode,
            // the island detail screen otherwise.
            case R.id.comment_title:
                if(source == 0){
                    jumpNewsActivity(type,newsId);
                }else{
                    jumpIslandDetailActivity(newsId,interactId);
                }

                break;
        }
    }

    /**
     * Every return to the screen, including the first start and coming back from the login screen,
     * triggers a full reload from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * The back key returns the same extras and result code as the back arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (source == 0) {
                Intent intent = new Intent();
                intent.putExtra("commentCount", commentCount);
                setResult(3, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("commentCount", commentCount);
                setResult(2, intent);
            }
            finish();
        }
        return false;
    }

    /**
     * Fetches page pageNumber of news comments. On msg 0 it stores totalPage and the title, parses
     * each row into a Comment added to both mData and a page list, and gives the page list to the
     * adapter, replacing rows on page 1 and appending otherwise.
     */
    private void initCommentList(final String newsId) {
        RequestManager.getInstance(this).getCommentList(pageNumber, newsId,new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                commentSwipeLayout.setRefreshing(false);
                // msg is read as an int with -1 as fallback, so a missing or non-numeric msg lands
                // in the first branch and its raw text is shown; codes other than -1 and 0 are
                // ignored.
                int msgCode = data.optInt("msg",-1);
                if (msgCode == -1) {
                    Toast.makeText(CommentActivity.this, data.optString("msg"), Toast.LENGTH_SHORT)
                            .show();
                } else if (msgCode == 0) {
                    JSONArray jsonList = data.optJSONArray("commentList");
                    totalPage = data.optInt("totalPage");
                    title = data.optString("title");
                    mAdapter.setTitle(title);
                    commentTitle.setText(title);
                    if (jsonList != null) {
                        List<Comment> newDataList = new ArrayList<Comment>();
                        for (int i = 0; i < jsonList.length(); i++) {
                            Comment comment = new Comment();
                            comment.parse(jsonList.optJSONObject(i));
                            newDataList.add(comment);
                            mData.add(comment);
                        }
                        // Example: a refresh sets pageNumber to 1, so setNewData replaces the
                        // adapter's rows; a load-more that raised it to 2 makes addData append the
                        // new rows below them.
                        if (pageNumber == 1) {
                            mAdapter.setNewData(newDataList);
                        } else {
                            mAdapter.addData(newDataList);
                        }
                    }
                }
            }
            @Override
            public void onError() {
                // Errors dismiss the loading dialog, stop the pull-to-refresh spinner and end the
                // adapter's current load-more round.
                mLoadingDialog.dismiss();
                commentSwipeLayout.setRefreshing(false);
                mAdapter.loadComplete();
                Toast.makeText(CommentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(CommentActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Island counterpart of initCommentList. The title is not read from the response; it keeps the
     * intent value, or the fixed default when that is null or empty.
     */
    private void initIslandCommentList(final int interactId) {
        RequestManager.getInstance(this).getIslandCommentList(pageNumber, interactId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                commentSwipeLayout.setRefreshing(false);
                int msgCode = data.optInt("msg", -1);
                if (msgCode == -1) {
                    Toast.makeText(getApplicationContext(), data.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msgCode == 0) {
                    JSONArray jsonList = data.optJSONArray("commentList");
                    totalPage = data.optInt("totalPage");
                    if (title == null || title.equals("")) {
                        title = "互动岛";
                    }
                    commentTitle.setText(title);
                    mIslandAdapter.setTitle(title);
                    if (jsonList != null) {
                        // A fresh list per response, so setNewData and addData get only this
                        // page's rows while mIslandData accumulates all pages.
                        mIslandCommentData = new ArrayList<>();
                        for (int i = 0; i < jsonList.length(); i++) {
                            IslandComment islandComment = new IslandComment();
                            islandComment.parse(jsonList.optJSONObject(i));
                            mIslandCommentData.add(islandComment);
                            mIslandData.add(islandComment);
                        }
                        if (pageNumber == 1) {
                            mIslandAdapter.setNewData(mIslandCommentData);
                        } else {
                            mIslandAdapter.addData(mIslandCommentData);
                        }
                    }
                }
            }
            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                commentSwipeLayout.setRefreshing(false);
                mIslandAdapter.loadComplete();
                Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(CommentActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts a news comment, or a reply when replyCommentId is nonzero, while the loading dialog is
     * shown. msg "0" closes the compose dialog; then check 0 means published now, so a top-level
     * comment raises commentCount and the list reloads, while check 1 means held for review and
     * nothing reloads. Any other msg is shown as a toast and the compose dialog stays open.
     */
    private void submitComment(String newsId, String content, int userId, int replyCommentId) {
        mLoadingDialog.show();
        RequestManager.getInstance(this).saveCommentList(newsId,content,userId, replyCommentId, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject data) {
                        mLoadingDialog.dismiss();
                        if (data.optString("msg").equals("0")) {
                            commentDialog.dismiss();
                            if (data.optInt("check", 0) == 0) {    //直接发布成功
                                if (replyCommentId == 0) {
                                    commentCount ++;
                                }
                                Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                onRefresh();
                            } else if (data.optInt("check", 0) == 1) {  //需要审核
                                Toast.makeText(getApplicationContext(), "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), data.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {
                        // Network errors and re-login both hide the loading dialog but leave the
                        // compose dialog open.
                        mLoadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReLogin() {
                        mLoadingDialog.dismiss();
                        Toast.makeText(CommentActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }
    /**
     * Island counterpart of submitComment, with parentId 0 for a top-level comment; the same msg
     * and check rules decide counting, reload and which toast is shown.
     */
    private void submitIslandComment(int interactId, String content, int userId, int parentId) {
        mLoadingDialog.show();
        RequestManager.getInstance(this).saveIslandCommentList(interactId,content,userId, parentId, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject data) {
                        mLoadingDialog.dismiss();
                        if (data.optString("msg").equals("0")) {
                            commentDialog.dismiss();
                            if (data.optInt("check", 0) == 0) {    //直接发布成功
                                if (parentId == 0) {
                                    commentCount ++;
                                }
                                Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                                onRefresh();
                            } else if (data.optInt("check", 0) == 1) {  //需要审核
                                Toast.makeText(getApplicationContext(), "提交成功,请等待审核", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), data.optString("msg"), Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(CommentActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(CommentActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
        );
    }

}
