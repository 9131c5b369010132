/*
 * Exercises the comment list (CommentActivity) and the single-comment page (CommentDetailActivity)
 * against StubServer: writing, replying, reporting, deleting, paging, refreshing and the result
 * each screen hands back. News comments are opened with source 0 and a newsId, and island posts
 * with source 1 and an interactId. The helpers loaded and replies read adapter and row state that
 * each step waits on with until. A deletion opens an AlertDialog that confirmDelete answers, and
 * stored then checks StubServer's store under its class lock.
 */
package com.lantanor.ahd.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.CommentDetailActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.IslandItemDetailActivity;
import com.lantanor.ahd.server.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CommentTest extends ArticleBase {

    /**
     * Opens the list for a news article as the article screen would, passing 1 as the starting
     * commentCount that the list later returns in its result.
     */
    private static CommentActivity comments(String newsId) {
        return start(CommentActivity.class, new Intent().putExtra("newsId", newsId).putExtra("source", 0)
                .putExtra("type", 1).putExtra("commentCount", 1));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static RecyclerView replies(View row) {
        return (RecyclerView) row.findViewById(R.id.item_comment_recy);
    }

    /** The rows the list holds (its end-of-list footer is a row too). */
    private static int loaded(RecyclerView list) {
        // Reads the adapter's data rather than the RecyclerView's child views, so rows not yet
        // laid out are counted too.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void theListWritesRepliesReportsDeletesAndGivesTheCountBack() {
        logIn("13800000001", "123456");
        CommentActivity a = comments("1001");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.comment_recy);
        until(() -> loaded(list) == 1);
        assertEquals("新区中心公园正式开园", text(a.findViewById(R.id.comment_title)));

        tap(a.findViewById(R.id.comment_content_img));
        write("我也去看看");
        until(() -> loaded(list) == 2);
        // The new comment is inserted at the top, row 0; row 1 belongs to another user, so its
        // delete control stays hidden.
        assertEquals("我也去看看", text(row(list, 0).findViewById(R.id.item_comment_content)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_comment_delete).getVisibility());

        tap(row(list, 1).findViewById(R.id.item_comment_reply));
        write("谢谢推荐");
        // A reply adds no top-level row; it shows in row 1's nested reply list, and the store
        // links it to comment 1 through parentId.
        until(() -> loaded(list) == 2 && replies(row(list, 1)).getChildCount() == 2);
        assertEquals(1, stored("谢谢推荐").get("parentId").getAsInt());
        tap(row(list, 1).findViewById(R.id.item_comment_jubao));
        assertEquals("举报成功，感谢您的反馈", toast());

        // Deleting the user's own comment at row 0 must remove it both from the store and from the
        // list.
        tap(row(list, 0).findViewById(R.id.item_comment_delete));
        confirmDelete();
        until(() -> stored("我也去看看") == null && loaded(list) == 1);

        tap(a.findViewById(R.id.comment_title));
        Intent article = started(GraphicNewsActivity.class);
        assertEquals("1001", article.getStringExtra("newsId"));
        tap(a.findViewById(R.id.comment_iv_back));
        // A news list returns result code 3 with commentCount, whereas an island list returns 2
        // along with the row position.
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("commentCount", 0));
    }

    @Test
    public void aCommentsPageRepliesAndDeletesTheRightReply() {
        // Two more replies under comment 1 give its row three nested replies, enough for the third
        // reply's "more" link to open the detail page.
        seedComment(3, "news", "1001", 1, "西门也能停");
        seedComment(4, "news", "1001", 1, "周末人多");
        logIn("13800000001", "123456");
        RecyclerView list = (RecyclerView) comments("1001").findViewById(R.id.comment_recy);
        until(() -> loaded(list) == 1 && replies(row(list, 0)).getChildCount() == 3);
        tap(replies(row(list, 0)).getChildAt(2).findViewById(R.id.item_comment_more));

        // The detail page is started with the very intent the list issued for that link.
        CommentDetailActivity d = start(CommentDetailActivity.class, nextStarted());
        RecyclerView rows = (RecyclerView) d.findViewById(R.id.item_comment_detail_recy);
        until(() -> loaded(rows) == 3);
        assertEquals("新区中心公园正式开园", text(d.findViewById(R.id.comment_title)));
        assertEquals("市民小李", text(d.findViewById(R.id.item_comment_detail_title)));
        assertEquals("公园很漂亮，周末带孩子去", text(d.findViewById(R.id.comment_detail_mcontent)));
        // The top comment does not belong to the logged-in user, so the page hides its delete
        // control.
        assertFalse(d.findViewById(R.id.comment_detail_delete).isShown());
        tap(d.findViewById(R.id.comment_title));
        assertEquals("1001", started(GraphicNewsActivity.class).getStringExtra("newsId"));

        tap(d.findViewById(R.id.comment_detail_reply));
        write("我也常去");
        until(() -> loaded(rows) == 4);
        // On the detail page a new reply is appended at the end, row 3, unlike the list's top
        // insertion; the asserts after the delete check that only that reply went and its siblings
        // stayed.
        tap(row(rows, 3).findViewById(R.id.item_comment_detail_delete));
        confirmDelete();
        until(() -> loaded(rows) == 3);
        assertNull(stored("我也常去"));
        assertNotNull(stored("东门停车方便"));
        assertNotNull(stored("周末人多"));
        tap(d.findViewById(R.id.comment_detail_iv_back));
        assertTrue(d.isFinishing());
    }

    @Test
    public void theAuthorDeletesTheWholeCommentFromItsPage() {
        logIn("13800000001", "123456");
        CommentActivity a = comments("1003");
        // The title arrives from the server, so waiting for it means the page has loaded before
        // the write.
        until(() -> "新区马拉松鸣枪开跑".equals(text(a.findViewById(R.id.comment_title))));
        tap(a.findViewById(R.id.comment_content_img));
        write("加油");
        until(() -> stored("加油") != null);
        int id = stored("加油").get("id").getAsInt();
        // A reply by another user under the new comment checks that deleting a comment also takes
        // its replies.
        seedComment(50, "news", "1003", id, "一起跑");

        // Opened directly by commentId, with no list in between.
        CommentDetailActivity d = start(CommentDetailActivity.class, new Intent().putExtra("source", 0)
                .putExtra("newsId", "1003").putExtra("commentId", id));
        until(() -> loaded((RecyclerView) d.findViewById(R.id.item_comment_detail_recy)) == 1);
        // Here the top comment is the user's own, so the delete control is shown.
        assertTrue(d.findViewById(R.id.comment_detail_delete).isShown());
        tap(d.findViewById(R.id.comment_detail_delete));
        confirmDelete();
        // Deleting the top comment finishes the page, and its seeded reply is gone from the store
        // as well.
        until(d::isFinishing);
        assertNull(stored("加油"));
        assertNull(stored("一起跑"));
    }

    @Test
    public void systemBackGivesTheNewCountToTheArticle() {
        logIn("13800000001", "123456");
        GraphicNewsActivity article = graphic("1001");
        TextView count = (TextView) article.findViewById(R.id.graphic_news_count);
        tap(article.findViewById(R.id.graphic_news_comment_lin));
        Intent open = shadowOf(article).getNextStartedActivityForResult().intent;
        CommentActivity a = start(CommentActivity.class, open);
        until(() -> loaded((RecyclerView) a.findViewById(R.id.comment_recy)) == 1);
        tap(a.findViewById(R.id.comment_content_img));
        write("好消息");
        until(() -> loaded((RecyclerView) a.findViewById(R.id.comment_recy)) == 2);
        // The system back key, not the back image, must also set the result carrying the new
        // count.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        // Hands the list's result to the article as the framework would, after which the article
        // shows the raised count of 2.
        shadowOf(article).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void listsLoadAPageAtATimeAndRefresh() throws Exception {
        // Twelve top-level comments and seven replies under comment 10 give the list pages of 10
        // (10, then 12 after scrolling to the last row, back to 10 after refresh) and the detail
        // page pages of 5 (5, then 7).
        for (int i = 0; i < 12; i++) {
            seedComment(10 + i, "news", "1004", 0, "评论" + i);
        }
        for (int i = 0; i < 7; i++) {
            seedComment(30 + i, "news", "1004", 10, "回复" + i);
        }
        CommentActivity a = comments("1004");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.comment_recy);
        until(() -> loaded(list) == 10);
        list.scrollToPosition(9);
        until(() -> loaded(list) == 12);
        a.onRefresh();
        until(() -> loaded(list) == 10);
        // a pull while the network is down: the spinner stops with the error
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.comment_swipe_layout);
        // Port 1 is what this test sets to make the next request fail; StubServer.start is called
        // after the error so the detail part below reaches the server again.
        System.setProperty("http.proxyPort", "1");
        // The spinner is switched on first, so the assertion after the error shows that the
        // failure path turns it off.
        swipe.setRefreshing(true);
        a.onRefresh();
        until(() -> "网络错误".equals(toast()));
        StubServer.start();
        assertFalse(swipe.isRefreshing());

        CommentDetailActivity d = start(CommentDetailActivity.class, new Intent().putExtra("source", 0)
                .putExtra("newsId", "1004").putExtra("commentId", 10));
        RecyclerView rows = (RecyclerView) d.findViewById(R.id.item_comment_detail_recy);
        until(() -> loaded(rows) == 5);
        rows.scrollToPosition(4);
        until(() -> loaded(rows) == 7);
    }

    @Test
    public void islandPostsKeepTheirOwnComments() {
        logIn("13800000001", "123456");
        // An island list takes interactId, title and position from the intent in place of the news
        // extras.
        CommentActivity a = start(CommentActivity.class, new Intent().putExtra("source", 1).putExtra("interactId", 7)
                .putExtra("title", "岛上新鲜事").putExtra("position", 4));
        until(() -> "岛上新鲜事".equals(text(a.findViewById(R.id.comment_title))));
        tap(a.findViewById(R.id.comment_content_img));
        write("岛上见");
        RecyclerView list = (RecyclerView) a.findViewById(R.id.comment_recy);
        until(() -> loaded(list) == 1);
        // The stored comment is filed under kind "interact" with the post id as its target, not
        // under a news id.
        assertEquals("interact", stored("岛上见").get("kind").getAsString());
        assertEquals("7", stored("岛上见").get("target").getAsString());
        tap(row(list, 0).findViewById(R.id.item_comment_reply));
        write("我也来");
        until(() -> replies(row(list, 0)).getChildCount() == 1);
        // Exactly one more dialog after the tap means deleting one's own reply opens a single
        // confirmation.
        int shown = ShadowDialog.getShownDialogs().size();
        tap(replies(row(list, 0)).getChildAt(0).findViewById(R.id.item_comment_detail_delete));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        tap(a.findViewById(R.id.comment_title));
        Intent post = started(IslandItemDetailActivity.class);
        assertEquals(7, post.getIntExtra("interactId", 0));
        tap(a.findViewById(R.id.comment_iv_back));
        // The island result carries code 2 and returns position 4, so the opener can tell which
        // row to update.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals(4, shadowOf(a).getResultIntent().getIntExtra("position", 0));
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("commentCount", 0));
    }
}
