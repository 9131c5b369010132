/*
 * Handles two in-app broadcasts while a screen is showing. A push message becomes a dialog that
 * can open the matching screen, and an unread-count broadcast is passed to the hosting screen. The
 * Context given to the constructor is kept and used to register, build the dialog, start
 * activities and check which screen hosts the receiver; the Context passed to onReceive is
 * ignored. Nothing arrives until registerAction has been called for an action. On a message,
 * jumpContent turns type, newsType and commentId into an Intent, and showNormalDialog shows the
 * content and starts that Intent when the user confirms.
 */
package com.lantanor.ahd.push;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lantanor.ahd.activity.AtlasNewsActivity;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.CommentDetailActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.PersonalActivity;
import com.lantanor.ahd.activity.SystemFeedBackActivity;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

public class BroadcastReceiverHelper extends BroadcastReceiver {
    /**
     * Only MainActivity or PersonalActivity instances get the red-dot update in onReceive, and the
     * dialog is built on this Context, so the owner passes itself here.
     */
    Context context = null;

    public BroadcastReceiverHelper(Context context) {
        super();
        this.context = context;
    }

    /**
     * Registers this receiver for one action with a new filter. On Android 13 (TIRAMISU) and later
     * it is registered as not exported, so only broadcasts from this app reach it; PushReceiver
     * sets its own package on both broadcasts it sends.
     */
    public void registerAction(String action) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void showNormalDialog(final Intent jumpIntent, String description) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("您有一条新消息");
        builder.setMessage(description);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Writing 0 to sp_user_message undoes the 1 that PushReceiver.onMessage writes
                // when a push arrives, so confirming marks the message as read before the jump.
                SharedPreferenceUtil.setSharedIntData(context, "sp_user_message", 0);
                // jumpIntent is null when type is not 1 to 4 or its id is not a number: then nothing opens.
                if (jumpIntent != null) context.startActivity(jumpIntent);
            }
        });
        // Closing only dismisses, so the unread flag in sp_user_message stays at 1.
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        /**
         * 前台状态收到广播
         */
        if (intent.getAction().equals("com.lantanor.ahd.notify")) {
            // These keys match the extras PushReceiver puts on its foreground broadcast. Missing
            // ints default to 0, and a commentId of 0 selects the comment list rather than a
            // single comment's detail.
            String newsId = intent.getStringExtra("newsId");
            int type = intent.getIntExtra("type", 0);
            int newsType = intent.getIntExtra("newsType", 0);
            String title = intent.getStringExtra("title");
            String description = intent.getStringExtra("content");
            int commentId = intent.getIntExtra("commentId", 0);
            Intent jumpIntent = null;
            // Island and feedback targets parse newsId as an int. A NumberFormatException is
            // caught here so the dialog still appears, only without a target.
            try {
                jumpIntent = jumpContent(context, newsId, newsType, type, commentId, title);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            showNormalDialog(jumpIntent, description);
            /**
             * 用户中心和首页的小红点通知
             */
        } else if (intent.getAction().equals("com.lantanor.ahd.newscount")) {
            // PushReceiver always sends 0 for state in its newscount broadcast.
            int state = intent.getIntExtra("state", 0);
            // A host that is neither MainActivity nor PersonalActivity ignores the broadcast.
            if (context instanceof MainActivity) {
                ((MainActivity) context).setHasMsgNoRead(state);
            } else if (context instanceof PersonalActivity) {
                ((PersonalActivity) context).setHasMsgNoRead(state);
            }
        }
    }

    /**
     * 根据类型获取跳转的Intent
     *
     * @param context
     * @param newsId
     * @param newsType
     * @param type
     * @param commentId
     * @param title
     * @return
     */
    private Intent jumpContent(Context context, String newsId, int newsType, int type, int commentId, String title) {
        Intent intent = null;
        // Type 1 opens news comments, type 2 island comments, type 3 system feedback and type 4
        // the news itself; any other type returns null. For example, type 1 with commentId 0 gives
        // CommentActivity with source 0, while type 1 with commentId 57 gives
        // CommentDetailActivity carrying commentId 57.
        if (type == 1) {
            //评论
            if (commentId == 0) {
                intent = jumpNewsComment(context, newsId, newsType, title);
            } else {
                intent = jumpNewsCommentDetail(context, newsId, commentId, title, newsType);
            }
        } else if (type == 2) {
            //岛评论
            if (commentId == 0) {
                intent = jumpIslandComment(context, newsId, title);
            } else {
                intent = jumpIslandCommentDetail(context, newsId, commentId, title);
            }
        } else if (type == 3) {
            //系统反馈信息
            intent = jumpSysFeedBack(context, newsId);
        } else if (type == 4) {
            //跳转新闻详情
            if (newsType == 1 || newsType == 3) {
                //图文
                intent = new Intent(context, GraphicNewsActivity.class);
            } else {
                //图集
                intent = new Intent(context, AtlasNewsActivity.class);
            }
            // Both news screens receive newsId as the unparsed string. For example, newsType 2
            // opens AtlasNewsActivity with that string.
            intent.putExtra("newsId", newsId);
        }
        return intent;
    }

    /**
     * Source 0 marks a news comment list, and the news type travels under the key "type".
     */
    public Intent jumpNewsComment(Context context, String newsId, int type, String title) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("source", 0);
        intent.putExtra("newsId", newsId);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Source 1 marks island comments. The id string is parsed into an int interactId, so "12"
     * gives 12, while "" or "abc" throws NumberFormatException out to the caller.
     */
    public Intent jumpIslandComment(Context context, String interactIdStr, String title) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("interactId", Integer.parseInt(interactIdStr));
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Same extras as jumpNewsComment plus commentId, sent to the detail screen.
     */
    public Intent jumpNewsCommentDetail(Context context, String newsId, int commentId, String title, int type) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("source", 0);
        intent.putExtra("title", title);
        intent.putExtra("newsId", newsId);
        intent.putExtra("type", type);
        intent.putExtra("commentId", commentId);
        return intent;
    }

    /**
     * Parses the id like jumpIslandComment and adds commentId; a parse failure throws before the
     * Intent is returned.
     */
    public Intent jumpIslandCommentDetail(Context context, String interactIdStr, int commentId, String title) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("title", title);
        intent.putExtra("interactId", Integer.parseInt(interactIdStr));
        intent.putExtra("commentId", commentId);
        return intent;
    }

    /**
     * 跳转系统反馈
     *
     * @param context
     * @param feedBackIdStr
     * @return
     */
    private Intent jumpSysFeedBack(Context context, String feedBackIdStr) {
        Intent intent = new Intent(context, SystemFeedBackActivity.class);
        // An empty or non-numeric string throws.
        int feedBackId = Integer.parseInt(feedBackIdStr);
        intent.putExtra("feedBackId", feedBackId);
        return intent;
    }
}
