/*
 * Covers the message box, feedback and message paging against the stub server: MessageApi.notify
 * seeds messages, the test logs in, opens MyMessageActivity, and reads each tab's RecyclerView.
 * The list and title helpers pick a tab's list by its fragment position and read a row's title.
 * Opening the notify tab is expected to reset the shared unread count and hide the dots on the
 * main and user-centre screens. Paging tests remove and restore the stub server's messages data to
 * make one page request fail and then succeed.
 */
package com.lantanor.ahd.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.CommentDetailActivity;
import com.lantanor.ahd.activity.FeedBackActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.MyMessageActivity;
import com.lantanor.ahd.activity.PersonalActivity;
import com.lantanor.ahd.activity.SystemFeedBackActivity;
import com.lantanor.ahd.fragment.NewMessageHomeFragment;
import com.lantanor.ahd.server.MessageApi;
import com.lantanor.ahd.server.StubServer;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends ServerBacked {
    /** The list of the "comment" (0) or "notify" (1) tab. */
    static RecyclerView list(MyMessageActivity box, int tab) {
        // The fragment's index in the fragment manager is taken to be the tab index, 0 for
        // comments and 1 for notifications.
        Fragment f = box.getSupportFragmentManager().getFragments().get(tab);
        // Both tabs use the same RecyclerView id, so it is looked up inside each fragment's own
        // view.
        return (RecyclerView) f.getView().findViewById(R.id.fragment_release_recy);
    }

    static String title(RecyclerView list, int i) {
        // getChildAt counts laid-out rows, not adapter positions, so i must be a row currently on
        // screen.
        return ((TextView) list.getChildAt(i).findViewById(R.id.item_my_message_comment_title)).getText().toString();
    }

    @Test
    public void notifyTabShowsOthersRepliesClearsTheDotAndOpensTheComment() {
        // what the comment endpoints keep: user 2 replies to user 1's comment 5 on news 1001,
        // user 1 comments on island post 3
        MessageApi.notify(StubServer.user(2), 1, 1, "1001", 1, "新区中心公园正式开园", 5, "说得好");
        MessageApi.notify(StubServer.user(1), null, 2, "3", 0, "", 0, "我也来说两句");
        logIn("13800000001", "123456");
        // An unread count of 1 makes the dots on both screens start out visible.
        SharedPreferenceUtil.setSharedIntData(app, "sp_user_message", 1);
        MainActivity main = start(MainActivity.class);
        PersonalActivity centre = start(PersonalActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_msg_noread).getVisibility());
        assertEquals(View.VISIBLE, centre.findViewById(R.id.personal_msg_noread).getVisibility());

        click(centre.findViewById(R.id.personal_layout_message));
        MyMessageActivity box = start(MyMessageActivity.class, nextStarted());
        RecyclerView mine = list(box, 0), others = list(box, 1);
        // The comment tab is checked by laid-out rows; the notify tab is not yet shown, so only
        // its adapter count is reliable. Its 2 items are the seeded reply and the feedback reply.
        await(() -> mine.getChildCount() == 1 && others.getAdapter().getItemCount() == 2);
        assertEquals("我在【互动岛】进行了评论", title(mine, 0));
        click(box.findViewById(R.id.my_message_notify));
        // Opening the notify tab resets the unread count to 0 and hides the dot on both open
        // screens.
        assertEquals(0, SharedPreferenceUtil.getSharedIntData(app, "sp_user_message"));
        assertEquals(View.GONE, main.findViewById(R.id.main_msg_noread).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.personal_msg_noread).getVisibility());
        // The long news title is cut short with an ellipsis inside the row title.
        assertEquals("市民小李在【新区中心公园…】对您的评论进行了回复", title(others, 0));
        assertEquals("青岛高新对您的反馈进行了回复", title(others, 1));

        // a pull to refresh, and a tap on a row still shown before page 1 comes again
        synchronized (StubServer.class) {
            ((NewMessageHomeFragment) box.getSupportFragmentManager().getFragments().get(1)).onRefresh();
            // Idling the main looper for a second lets the refresh's main-thread work run while
            // the StubServer class monitor is still held here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The tap hits the row shown before the refresh, which must still open that row's
            // comment.
            tap(row(others, 0));
        }
        Intent detail = started(CommentDetailActivity.class);
        assertEquals("1001", detail.getStringExtra("newsId"));
        assertEquals(5, detail.getIntExtra("commentId", 0));
        // Source 0 is what a reply on a news item carries; the island comment was seeded with a
        // different source.
        assertEquals(0, detail.getIntExtra("source", -1));
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        logIn("13800000001", "123456");
        click(start(PersonalActivity.class).findViewById(R.id.personal_layout_feedback));
        FeedBackActivity form = start(FeedBackActivity.class, nextStarted());
        // The phone field is prefilled from the logged-in user.
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.feedback_phone)).getText().toString());
        click(form.findViewById(R.id.feedback_submit));
        // Submitting with empty content only shows a toast and sends nothing.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
        click(form.findViewById(R.id.feedback_submit));
        await(form::isFinishing);
        // The store already holds one seeded feedback, so the new one is at index 1.
        assertEquals(2, StubServer.array("feedbacks").size());
        JsonObject kept = StubServer.array("feedbacks").get(1).getAsJsonObject();
        assertEquals("希望增加夜间模式", kept.get("content").getAsString());
        assertEquals(1, kept.get("userId").getAsInt());
        assertEquals("android", kept.get("device").getAsString());
    }

    @Test
    public void feedbackReplyOpensFromItsMessage() {
        logIn("13800000001", "123456");
        MyMessageActivity box = start(MyMessageActivity.class);
        click(box.findViewById(R.id.my_message_notify));
        RecyclerView others = list(box, 1);
        // The only notify row for user 1 is the seeded feedback reply.
        await(() -> others.getChildCount() == 1);
        tap(row(others, 0));
        Intent it = nextStarted();
        // That row opens the reply screen with feedBackId 1 instead of a comment detail.
        assertEquals(1, it.getIntExtra("feedBackId", 0));
        SystemFeedBackActivity reply = start(SystemFeedBackActivity.class, it);
        TextView sys = (TextView) reply.findViewById(R.id.feedback_sys);
        // The reply text arrives after the screen starts, so the test waits until it is non-empty.
        await(() -> sys.getText().length() > 0);
        assertEquals("感谢建议，末班车时间已在线路详情中显示。", sys.getText().toString());
        assertEquals("公交查询能否加上末班车时间？", ((TextView) reply.findViewById(R.id.feedback_my)).getText().toString());
        assertEquals("2026-12-02 10:00:00", ((TextView) reply.findViewById(R.id.sysfeedback_time)).getText().toString());
        assertEquals("2026-12-01 09:30:00", ((TextView) reply.findViewById(R.id.myfeedback_time)).getText().toString());
        click(reply.findViewById(R.id.sysfeedback_iv_back));
        assertTrue(reply.isFinishing());
    }

    @Test
    public void messagesComeTenAPageAndTheNextPageLoadsAtTheEnd() {
        // 11 replies plus the seeded feedback reply make 12 messages: a first page of 10, and 2 on
        // page 2.
        for (int i = 0; i < 11; i++) {
            MessageApi.notify(StubServer.user(2), 1, 1, "1001", 1, "新区中心公园正式开园", 0, "第" + i + "条");
        }
        logIn("13800000001", "123456");
        MyMessageActivity box = start(MyMessageActivity.class);
        click(box.findViewById(R.id.my_message_notify));
        RecyclerView others = list(box, 1);
        await(() -> others.getAdapter().getItemCount() == 10);
        // page 2 fails first; the next scroll to the end asks for it again
        JsonElement messages = StubServer.data.remove("messages");
        others.scrollToPosition(9);
        until(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.data.add("messages", messages);
        // With no view cache, rows scrolled back into view are rebound, so reaching the end can
        // ask for page 2 again.
        others.setItemViewCacheSize(0);
        for (int at : new int[]{0, 4, 9}) {
            others.scrollToPosition(at);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The retry brings in the remaining 2 messages.
        until(() -> others.getAdapter().getItemCount() == 12);
        others.scrollToPosition(11);
        // Scrolling to the last row again and letting work settle must not load another page or
        // add duplicates, so the count stays 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle(300);
        assertEquals(12, others.getAdapter().getItemCount());
    }
}
