// Stand-in for the Baidu push SDK's PushMessageReceiver: turns the stand-in push service's
// broadcasts into the eight callbacks. The app's manifest receiver lists these actions.
//   com.baidu.android.pushservice.BIND                  onBind: errorCode (int), appid, userId, channelId, requestId
//   com.baidu.android.pushservice.UNBIND                onUnbind: errorCode (int), requestId
//   com.baidu.android.pushservice.SET_TAGS              onSetTags: errorCode (int), successTags, failTags (String ArrayList), requestId
//   com.baidu.android.pushservice.DEL_TAGS              onDelTags: errorCode (int), successTags, failTags (String ArrayList), requestId
//   com.baidu.android.pushservice.LIST_TAGS             onListTags: errorCode (int), tags (String ArrayList), requestId
//   com.baidu.android.pushservice.MESSAGE               onMessage: message, customContentString
//   com.baidu.android.pushservice.NOTIFICATION_CLICKED  onNotificationClicked: title, description, customContentString
//   com.baidu.android.pushservice.NOTIFICATION_ARRIVED  onNotificationArrived: title, description, customContentString
// Extras without a type are Strings.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_BIND = "com.baidu.android.pushservice.BIND";
    public static final String ACTION_UNBIND = "com.baidu.android.pushservice.UNBIND";
    public static final String ACTION_SET_TAGS = "com.baidu.android.pushservice.SET_TAGS";
    public static final String ACTION_DEL_TAGS = "com.baidu.android.pushservice.DEL_TAGS";
    public static final String ACTION_LIST_TAGS = "com.baidu.android.pushservice.LIST_TAGS";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.MESSAGE";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.baidu.android.pushservice.NOTIFICATION_CLICKED";
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.NOTIFICATION_ARRIVED";

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
                                               String customContentString);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int errorCode = intent.getIntExtra("errorCode", 0);
        String requestId = intent.getStringExtra("requestId");
        if (ACTION_BIND.equals(action)) {
            onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("userId"),
                    intent.getStringExtra("channelId"), requestId);
        } else if (ACTION_UNBIND.equals(action)) {
            onUnbind(context, errorCode, requestId);
        } else if (ACTION_SET_TAGS.equals(action)) {
            onSetTags(context, errorCode, intent.getStringArrayListExtra("successTags"),
                    intent.getStringArrayListExtra("failTags"), requestId);
        } else if (ACTION_DEL_TAGS.equals(action)) {
            onDelTags(context, errorCode, intent.getStringArrayListExtra("successTags"),
                    intent.getStringArrayListExtra("failTags"), requestId);
        } else if (ACTION_LIST_TAGS.equals(action)) {
            onListTags(context, errorCode, intent.getStringArrayListExtra("tags"), requestId);
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContentString"));
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("customContentString"));
        } else if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
                    intent.getStringExtra("customContentString"));
        }
    }
}
