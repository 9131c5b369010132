/*
 * Shows one comment and its paged replies, for either a news item or an island post as chosen by
 * the "source" extra, and lets the user reply, delete or report. onCreate reads the extras, builds
 * the matching adapter and starts getReplyList or getIslandReplyList. Each successful response
 * fills the header through initData, appends the page to the adapter and registers a load-more
 * listener that requests the next page. Publishing a reply resets pageNumber to 1 and reloads.
 * Reply deletion looks up ids in mData or mIslandData by adapter position, so those lists must
 * stay aligned with the adapter rows.
 */
package com.lantanor.ahd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.CommentReplyAdapter;
import com.lantanor.ahd.adapter.IslandCommentReplyAdapter;
import com.lantanor.ahd.dialog.CommentDialog;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.CommentReplyList;
import com.lantanor.ahd.model.DetailComment;
import com.lantanor.ahd.model.IslandCommentReplyList;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;
import com.lantanor.ahd.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentDetailActivity extends BaseActivity {

    /**
     * Shown while a reply page or a submission is in flight; every result, error and re-login
     * callback dismisses it.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Header comment, filled again by parse on every successful page response and then drawn by
     * initData.
     */
    private DetailComment detailComment;
    /**
     * Holds only the replies of the most recent page. It is replaced by a new list for each
     * response, so the adapter built on the first instance in onCreate does not keep seeing it.
     */
    private List<CommentReplyList> mReplyData;
    /**
     * Gathers the replies of every page fetched so far, in arrival order; cleared when the replies
     * are reloaded from page 1. The reply delete handler reads a reply id from it by adapter
     * position, so its order has to match the adapter rows.
     */
    private List<CommentReplyList> mData;

    /**
     * Island counterpart of mReplyData, holding only the latest page.
     */
    private List<IslandCommentReplyList> mIslandReplyData;
    /**
     * Island counterpart of mData: it gathers all fetched island replies in adapter order for id
     * lookup on delete.
     */
    private List<IslandCommentReplyList> mIslandData;
    private String content;
    private String name;
    private String head;
    private String time;
    private String title;
    /**
     * News id from the intent, used only when source is 0; it is sent with the reply list request
     * and with submitted replies.
     */
    private String newsId;
    // 0: news comment, otherwise: island comment
    private int source = 0;
    /**
     * Island post id from the intent, used only when source is not 0.
     */
    private int interactId;
    /**
     * Id of the comment shown in the header; it identifies the reply list and the parent of new
     * replies, and it is the id sent when the whole comment is deleted.
     */
    private int commentId;
    /**
     * News type from the intent; jumpNewsActivity uses it to pick the target screen.
     */
    private int type;

    /**
     * Wait in milliseconds between a load-more trigger and the request for the next page.
     */
    private int delayMillis = 1000;
    // total number of reply pages reported by the server
    private int totalPage;
    /**
     * One-based page of replies to request next. A published reply resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Exactly one of mAdapter and mIslandAdapter is created in onCreate, depending on source; the
     * other stays null, so code using one must be behind the same source check.
     */
    private CommentReplyAdapter mAdapter;
    private IslandCommentReplyAdapter mIslandAdapter;

    /**
     * Created once in onCreate and reused for every reply; its click listener is registered again
     * each time the reply button is pressed.
     */
    private CommentDialog commentDialog;
    /**
     * Logged-in user read once in onCreate; its id goes into reply list requests and new replies
     * and is compared with the comment author in initData.
     */
    private UserInfo userNow;
    @BindView(R.id.comment_detail_iv_back)
    ImageView commentDetailIvBack;
    @BindView(R.id.comment_title)
    TextView commentTitle;
    @BindView(R.id.item_comment_detail_face)
    CircleImageView itemCommentDetailFace;
    @BindView(R.id.item_comment_detail_title)
    TextView itemCommentDetailTitle;
    @BindView(R.id.item_comment_detail_time)
    TextView itemCommentDetailTime;
    @BindView(R.id.comment_detail_mcontent)
    TextView commentDetailMcontent;
    @BindView(R.id.item_comment_detail_recy)
    RecyclerView itemCommentDetailRecy;
    @BindView(R.id.item_comment_detail_reply)
    LinearLayout itemCommentDetailReply;
    @BindView(R.id.item_comment_detail_jubao)
    LinearLayout itemCommentDetailJubao;
    @BindView(R.id.item_comment_detail_delete)
    LinearLayout itemCommentDetailDelete;
    @BindView(R.id.deleteline)
    View deleteline;


    /**
     * The lists are created here, before onCreate, so the adapters built there start from non-null
     * lists.
     */
    public CommentDetailActivity() {
        detailComment = new DetailComment();
        mReplyData = new ArrayList<>();
        mData = new ArrayList<>();

        mIslandReplyData = new ArrayList<>();
        mIslandData = new ArrayList<>();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("111", "11");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this);
        commentDialog = new CommentDialog(this);

        // Replies are listed vertically in a RecyclerView whose own size does not depend on its
        // contents.
        itemCommentDetailRecy.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemCommentDetailRecy.setLayoutManager(linearLayoutManager);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // A missing, empty or literal "null" title is replaced by a fixed default title.
        if (title == null || title.equals("null") || title.equals("")) {
            title = "\u4e92\u52a8\u5c9b";
        }
        commentTitle.setText(title);
        // 0 selects the news comment path; any other value selects the island path.
        source = intent.getIntExtra("source", 0);

        // Read before the first request, because getReplyList sends this user's id.
        userNow = DataManager.getInstance().getUser(getApplicationContext());

        // Each branch reads only the extras its path needs, creates its adapter on the matching
        // empty list and then fetches page 1.
        if (source == 0) {
            newsId = intent.getStringExtra("newsId");
            type = intent.getIntExtra("type", 0);
            commentId = intent.getIntExtra("commentId", 0);
            mAdapter = new CommentReplyAdapter(mReplyData);
            itemCommentDetailRecy.setAdapter(mAdapter);
            mAdapter.openLoadAnimation();
            // Enables the adapter's load-more support; the listener that actually pages is
            // attached after each successful response.
            mAdapter.openLoadMore(5);
            getReplyList(newsId, commentId);
        } else {
            interactId = intent.getIntExtra("interactId", 0);
            commentId = intent.getIntExtra("commentId", 0);
            mIslandAdapter = new IslandCommentReplyAdapter(mIslandReplyData);
            itemCommentDetailRecy.setAdapter(mIslandAdapter);
            mIslandAdapter.openLoadAnimation();
            mIslandAdapter.openLoadMore(5);
            getIslandReplyList(interactId, commentId);
        }
        // Handles clicks on child views inside reply rows for both adapters.
        itemCommentDetailRecy.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Reporting a reply only shows a confirmation toast; no request is sent.
                if (view.getId() == R.id.item_comment_detail_jubao) {
                    Toast.makeText(CommentDetailActivity.this, "\u4e3e\u62a5\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988", Toast.LENGTH_SHORT).show();
                }
                // Deleting a reply asks for confirmation first and only then calls the server with
                // the reply's id.
                if (view.getId() == R.id.item_comment_detail_delete) {
                    int id;
                    // The id is taken from the list matching the active path at the clicked
                    // position, which assumes that list and the adapter rows are in the same
                    // order.
                    if (source == 0) {
                        id = mData.get(position).getId();
                    } else {
                        id = mIslandData.get(position).getId();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(CommentDetailActivity.this);
                    builder.setTitle("\u5220\u9664\u8be5\u6761\u56de\u590d")
                            .setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("\u5220\u9664", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // id and position are captured when the row is clicked and
                                    // used unchanged when the server answers.
                                    RequestManager.getInstance(getApplicationContext()).deleteComment(id, new RequestCallBack<JSONObject>() {
                                        @Override
                                        public void onResult(JSONObject result) {
                                            // A null result is ignored and nothing changes on
                                            // screen.
                                            if (result != null) {
                                                String msg = result.optString("msg");
                                                // "0" means success; any other msg text is shown to
                                                // the user as is.
                                                if (msg.equals("0")) {
                                                    Toast.makeText(CommentDetailActivity.this, "\u5df2\u5220\u9664\u8be5\u6761\u56de\u590d", Toast.LENGTH_SHORT).show();
                                                    if (source == 0) {
                                                        // The row is removed from the adapter's list and from
                                                        // mData. The following range change refreshes
                                                        // the positions of the rows below it, so later
                                                        // clicks map to the right rows.
                                                        mData.remove(position);
                                                        mAdapter.getData().remove(position);
                                                        mAdapter.notifyItemRemoved(position);
                                                        // Example: with 5 rows and position 1 removed, 4
                                                        // rows remain and rows 1 to 3 are refreshed.
                                                        mAdapter.notifyItemRangeChanged(position, mAdapter.getData().size() - position);
                                                    } else {
                                                        mIslandData.remove(position);
                                                        mIslandAdapter.getData().remove(position);
                                                        mIslandAdapter.notifyItemRemoved(position);
                                                        mIslandAdapter.notifyItemRangeChanged(position, mIslandAdapter.getData().size() - position);
                                                    }

                                                } else {
                                                    // The server's msg is used directly as the error
                                                    // text.
                                                    Toast.makeText(CommentDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            Toast.makeText(CommentDetailActivity.this, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onReLogin() {
                                            Toast.makeText(CommentDetailActivity.this, "\u7528\u6237\u8d26\u6237\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                    // The dialog can only be closed through its buttons, not by back press or an
                    // outside touch.
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });
    }

    /**
     * Type 1 or 3 opens the graphic news screen and type 2 the atlas screen; any other type does
     * nothing.
     */
    public void jumpNewsActivity(int type, String newsId) {
        if (type == 1 || type == 3) {
            Intent intent = new Intent(this, GraphicNewsActivity.class);
            intent.putExtra("newsId", newsId);
            startActivity(intent);
        }
        if (type == 2) {
            Intent intent = new Intent(this, AtlasNewsActivity.class);
            intent.putExtra("newsId", newsId);
            startActivity(intent);
        }
    }

    /**
     * Opens the island post detail for interactId.
     */
    public void jumpIslandActivity(int interactId, int commentId) {
        Intent intent = new Intent(this, IslandItemDetailActivity.class);
        intent.putExtra("interactId", interactId);
        startActivity(intent);
    }

    /**
     * One handler for the header buttons: delete, back, title, report and reply.
     */
    @OnClick({R.id.comment_detail_iv_back, R.id.comment_detail_jubao, R.id.comment_detail_delete, R.id.comment_detail_reply, R.id.comment_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_detail_delete: {
                // deleting the comment also deletes all replies below it
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("\u5220\u9664\u8be5\u6761\u8bc4\u8bba")
                        .setMessage("\u8be5\u6761\u8bc4\u8bba\u4e0b\u65b9\u7684\u56de\u590d\u4e5f\u4f1a\u88ab\u5220\u9664")
                        .setPositiveButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("\u5220\u9664", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Deletes the header comment by commentId; on success the whole
                                // screen is closed, because its content no longer exists.
                                RequestManager.getInstance(getApplicationContext()).deleteComment(commentId, new RequestCallBack<JSONObject>() {
                                    @Override
                                    public void onResult(JSONObject result) {
                                        // Only msg "0" has an effect; other answers leave the
                                        // screen unchanged without a message.
                                        if (result.optString("msg").equals("0")) {
                                            Toast.makeText(CommentDetailActivity.this, "\u5df2\u5220\u9664\u8be5\u6761\u8bc4\u8bba\u53ca\u8bc4\u8bba\u4e0b\u7684\u6240\u6709\u56de\u590d", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError() {
                                        Toast.makeText(CommentDetailActivity.this, "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onReLogin() {
                                        Toast.makeText(CommentDetailActivity.this, "\u7528\u6237\u8d26\u6237\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });
                            }
                        });
                builder.setCancelable(false);
                builder.show();
                break;
            }
            case R.id.comment_detail_iv_back:
                finish();
                break;
            // Tapping the title opens the news item or island post that the comment belongs to.
            case R.id.comment_title:
                if (source == 0) {
                    jumpNewsActivity(type, newsId);
                } else {
                    jumpIslandActivity(interactId, commentId);
                }
                break;
            // Reporting the header comment only shows a toast; no request is sent.
            case R.id.comment_detail_jubao:
                Toast.makeText(CommentDetailActivity.this, "\u4e3e\u62a5\u6210\u529f\uff0c\u611f\u8c22\u60a8\u7684\u53cd\u9988", Toast.LENGTH_SHORT).show();
                break;
            case R.id.comment_detail_reply:
                commentDialog.show();
                // The listener is registered after show and replaced on every press, so only the
                // latest registration handles the send action.
                commentDialog.setOnCommentClickListener(new CommentDialog.OnCommentClickListener() {
                    @Override
                    public void onClick(CommentDialog.Type type) {
                        // Login state is read from shared preferences at send time, not from
                        // userNow.
                        int user_status = SharedPreferenceUtil.getSharedIntData(getApplicationContext(), "sp_user_logined");
                        // 0 or -1 means the user is not logged in
                        if (user_status == 0 || user_status == -1) {
                            Toast.makeText(CommentDetailActivity.this, "\u4ec5\u767b\u5f55\u7528\u6237\u53ef\u8fdb\u884c\u6b64\u64cd\u4f5c", Toast.LENGTH_SHORT).show();
                            commentDialog.dismiss();
                            Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            if (source == 0) {
                                // The reply text is read from DataManager rather than being passed
                                // by the dialog callback.
                                submitComment(newsId, DataManager.getInstance().getSubmitContent(), userNow.getUserId(), commentId);
                            } else {
                                submitIslandComment(interactId, DataManager.getInstance().getSubmitContent(), userNow.getUserId(), commentId);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Requests page pageNumber of replies to a news comment and uses the same response to refresh
     * the header; it calls itself again for later pages through the load-more listener.
     */
    public void getReplyList(final String newsId, final int commentId) {
        mLoadingDialog.show();
        RequestManager.getInstance(this).getReplyList(pageNumber, newsId, userNow.getUserId(), commentId, new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // A missing or non-numeric msg gives -1, and the raw msg text is then shown as the
                // error. Numbers other than 0 and -1 end the callback without any change.
                int msg = result.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(getApplicationContext(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (msg == 0) {
                    // totalPage is kept for the load-more check that decides whether another page
                    // exists.
                    totalPage = result.optInt("totalPage");
                    JSONObject comment = result.optJSONObject("comment");
                    // The header comment is parsed again from every page, so initData always shows
                    // the latest server copy.
                    detailComment.parse(comment);
                    JSONArray jsonArray = result.optJSONArray("replyList");
                    // Without a replyList array nothing is added, initData is not called and no
                    // load-more listener is set.
                    if (jsonArray != null) {
                        // A fresh list per response lets setNewData or addData receive only this
                        // page's replies.
                        mReplyData = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CommentReplyList reply = new CommentReplyList();
                            reply.parse(jsonArray.optJSONObject(i));
                            mReplyData.add(reply);
                            // mData collects every page in order, keeping positions equal to
                            // adapter rows for the delete handler.
                            mData.add(reply);
                        }
                        // first page replaces the list, later pages are appended
                        if (pageNumber == 1) {
                            mAdapter.setNewData(mReplyData);
                        } else {
                            mAdapter.addData(mReplyData);
                        }
                        // Runs after the replies are added, so the header is filled once the first
                        // page arrives.
                        initData();

                        // The listener is replaced on each successful page and reads the shared
                        // pageNumber and totalPage when it fires.
                        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                // Posting to the RecyclerView delays the work until after the
                                // current layout pass, when the adapter may be changed.
                                itemCommentDetailRecy.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Example: with totalPage 3, pages 1 and 2 each lead to
                                        // another request, and after page 3 the adapter stops
                                        // loading and shows the end footer.
                                        if (pageNumber >= totalPage) {
                                            mAdapter.loadComplete();
                                            // Inflated against the list's parent for layout
                                            // parameters but not attached to it; the adapter adds
                                            // it as a footer.
                                            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.not_loading, (ViewGroup) itemCommentDetailRecy.getParent(), false);
                                            mAdapter.addFooterView(view);
                                        } else {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The page counter is raised just before the
                                                    // request, so a failed request still leaves it on
                                                    // the new page.
                                                    pageNumber++;
                                                    getReplyList(newsId, commentId);
                                                }
                                            }, delayMillis);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(CommentDetailActivity.this, "\u7528\u6237\u8d26\u6237\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Island version of getReplyList: same paging, header refresh and load-more flow, using
     * interactId and the island adapter.
     */
    public void getIslandReplyList(final int interactId, final int commentId) {
        mLoadingDialog.show();
        RequestManager.getInstance(this).getIslandReplyList(interactId, commentId, pageNumber, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // Same msg handling as getReplyList: -1 shows the raw msg text, 0 processes the
                // page and other numbers are ignored.
                int msg = result.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(CommentDetailActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (msg == 0) {
                    totalPage = result.optInt("totalPage");
                    JSONObject comment = result.optJSONObject("comment");
                    detailComment.parse(comment);
                    JSONArray jsonArray = result.optJSONArray("replyList");
                    if (jsonArray != null) {
                        // A new list per response so the adapter receives only this page.
                        mIslandReplyData = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            IslandCommentReplyList reply = new IslandCommentReplyList();
                            reply.parse(jsonArray.optJSONObject(i));
                            mIslandReplyData.add(reply);
                            // Keeps mIslandData in adapter order for the delete handler's position
                            // lookup.
                            mIslandData.add(reply);
                        }
                        // first page replaces the list, later pages are appended
                        if (pageNumber == 1) {
                            mIslandAdapter.setNewData(mIslandReplyData);
                        } else {
                            mIslandAdapter.addData(mIslandReplyData);
                        }
                        // The header is refreshed from the comment parsed out of this response.
                        initData();

                        // Replaced on each successful page; it requests the next page until
                        // pageNumber reaches totalPage.
                        mIslandAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                            @Override
                            public void onLoadMoreRequested() {
                                itemCommentDetailRecy.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When the last page is reached, loading stops and the end
                                        // footer is added instead of another request.
                                        if (pageNumber >= totalPage) {
                                            mIslandAdapter.loadComplete();
                                            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.not_loading, (ViewGroup) itemCommentDetailRecy.getParent(), false);
                                            mIslandAdapter.addFooterView(view);
                                        } else {
                                            // The next page is requested after delayMillis;
                                            // pageNumber is increased inside the delayed task.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pageNumber++;
                                                    getIslandReplyList(interactId, commentId);
                                                }
                                            }, delayMillis);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(CommentDetailActivity.this, "\u7528\u6237\u8d26\u6237\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Draws the header from detailComment: title, avatar, author name, relative time, text and the
     * delete button's visibility.
     */
    private void initData() {
        // Sets the same title that onCreate already set, so the title matches the stored field
        // after each refresh.
        commentTitle.setText(title);
        // relative upload paths are served from the app's server
        String faceUrl = detailComment.getFace();
        String userFace;
        if (faceUrl.startsWith("upload")) {
            userFace = String.format("http://media.example/%s", faceUrl);
        } else {
            userFace = faceUrl;
        }
        // The placeholder is shown while loading and stays if the image cannot be loaded.
        Glide.with(this).load(userFace).placeholder(R.mipmap.personal_head).into(itemCommentDetailFace);

        String username = detailComment.getUserName();
        String userName;
        // A missing, empty or literal "null" name is replaced by a fixed default user name.
        if (username == null || username.equals("") || username.equals("null")) {
            userName = "\u9752\u5c9b\u9ad8\u65b0\u7528\u6237";
        } else {
            userName = username;
        }
        itemCommentDetailTitle.setText(userName);
        String createTime = detailComment.getCreateTime();
        // The server time is expected as year-month-day hour:minute:second; parsing uses the
        // device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date createDate = simpleDateFormat.parse(createTime);
            long createDateTimestamp = createDate.getTime();
            // The parsed time is turned into epoch milliseconds and TimeUtil builds the text shown
            // in its place.
            String descriptionTimeFromTimestamp = TimeUtil.getDescriptionTimeFromTimestamp(createDateTimestamp);
            itemCommentDetailTime.setText(descriptionTimeFromTimestamp);
        } catch (ParseException e) {
            // fall back to the raw time string
            itemCommentDetailTime.setText(createTime);
        }
        commentDetailMcontent.setText(detailComment.getComContent());

        // only the author of the comment may delete it
        if (detailComment.getUserId() == userNow.getUserId()) {
            deleteline.setVisibility(View.VISIBLE);
            itemCommentDetailDelete.setVisibility(View.VISIBLE);
        } else {
            deleteline.setVisibility(View.GONE);
            itemCommentDetailDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a reply to the header comment of a news item. On direct publication the reply list is
     * rebuilt from page 1; if the reply waits for review, the list is left as it is.
     */
    private void submitComment(final String newsId, String submitContent, int userId, final int commentId) {
        mLoadingDialog.show();
        // The comment id is sent with the reply so the server links the reply to the header
        // comment.
        RequestManager.getInstance(this).saveCommentList(newsId, submitContent, userId, commentId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                // Compared as a string, so a numeric 0 from the server also matches "0".
                String msg = jsonObject.optString("msg");
                if (msg.equals("0")) {
                    commentDialog.dismiss();
                    // A missing check field counts as 0, so the reply is treated as published
                    // directly.
                    int check = jsonObject.optInt("check", 0);
                    // check 0: published directly, check 1: waiting for review
                    if (check == 0) {
                        Toast.makeText(getApplicationContext(), "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                        // reload the replies from the first page
                        pageNumber = 1;
                        // mData is cleared before the reload so it again starts at adapter row 0
                        // when page 1 arrives and replaces the adapter data.
                        mData.clear();
                        getReplyList(newsId, commentId);
                    } else if (check == 1) {
                        Toast.makeText(getApplicationContext(), "\u63d0\u4ea4\u6210\u529f,\u8bf7\u7b49\u5f85\u5ba1\u6838", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(CommentDetailActivity.this, "\u7528\u6237\u8d26\u6237\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }

        });
    }

    /**
     * Posts a reply to an island comment. The response has no review flag, so any success reloads
     * the replies from page 1.
     */
    private void submitIslandComment(final int interactId, String submitContent, int userId, final int commentId) {
        mLoadingDialog.show();
        RequestManager.getInstance(this).saveIslandCommentList(interactId, submitContent, userId, commentId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                // A missing or non-numeric msg gives -1 and its raw text is shown; numbers other
                // than 0 and -1 are ignored and the dialog stays open.
                int msg = jsonObject.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(getApplicationContext(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (msg == 0) {
                    Toast.makeText(getApplicationContext(), "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
                    commentDialog.dismiss();
                    // reload the replies from the first page
                    pageNumber = 1;
                    // Cleared so mIslandData matches the adapter again once the reloaded page 1
                    // replaces its data.
                    mIslandData.clear();
                    getIslandReplyList(interactId, commentId);
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), "\u7f51\u7edc\u9519\u8bef", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(CommentDetailActivity.this, "\u7528\u6237\u8d26\u6237\u72b6\u6001\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u767b\u9646", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

}
