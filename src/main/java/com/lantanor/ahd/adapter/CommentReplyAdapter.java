/*
 * Binds each CommentReplyList on the comment detail screen: a fallback display name, the content
 * and a report button. A delete button appears only on the current user's own replies. The
 * creation time is shown as a TimeUtil description when it parses.
 */
package com.lantanor.ahd.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.model.CommentReplyList;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 新闻评论详情页的回复adapter
 */
public class CommentReplyAdapter extends BaseQuickAdapter<CommentReplyList> {
    private UserInfo user_now;

    public CommentReplyAdapter(List<CommentReplyList> data) {
        super(R.layout.item_comment_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyList item) {
        // Re-read per row so the ownership check uses whoever is signed in at bind time.
        user_now = DataManager.getInstance().getUser(mContext);
        helper.getView(R.id.item_comment_more).setVisibility(View.GONE);
        String name = item.getUserName();
        // Same fallback rule as the comment list: null, the text null, or empty.
        if (name == null || name.equals("null") || name.equals("")) {
            name = "青岛高新用户";
        }
        helper.setText(R.id.item_comment_detail_name, name)
                .setText(R.id.item_comment_detail_content, item.getComContent())
                .addOnClickListener(R.id.item_comment_detail_jubao);
        // Hiding both views in the else branch matters because a recycled row may still show a
        // previous owner's delete button.
        if (item.getUserId() == user_now.getUserId()) {
            helper.getView(R.id.item_comment_detail_deleteline).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_comment_detail_delete).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.item_comment_detail_delete);
        } else {
            helper.getView(R.id.item_comment_detail_deleteline).setVisibility(View.GONE);
            helper.getView(R.id.item_comment_detail_delete).setVisibility(View.GONE);
        }
        String time = item.getCreateTime();
        try {
            // The stored text must match yyyy-MM-dd HH:mm:ss; parse turns it into epoch
            // milliseconds, which TimeUtil turns into the displayed description.
            helper.setText(R.id.item_comment_detail_time, TimeUtil.getDescriptionTimeFromTimestamp(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()));
        } catch (ParseException e) {
            // On a ParseException the raw string is shown instead.
            helper.setText(R.id.item_comment_detail_time, time);
        }
    }
}
