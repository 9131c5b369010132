/*
 * Receives Baidu push callbacks. Binding stores the channel id. Each message is parsed as JSON
 * and, if pushes are enabled, the unread flag is set and a newscount broadcast is sent. The
 * message is then either posted as a system notification when the app is in the background, or
 * rebroadcast as com.lantanor.ahd.notify for BroadcastReceiverHelper to show as a dialog. The
 * action strings, extra keys, sp_user_message key and jumpContent routing are duplicated in
 * BroadcastReceiverHelper, so both sides must change together.
 */
package com.lantanor.ahd.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.AtlasNewsActivity;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.CommentDetailActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.SystemFeedBackActivity;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
                       String requestId) {
        // The channel id is kept both on the DataManager singleton and in preferences, so it is
        // still available after the process restarts. It is written whatever errorCode says.
        DataManager.getInstance().mChannelId = channelId;
        SharedPreferenceUtil.setSharedStringData(context, "sp_user_channelId", channelId);
        Log.d("PushMessageReceiver", "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);
    }

    /**
     * Tag and unbind results are not acted on.
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {

    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        try {
            // The message must be a JSON object string. A JSONException skips everything below,
            // including the local broadcast.
            JSONObject jsonObject = new JSONObject(message);
            //传递 广播
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("com.example.broadcasttest.LOCAL_BROADCAST"));
            // sp_push defaults to true, so pushes are shown until the preference is set to false.
            // When it is false, only the local broadcast above has been sent.
            if (SharedPreferenceUtil.getSharedBooleanData(context, "sp_push", true)) {
                // optInt and optString give 0 and "" for missing keys. id is used as both the
                // notification id and the PendingIntent request code, so two messages with the
                // same id (or both without one, giving 0) share one notification, and the later
                // one replaces the earlier.
                int id = jsonObject.optInt("id");
                String newsId = jsonObject.optString("newsId");
                int type = jsonObject.optInt("type");
                int newsType = jsonObject.optInt("newsType");
                String title = jsonObject.optString("title");
                String description = jsonObject.optString("content");
                int commentId = jsonObject.optInt("commentId");
                NotificationManager mNotifyManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder mBuilder;
                //版本号
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //创建通知的渠道
                    String channelId = "channel_ahd";
                    CharSequence channelName = "消息";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    // Creating the channel on every message is allowed; creating a channel whose
                    // id already exists does not reset its user settings.
                    NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                    if (mNotifyManager != null) {
                        mNotifyManager.createNotificationChannel(mChannel);
                    }
                    mBuilder = new Notification.Builder(context, channelId);
                } else {
                    mBuilder = new Notification.Builder(context);
                }
                mBuilder.setSmallIcon(R.mipmap.pushimg); // 设置状态栏内的小图标
                // content is used as both ticker and title, and title as the body text.
                mBuilder.setTicker("" + description);
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.pushimg));// 设置图标
                mBuilder.setContentTitle("" + description); // 设置通知的标题
                mBuilder.setContentText("" + title); // 设置通知的内容
                mBuilder.setWhen(System.currentTimeMillis()); // 通知产生的时间，会在通知信息里显示
                mBuilder.setAutoCancel(true);// 点击后自动取消
                //设置消息小红点提示
                SharedPreferenceUtil.setSharedIntData(context, "sp_user_message", 1);
                // State 0 goes out with the package set, so only this app's receivers, such as a
                // registered BroadcastReceiverHelper, get the red-dot update.
                Intent newsCountIntent = new Intent("com.lantanor.ahd.newscount");
                newsCountIntent.putExtra("state", 0);
                newsCountIntent.setPackage(context.getPackageName());
                context.sendBroadcast(newsCountIntent);
                //是否处于后台运行
                boolean isBackground = isBackground(context);
                // A process less important than IMPORTANCE_VISIBLE counts as background; if the
                // process is missing from the list the dialog broadcast path is taken.
                if (isBackground) {
                    // For types outside 1 to 4, or an id that is not a number, the notification opens nothing.
                    Intent intent = null;
                    try {
                        intent = jumpContent(context, newsId, newsType, type, commentId, title);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (intent != null) {
                        // NEW_TASK is needed because the activity is started from a notification
                        // rather than from an Activity; CLEAR_TOP removes activities above an
                        // existing instance of the target.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent
                        // with the same request code. FLAG_IMMUTABLE is required when targeting
                        // Android 12 and later.
                        PendingIntent pendingIntent =
                                PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        mBuilder.setContentIntent(pendingIntent);
                    }
                    Notification notification = mBuilder.build();
                    // Assigning flags keeps only auto-cancel in them, while vibrate and sound are
                    // OR-ed into defaults.
                    notification.flags = Notification.FLAG_AUTO_CANCEL; //点击后自动清除
                    notification.defaults |= Notification.DEFAULT_VIBRATE; //默认振动
                    notification.defaults |= Notification.DEFAULT_SOUND; //默认声音
                    //发送通知请求
                    mNotifyManager.notify(id, notification);
                } else {
                    //发送广播（弹出对话框）
                    Intent intentBroadcast = new Intent("com.lantanor.ahd.notify");
                    // These keys are the ones BroadcastReceiverHelper.onReceive reads. setPackage
                    // keeps the broadcast inside this app, and if no receiver is registered for
                    // the action, no dialog appears.
                    intentBroadcast.putExtra("commentId", commentId);
                    intentBroadcast.putExtra("newsId", newsId);
                    intentBroadcast.putExtra("type", type);
                    intentBroadcast.putExtra("content", description);
                    intentBroadcast.putExtra("newsType", newsType);
                    intentBroadcast.putExtra("title", title);
                    intentBroadcast.setPackage(context.getPackageName());
                    context.sendBroadcast(intentBroadcast);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getRunningActivityName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description,
                                      String customContentString) {
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description,
                                      String customContentString) {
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
        // Same routing as BroadcastReceiverHelper.jumpContent: types 1 to 4 map to a screen and
        // any other type returns null. NumberFormatException from the island and feedback branches
        // reaches onMessage, which then posts the notification without a content intent.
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
            intent.putExtra("newsId", newsId);
        }
        return intent;
    }

    /**
     * Source 0 marks news comments; newsType is passed as "type".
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
     * Source 1 marks island comments. The id string must be a decimal int, or this throws.
     */
    public Intent jumpIslandComment(Context context, String interactIdStr, String title) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("interactId", Integer.parseInt(interactIdStr));
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Adds commentId to the news comment extras for the detail screen.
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
     * Parses the island id like jumpIslandComment and adds commentId.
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
        // An empty or non-numeric feedback id throws from the parse below.
        Intent intent = new Intent(context, SystemFeedBackActivity.class);
        int feedBackId = Integer.parseInt(feedBackIdStr);
        intent.putExtra("feedBackId", feedBackId);
        return intent;
    }

    /**
     * 检查App是否处于后台
     */
    public static boolean isBackground(Context context) {
        // Finds the process whose name equals the package name and compares its importance. For
        // example, IMPORTANCE_FOREGROUND (100) gives false, and IMPORTANCE_CACHED (400), which is
        // above IMPORTANCE_VISIBLE (200), gives true.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

}
