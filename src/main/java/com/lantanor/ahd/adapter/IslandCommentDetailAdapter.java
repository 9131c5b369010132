/*
 * Binds the replies shown under a comment: name with a fixed default, content, relative time, and
 * delete controls only on the current user's own replies. Its child clicks for "more", report and
 * delete are not handled here but by the item-touch listener that IslandCommentAdapter attaches to
 * the nested list.
 */
package com.lantanor.ahd.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.model.IslandCommentReplyList;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class IslandCommentDetailAdapter extends BaseQuickAdapter<IslandCommentReplyList> {
    private UserInfo user_now;
    public IslandCommentDetailAdapter(List<IslandCommentReplyList> data) {
        super(R.layout.item_comment_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IslandCommentReplyList item) {
        // The current user is re-read on each bind so ownership matches whoever is signed in.
        user_now= DataManager.getInstance().getUser(mContext);
        // the third reply row carries the "more" link
        if (helper.getLayoutPosition() == 2){
            helper.getView(R.id.item_comment_more).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.item_comment_more).setVisibility(View.GONE);
        }
        String name=item.getUserName();
        if (name==null||name.equals("null")||name.equals("")){
            name="青岛高新用户";
        }
        helper.setText(R.id.item_comment_detail_name,name)
                .setText(R.id.item_comment_detail_content,item.getComContent())
                .addOnClickListener(R.id.item_comment_more)
                .addOnClickListener(R.id.item_comment_detail_jubao);
        // Only the author's own reply shows delete and its divider and registers the delete tap.
        if (item.getUserId()==user_now.getUserId()){
            helper.getView(R.id.item_comment_detail_deleteline).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_comment_detail_delete).setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.item_comment_detail_delete);
        }else {
            helper.getView(R.id.item_comment_detail_deleteline).setVisibility(View.GONE);
            helper.getView(R.id.item_comment_detail_delete).setVisibility(View.GONE);
        }
        String time = item.getCreateTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A time matching the pattern becomes a relative description; any other value is shown raw
        // through the ParseException branch.
        try {
            helper.setText(R.id.item_comment_detail_time,TimeUtil.getDescriptionTimeFromTimestamp(format.parse(time).getTime()));
        } catch (ParseException e) {
            helper.setText(R.id.item_comment_detail_time,time);
        }

    }
}
