/*
 * Builds the one-line title of a message row from the item's headline, author name, comment id and
 * type, and shows it beside the creation time.
 */
package com.lantanor.ahd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lantanor.ahd.R;
import com.lantanor.ahd.model.MessageList;

import java.util.List;

public class MyMessageAdapter extends BaseQuickAdapter<MessageList> {
    /**
     * Fixed for the adapter's lifetime: 1 gives the wording for messages from others to the user,
     * and any other value gives the wording for the user's own comments.
     */
    int msgType;

    public MyMessageAdapter(List<MessageList> data, int type) {
        super(R.layout.item_my_message_comment, data);
        msgType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageList item) {
        String title = "", headline = item.getMsgHead();
        if (headline == null || headline.equals("")) {
            headline = "互动岛";
        }
        // Headlines longer than six characters are cut to six plus an ellipsis: "ABCDEFGH" becomes
        // "ABCDEF…", while exactly six characters stay as they are.
        if (headline.length() > 6) {
            headline = headline.substring(0, 6) + "…";
        }

        String nickname = "";
        if (item.getUserName() != null && !item.getUserName().equals("")) {
            nickname = item.getUserName();
        } else {
            nickname = "青岛高新用户";
        }

        //我的消息评论
        if (msgType == 1) {
            // A commentId of 0 selects the comment wording, and any other value selects the reply
            // wording.
            if (item.getCommentId() == 0) {
                //评论
                title = nickname + "在【" + headline + "】对您进行了评论";
            } else {
                //回复
                title = nickname + "在【" + headline + "】对您的评论进行了回复";
            }
        } else {
            //我的评论
            if (item.getCommentId() == 0) {
                //评论
                title = "我在【" + headline + "】进行了评论";
            } else {
                //回复
                title = "我在【" + headline + "】进行了回复";
            }
        }

        if (item.getType() == 3) {
            // Type 3 replaces whatever title was built above, whatever msgType is.
            title = "青岛高新对您的反馈进行了回复";
        }

        // The creation time is shown as delivered, with no reformatting.
        helper.setText(R.id.item_my_message_comment_title, title)
                .setText(R.id.item_my_message_comment_time, item.getCreateTime());
    }
}
