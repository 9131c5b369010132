/*
 * Feeds push messages to the app's push receiver and checks how it reacts in the foreground and in
 * the background. The push helper broadcasts a message to the app's own package and idles the main
 * looper so the receiver has run before the test goes on. inBackground sets the importance the
 * shadow ActivityManager reports for the process, and that decides between an in-app dialog and a
 * status bar notification. FEEDBACK_PUSH is the base message; tests derive variants by replacing
 * its id, type or newsId.
 */
package com.lantanor.ahd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.SystemFeedBackActivity;
import com.lantanor.ahd.activity.WeatherActivity;
import com.lantanor.ahd.server.StubServer;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PushTest extends ServerBacked {
    /**
     * In this message, id 7 becomes the notification id, type 3 routes to the feedback reply, and
     * newsId "1" becomes feedBackId 1.
     */
    private static final String FEEDBACK_PUSH = "{\"id\":7,\"type\":3,\"newsId\":\"1\",\"title\":\"意见反馈\",\"content\":\"您的反馈有了回复\"}";

    /** The push service hands a message to the app. */
    void push(String message) {
        // Setting the package makes the broadcast reach only this app's receivers.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName()).putExtra("message", message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void inBackground(int importance) {
        // The shadow ActivityManager then reports one process for the package, with the given
        // importance.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        p.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    Notification notification(int id) {
        // Returns the notification posted under that id, or null if none was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void startingPushBindsAndLoginSendsTheChannel() {
        start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Starting MainActivity binds push, which saves the channel id in preferences.
        String channel = SharedPreferenceUtil.getSharedStringData(app, "sp_user_channelId");
        assertNotNull(channel);
        logIn("13800000001", "123456");
        // Logging in must send the saved channel id to the server, where it is stored on the user
        // record.
        assertEquals(channel, StubServer.user(1).get("channelId").getAsString());
    }

    @Test
    public void anotherUsersCommentOnMyPostReachesMeInFront() {
        logIn("13800000002", "123456");
        CommentActivity post = start(CommentActivity.class, new Intent().putExtra("source", 1).putExtra("interactId", 3)
                .putExtra("title", "新开的图书馆"));
        post.findViewById(R.id.comment_content_img).performClick();
        write("推荐！");
        // User 2's comment on the post queues one push for the post's owner on the stub server.
        await(() -> StubServer.array("pushes").size() == 1);

        logIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        // Starting WeatherActivity keeps the app in the foreground with another screen on top, so
        // the push is expected to show as a dialog.
        start(WeatherActivity.class);
        push(StubServer.array("pushes").get(0).getAsJsonObject().get("message").getAsString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_msg_noread).getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有一条新消息", shadowOf(dialog).getTitle());
        assertEquals("市民小李对您进行了评论", shadowOf(dialog).getMessage());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent target = started(CommentActivity.class);
        assertEquals(3, target.getIntExtra("interactId", 0));
        // Confirming the dialog opens the commented post and resets the unread count to 0.
        assertEquals(0, SharedPreferenceUtil.getSharedIntData(app, "sp_user_message"));
    }

    @Test
    public void pushInBackgroundPostsANotificationThatOpensTheReply() {
        inBackground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        push(FEEDBACK_PUSH);
        // In the background, the message id 7 becomes the notification id.
        Notification n = notification(7);
        assertEquals("您的反馈有了回复", shadowOf(n).getContentTitle());
        assertNotNull(n.getLargeIcon());
        Intent target = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SystemFeedBackActivity.class.getName(), target.getComponent().getClassName());
        // The notification opens the reply screen with feedBackId taken from newsId, here 1.
        assertEquals(1, target.getIntExtra("feedBackId", 0));
        assertEquals(1, SharedPreferenceUtil.getSharedIntData(app, "sp_user_message"));
        // a process kept only by a service shows no screen either; the first notification keeps its own reply
        inBackground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE);
        // Service importance is also treated as background, so this second push with id 8 and
        // newsId "2" posts its own notification.
        push(FEEDBACK_PUSH.replace("\"id\":7", "\"id\":8").replace("\"newsId\":\"1\"", "\"newsId\":\"2\""));
        assertEquals(2, shadowOf(notification(8).contentIntent).getSavedIntent().getIntExtra("feedBackId", 0));
        // The first notification still opens reply 1, so each notification keeps its own intent.
        assertEquals(1, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("feedBackId", 0));
    }

    @Test
    public void pushOfAnUnknownTypeOrWithoutAnIdOpensNothing() {
        start(WeatherActivity.class);
        // Type 9 is not a known type, and replacing "\"1\"" only blanks newsId because id and type
        // are unquoted numbers.
        for (String message : new String[]{FEEDBACK_PUSH.replace("\"type\":3", "\"type\":9"), FEEDBACK_PUSH.replace("\"1\"", "\"\"")}) {
            push(message);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
            // A dialog is still shown, but confirming it starts nothing.
            assertNull(nextStarted());
        }
        inBackground(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        push(FEEDBACK_PUSH.replace("\"type\":3", "\"type\":9"));
        // In the background, both kinds of message still post a notification under their id.
        assertNotNull(notification(7));
        push(FEEDBACK_PUSH.replace("\"id\":7", "\"id\":8").replace("\"1\"", "\"\""));
        assertNotNull(notification(8));
    }
}
