/*
 * Binds top-level comments (IslandComment) into item_comment rows, each with a nested vertical
 * list of replies drawn by IslandCommentDetailAdapter. Report, reply and own-comment delete taps
 * on the comment itself are registered as child clicks for the adapter's owner. Taps inside the
 * reply list are handled here by a listener attached once per nested list, which finds its comment
 * through the list's tag. Report only shows a toast; "more" opens CommentDetailActivity with
 * source, interactId, the comment id and the title; delete confirms in a dialog, calls
 * deleteComment, and on a "0" msg removes the reply and refreshes the nested list.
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
import com.lantanor.ahd.model.IslandComment;
import com.lantanor.ahd.model.IslandCommentReplyList;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

/**
 * Island评论adapter
 */
public class IslandCommentAdapter extends BaseQuickAdapter<IslandComment>{
    /**
     * The current user, fetched again on every bind and used to decide whether the delete controls
     * show.
     */
    private UserInfo user_now;
    /**
     * source and interactId are fixed at construction and only passed on to CommentDetailActivity.
     */
    private int source;
    private int interactId;
    /**
     * Null until setTitle is called; a "more" tap before that passes a null title extra.
     */
    private String title;

    public IslandCommentAdapter(List<IslandComment> data, int source, int interactId) {
        super(R.layout.item_comment, data);
        this.source = source;
        this.interactId = interactId;
    }
    public void setTitle(String title){
        this.title=title;
    }
    @Override
    protected void convert(BaseViewHolder helper, final IslandComment item) {
        user_now=DataManager.getInstance().getUser(mContext);
        Glide.with(mContext)
                .load(item.getFace())
                .dontAnimate()
                .placeholder(R.mipmap.personal_head)
                .into((ImageView)helper.getView(R.id.item_comment_face));
        String name=item.getUserName();
        // Null, empty and the literal "null" all fall back to the fixed default name.
        if (name==null||name.equals("null")||name.equals("")){
            name="青岛高新用户";
        }
        helper.setText(R.id.item_comment_time,item.getCreateTime())
                .setText(R.id.item_comment_content,item.getComContent())
                .setText(R.id.item_comment_title,name)
                .addOnClickListener(R.id.item_comment_jubao)
                .addOnClickListener(R.id.item_comment_reply)
        ;
        // Only the signed-in user's own comment shows the delete control and its divider and
        // registers the delete tap; other rows hide both.
        if (item.getUserId()==user_now.getUserId()){
            helper.getView(R.id.item_comment_deleteline).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_comment_delete).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.item_comment_delete);
        }else {
            helper.getView(R.id.item_comment_deleteline).setVisibility(View.GONE);
            helper.getView(R.id.item_comment_delete).setVisibility(View.GONE);
        }
        final RecyclerView recyclerView=helper.getView(R.id.item_comment_recy);
        recyclerView.setHasFixedSize(true);
        // The nested list gets a new vertical layout manager on each bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // A comment with no replies hides the nested list entirely.
        if(item.getReply().size()==0)
        {
            helper.getView(R.id.item_comment_recy).setVisibility(View.GONE);
          }
        else {
            helper.getView(R.id.item_comment_recy).setVisibility(View.VISIBLE);
        }
        // Wraps this comment's own reply list.
        final IslandCommentDetailAdapter commentDetailAdapter=new IslandCommentDetailAdapter(item.getReply());
        // The listener is added once per list; a recycled row reads the comment bound now from
        // the list's tag.
        if (recyclerView.getTag()==null)
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
                // The tag is set below on every bind, so when a tap arrives it holds the comment
                // the row currently shows, not the one bound when the listener was added.
                final IslandComment comment=(IslandComment) recyclerView.getTag();
                if (view.getId()==R.id.item_comment_detail_jubao)
                {
                    // Reporting a reply sends no request; it only confirms with a toast.
                    Toast.makeText(mContext, "举报成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                }
                if (view.getId()==R.id.item_comment_more)
                {
                    // CommentDetailActivity receives source, interactId, the parent comment id and
                    // the title as extras.
                    Intent intent=new Intent(mContext,CommentDetailActivity.class);
                    intent.putExtra("source",source);
                    intent.putExtra("interactId",interactId);
                    intent.putExtra("commentId",comment.getId());
                    intent.putExtra("title",title);
                    mContext.startActivity(intent);
                }
                if (view.getId()==R.id.item_comment_detail_delete){
                    // The reply is read when the dialog opens, so the request and the removal target
                    // the reply that was tapped even if the list changes before confirmation.
                    final IslandCommentReplyList reply=comment.getReply().get(position);
                    final int id=reply.getId();
                        // The positive button only dismisses; the negative button runs the delete.
                        AlertDialog.Builder builder=new AlertDialog.Builder(mContext).setTitle("删除该条回复")
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog .dismiss();
                                    }
                                })
                                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The request sends the reply's id, captured when the
                                        // dialog opened.
                                        RequestManager.getInstance(mContext).deleteComment(id, new RequestCallBack<JSONObject>() {
                                            @Override
                                            public void onResult(JSONObject result) {
                                                // A null result is ignored: no toast, and the reply
                                                // stays in the list.
                                                if (result != null) {
                                                    String msg = result.optString("msg");
                                                    // A msg of "0" counts as success; any other msg text
                                                    // is shown to the user as is.
                                                    if (msg.equals("0")) {
                                                        Toast.makeText(mContext, "已删除该条回复", Toast.LENGTH_SHORT).show();
                                                        // The reply is removed from the comment's list by
                                                        // object, then the nested adapter that received the
                                                        // tap is told to redraw.
                                                        comment.getReply().remove(reply);
                                                        adapter.notifyDataSetChanged();

                                                    } else {
                                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onReLogin() {
                                                Toast.makeText(mContext, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(mContext, LoginActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        });
                                    }
                                });
                        // Not cancelable, so only the two buttons can close the dialog.
                        builder.setCancelable(false);
                        builder.show();

                }
            }
        });
        // Setting the tag after the null check means the first bind of a nested list attaches the
        // listener and later binds of the same view skip it.
        recyclerView.setTag(item);
        recyclerView.setAdapter(commentDetailAdapter);
    }
}
