/*
 * Binds reply rows with the same item_comment_detail layout as IslandCommentDetailAdapter: name
 * with a fixed default, content, relative time, and delete controls for the current user's own
 * replies. Unlike that adapter, it hides the "more" link on every row and never registers it, so
 * only report and own-reply delete taps reach the owner.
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

public class IslandCommentReplyAdapter extends BaseQuickAdapter<IslandCommentReplyList> {
private UserInfo user_now;
    public IslandCommentReplyAdapter(List<IslandCommentReplyList> data) {
        super(R.layout.item_comment_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IslandCommentReplyList item) {
        // The current user is re-read on each bind for the ownership check.
        user_now=DataManager.getInstance().getUser(mContext);
        // The shared layout's "more" link is always hidden here, whatever the row's position.
        helper.getView(R.id.item_comment_more).setVisibility(View.GONE);
        String name=item.getUserName();
        if (name==null||name.equals("null")||name.equals("")){
            name="青岛高新用户";
        }
        helper.setText(R.id.item_comment_detail_name,name)
                .setText(R.id.item_comment_detail_content,item.getComContent())
                .addOnClickListener(R.id.item_comment_detail_jubao);
        // Only the author's own reply shows delete and its divider and registers that tap; other
        // rows hide both.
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
        try {
            // A time matching the pattern becomes a relative description; anything else falls to
            // the catch branch and is shown unchanged.
            helper.setText(R.id.item_comment_detail_time,TimeUtil.getDescriptionTimeFromTimestamp(format.parse(time).getTime()));
        } catch (ParseException e) {
            helper.setText(R.id.item_comment_detail_time,time);
        }
    }
}
