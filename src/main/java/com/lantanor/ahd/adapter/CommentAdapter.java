/*
 * Binds each Comment to an item_comment row: a Glide avatar, the time, the content, a display name
 * with a fallback, and report and reply buttons. The signed-in user's own comments also get a
 * delete button. Each row also hosts a nested RecyclerView of that comment's replies. Its touch
 * listener is installed once per row and reads the comment from the view's tag, so reporting,
 * opening the detail screen and deleting a reply act on the comment currently bound. Deleting a
 * reply passes through a confirmation dialog and a server request before the local list changes.
 */
package com.lantanor.ahd.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.CommentDetailActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.Comment;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

/**
 * 新闻评论adapter：每条评论下嵌套显示前几条回复（IslandCommentDetailAdapter），“更多”进入评论详情
 */
public class CommentAdapter extends BaseQuickAdapter<Comment> {
    /**
     * Refreshed from DataManager on every bind, so ownership checks use whoever is signed in when
     * the row is drawn.
     */
    private UserInfo user_now;
    /**
     * source, newsId and type are fixed per adapter and passed unchanged to CommentDetailActivity
     * when more is tapped.
     */
    private int source;
    private String newsId;
    private int type;
    /**
     * Null until setTitle is called; whatever it holds at tap time goes into the detail screen's
     * extras.
     */
    private String title;

    public CommentAdapter(List<Comment> data, int source, String newsId, int type) {
        super(R.layout.item_comment, data);
        this.source = source;
        this.newsId = newsId;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        user_now = DataManager.getInstance().getUser(mContext);
        Glide.with(mContext)
                .load(item.getFace())
                .dontAnimate()
                .placeholder(R.mipmap.personal_head)
                .into((ImageView) helper.getView(R.id.item_comment_face));
        String name = item.getUserName();
        // The fallback covers a null name, the literal text null and an empty string.
        if (name == null || name.equals("null") || name.equals("")) {
            name = "青岛高新用户";
        }
        helper.setText(R.id.item_comment_time, item.getCreateTime())
                .setText(R.id.item_comment_content, item.getComContent())
                .setText(R.id.item_comment_title, name)
                .addOnClickListener(R.id.item_comment_jubao)
                .addOnClickListener(R.id.item_comment_reply);
        // Delete is offered only when the comment's author id matches the current user's;
        // otherwise the button and its divider are hidden, which also resets a recycled row.
        if (item.getUserId() == user_now.getUserId()) {
            helper.getView(R.id.item_comment_deleteline).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_comment_delete).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.item_comment_delete);
        } else {
            helper.getView(R.id.item_comment_deleteline).setVisibility(View.GONE);
            helper.getView(R.id.item_comment_delete).setVisibility(View.GONE);
        }
        final RecyclerView recyclerView = helper.getView(R.id.item_comment_recy);
        // A comment with an empty reply list hides the nested list; getReply must not return null
        // here.
        recyclerView.setVisibility(item.getReply().size() == 0 ? View.GONE : View.VISIBLE);
        // 行被复用时只加一次监听，点击时从tag取当前绑定的评论
        if (recyclerView.getTag() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void SimpleOnItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                    final Comment comment = (Comment) recyclerView.getTag();
                    if (view.getId() == R.id.item_comment_detail_jubao) {
                        // Reporting a reply only shows a toast; no request is sent.
                        Toast.makeText(mContext, "举报成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    }
                    if (view.getId() == R.id.item_comment_more) {
                        Intent intent = new Intent(mContext, CommentDetailActivity.class);
                        intent.putExtra("source", source);
                        intent.putExtra("newsId", newsId);
                        intent.putExtra("type", type);
                        // The detail screen receives the comment id plus this adapter's source,
                        // newsId, type and title.
                        intent.putExtra("commentId", comment.getId());
                        intent.putExtra("title", title);
                        mContext.startActivity(intent);
                    }
                    if (view.getId() == R.id.item_comment_detail_delete) {
                        // The reply id is captured before the dialog opens, because the user may
                        // wait before confirming.
                        final int id = comment.getReply().get(position).getId();
                        new AlertDialog.Builder(mContext).setTitle("删除该条回复")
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
                                        RequestManager.getInstance(mContext).deleteComment(id, new RequestCallBack<JSONObject>() {
                                            @Override
                                            public void onResult(JSONObject result) {
                                                String msg = result.optString("msg");
                                                // optString gives an empty string when msg is
                                                // absent, which counts as failure. Only "0" means
                                                // success: the reply at the captured position is
                                                // removed from the comment's list and the nested
                                                // list is redrawn. Any other msg is shown as is.
                                                if (msg.equals("0")) {
                                                    Toast.makeText(mContext, "已删除该条回复", Toast.LENGTH_SHORT).show();
                                                    comment.getReply().remove(position);
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onReLogin() {
                                                Toast.makeText(mContext, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                            }
                                        });
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                }
            });
        }
        // Set on every bind, not only when the listener is first added.
        recyclerView.setTag(item);
        recyclerView.setAdapter(new IslandCommentDetailAdapter(item.getReply()));
    }
}
