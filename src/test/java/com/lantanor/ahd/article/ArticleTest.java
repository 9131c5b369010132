/*
 * Drives the graphic and atlas article screens against StubServer's data, checking what each
 * screen shows and what the store records. Each test opens a screen through ArticleBase.graphic or
 * start, acts on its views, then polls with until until the screen or the store reflects the
 * action. Collecting and commenting depend on logIn having run first; logged out, the same taps
 * end in a toast and a started LoginActivity. The asserted counts assume the store's starting
 * comments and collects, with each test's own seeding on top.
 */
package com.lantanor.ahd.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.AtlasNewsActivity;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.server.StubServer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ArticleTest extends ArticleBase {

    /**
     * Returns the text as displayed, not a parsed number, so a capped count comes back as the
     * string "999+".
     */
    private static String count(GraphicNewsActivity a) {
        return ((TextView) a.findViewById(R.id.graphic_news_count)).getText().toString();
    }

    @Test
    public void articlesShowTheirPageAndCommentCount() throws Exception {
        // graphic returns only once the count view is visible, so the count assertion below does
        // not race the count request.
        GraphicNewsActivity a = graphic("1001");
        // The graphic screen loads its page over https while the atlas screen below uses http;
        // each screen's own URL is pinned.
        assertEquals("https://news.example/user/news/jumpContent?newsId=1001",
                shadowOf((WebView) a.findViewById(R.id.graphic_news_webview)).getLastLoadedUrl());
        assertEquals("1", count(a));
        assertFalse(a.findViewById(R.id.graphic_news_collect_lin).isSelected());
        // the page's video asks for full screen; its bridge is called on another thread
        Object video = shadowOf((WebView) a.findViewById(R.id.graphic_news_webview)).getJavascriptInterface("androidVideo");
        // The bridge method runs on a separate thread that is joined before the check, and until
        // then polls because the orientation may be applied after the call has returned.
        Thread bridge = new Thread(() -> ReflectionHelpers.callInstanceMethod(video, "fullscreen"));
        bridge.start();
        bridge.join();
        until(() -> a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Seeded before the atlas screen starts, so its first count request already includes this
        // comment.
        seedComment(3, "news", "1002", 0, "夜景真美");
        AtlasNewsActivity b = start(AtlasNewsActivity.class, new Intent().putExtra("newsId", "1002"));
        assertEquals("http://news.example/user/news/jumpContent?newsId=1002",
                shadowOf((WebView) b.findViewById(R.id.atlas_news_webview)).getLastLoadedUrl());
        TextView atlasCount = (TextView) b.findViewById(R.id.atlas_news_count);
        until(() -> atlasCount.getVisibility() == View.VISIBLE);
        assertEquals("1", atlasCount.getText().toString());
    }

    @Test
    public void collectingAsksForLoginThenTogglesAndStays() {
        GraphicNewsActivity a = graphic("1001");
        // While logged out the click does not select the collect button; it shows the toast and
        // starts LoginActivity.
        a.findViewById(R.id.graphic_news_collect_lin).performClick();
        assertEquals("仅登录用户可进行此操作", toast());
        started(LoginActivity.class);

        logIn("13800000001", "123456");
        GraphicNewsActivity b = graphic("1001");
        b.findViewById(R.id.graphic_news_collect_lin).performClick();
        until(() -> b.findViewById(R.id.graphic_news_collect_lin).isSelected());
        assertEquals("收藏成功", toast());
        // A freshly opened screen must read the collected state from the server, so c starting
        // selected shows the collect made through b was stored.
        GraphicNewsActivity c = graphic("1001");
        until(() -> c.findViewById(R.id.graphic_news_collect_lin).isSelected());
        c.findViewById(R.id.graphic_news_collect_lin).performClick();
        until(() -> "取消收藏成功".equals(toast()));
        assertFalse(c.findViewById(R.id.graphic_news_collect_lin).isSelected());
        // A single entry after one collect and one uncollect means the toggle removed exactly the
        // entry it added and left the rest of the store alone.
        assertEquals(1, StubServer.array("collects").size());
    }

    @Test
    public void aCommentRaisesTheCountAndShowsInTheList() {
        logIn("13800000001", "123456");
        GraphicNewsActivity a = graphic("1001");
        a.findViewById(R.id.graphic_news_edit).performClick();
        write("开园第一天人很多");
        // The count on the open screen rises from 1 to 2 without reloading the article.
        until(() -> count(a).equals("2"));
        assertEquals("提交成功", toast());
        // The saved comment carries user id 1, the account logIn signs in with.
        assertEquals(1, stored("开园第一天人很多").get("userId").getAsInt());

        a.findViewById(R.id.graphic_news_comment_lin).performClick();
        // The comment link starts the list for a result and passes the updated count, 2, as
        // commentCount.
        Intent list = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(2, list.getIntExtra("commentCount", 0));
        CommentActivity comments = start(CommentActivity.class, list);
        until(() -> ((TextView) comments.findViewById(R.id.item_comment_content)) != null);
        assertEquals("开园第一天人很多", ((TextView) comments.findViewById(R.id.item_comment_content)).getText().toString());
        assertEquals("市民小王", ((TextView) comments.findViewById(R.id.item_comment_title)).getText().toString());
        tap(comments.findViewById(R.id.comment_title));
        started(GraphicNewsActivity.class);
    }

    @Test
    public void anEmptyCommentIsRefused() {
        logIn("13800000001", "123456");
        GraphicNewsActivity a = graphic("1001");
        a.findViewById(R.id.graphic_news_edit).performClick();
        // An empty text leaves both the displayed count and the stored comments unchanged.
        write("");
        until(() -> "评论内容不能为空".equals(toast()));
        assertEquals("1", count(a));
        assertEquals(2, StubServer.array("comments").size());
    }

    @Test
    public void sharingReportsThePlatform() {
        // The property chooses the platform the share reports; StubServer then counts shareNews
        // under the news id joined with a platform number, and shareNum under the news id alone.
        System.setProperty("sharesdk.share.platform", "WechatMoments");
        GraphicNewsActivity a = graphic("1001");
        a.findViewById(R.id.graphic_news_share_lin).performClick();
        until(() -> StubServer.counter("shareNews", "1001:3") == 1);
        assertEquals(1, StubServer.counter("shareNum", "1001"));
        // OnekeyShare.last holds the parameters of the most recent share, which carries the
        // article's title and page URL as a web page share.
        Platform.ShareParams shared = OnekeyShare.last;
        assertEquals("新区中心公园正式开园", shared.title);
        assertEquals("https://news.example/user/news/jumpContent?newsId=1001", shared.url);
        assertEquals(Platform.SHARE_WEBPAGE, shared.shareType);
    }

    @Test
    public void aCountOverTheCapStillOpensTheComments() {
        // Seeds 1000 comments on news 1003, more than the displayed count can show.
        for (int i = 0; i < 1000; i++) {
            seedComment(100 + i, "news", "1003", 0, "第" + i + "条");
        }
        GraphicNewsActivity a = graphic("1003");
        // Past the cap the label reads "999+", and the extra handed to the comment list is capped
        // too, at 999.
        assertEquals("999+", count(a));
        a.findViewById(R.id.graphic_news_comment_lin).performClick();
        assertEquals(999, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("commentCount", 0));
    }
}
