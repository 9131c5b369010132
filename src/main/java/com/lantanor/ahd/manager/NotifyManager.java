/*
 * Posts and cancels status-bar notifications that open the main activity. showMessage builds a
 * notification with sound, vibration and auto-cancel and posts it under the caller's id.
 * cancel(Context) cancels each id in the shared static mIds list and then empties it, while
 * cancel(Context, int) removes a single notification.
 */
package com.lantanor.ahd.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.utils.EmptyUtil;

import java.util.List;

public class NotifyManager {
    public static List<Integer> mIds;

    /**
     * 显示通知栏
     */
    public static void showMessage(Context context, int id, String title, String message) {
        // An empty title falls back to the app name.
        if (EmptyUtil.isEmpty(title)) {
            title = context.getResources().getString(R.string.app_name);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建一个Notification
        Notification notification = new Notification(R.mipmap.ic_launcher, title, System.currentTimeMillis());
        //设置点击后自动清除
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        //设置默认的提示音，震动
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, message);
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity to the top instead of stacking a new one, and
        // NEW_TASK is needed when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id is also the PendingIntent request code, so each id gets its own intent, and
        // FLAG_UPDATE_CURRENT refreshes it when the same id is posted again.
        notification.contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // id用来唯一标示通知
        notificationManager.notify(id, notification);
    }

    public static void cancel(Context context) {
        // A null or empty list returns without touching any notification.
        if (EmptyUtil.isEmpty(mIds)) {
            return;
        }
        for (Integer id : mIds) {
            cancel(context, id);
        }
        // Cleared so that a later call does not cancel the same ids again.
        mIds.clear();
    }

    /**
     * Removes only the notification posted under this id.
     */
    public static void cancel(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
