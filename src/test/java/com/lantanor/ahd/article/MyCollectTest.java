/*
 * Checks the collections screen: entries added to StubServer's collects for user 1 appear as rows
 * in the first fragment, a tap opens the article, and a left swipe uncollects it. Midway, the
 * collects array is taken out of the store so a refresh fails, then put back, to show that rows
 * already shown still respond to a tap and a swipe. The second fragment, reached through the
 * picture tab, lists the atlas article and opens AtlasNewsActivity.
 */
package com.lantanor.ahd.article;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.AtlasNewsActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.MyCollectActivity;
import com.lantanor.ahd.fragment.NewsCollectHomeFragment;
import com.lantanor.ahd.server.StubServer;

import org.junit.Test;

public class MyCollectTest extends ArticleBase {

    /**
     * User id 1 matches the account logIn signs in with, so these entries belong to the logged-in
     * user.
     */
    private static void collected(String newsId) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", 1);
        c.addProperty("newsId", newsId);
        StubServer.array("collects").add(c);
    }

    /** A finger dragging the row leftwards across the screen. */
    private static void swipeLeft(View row) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // Starts 5 px inside the row's right edge at its vertical middle; for a 1080 px row, x
        // begins at left + 1075 and each of the ten moves shifts it another 108 px left.
        float x = at[0] + row.getWidth() - 5, y = at[1] + row.getHeight() / 2f;
        View root = row.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Moves are 10 ms apart and the up comes at 110 ms; sent through the root view so the
            // list's own touch handling sees an ordinary drag.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - row.getWidth() * i / 10f, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - row.getWidth(), y, 0));
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_my_collect_news_title)).getText().toString();
    }

    @Test
    public void myCollectionsOpenTheArticleAndASwipeUncollects() {
        collected("1003");
        collected("1002");
        logIn("13800000001", "123456");
        MyCollectActivity a = start(MyCollectActivity.class);
        RecyclerView news = (RecyclerView) a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fragment_release_recy);
        until(() -> news.getChildCount() == 2);
        assertEquals("新区马拉松鸣枪开跑", title(news, 0));
        assertEquals("科技园新项目签约", title(news, 1));
        tap(news.getChildAt(0));
        Intent open = started(GraphicNewsActivity.class);
        assertEquals("1003", open.getStringExtra("newsId"));

        // a pull to refresh that fails leaves the rows shown, and a tap and a swipe still take their news
        JsonElement collects = StubServer.data.remove("collects");
        ((NewsCollectHomeFragment) a.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        until(() -> "网络错误".equals(toast()));
        StubServer.data.add("collects", collects);
        tap(news.getChildAt(0));
        assertEquals("1003", started(GraphicNewsActivity.class).getStringExtra("newsId"));
        swipeLeft(news.getChildAt(0));
        // The store held one further collect besides the two added here, so its size goes from 3
        // to 2 to 1 as each swipe removes the top row's entry.
        until(() -> StubServer.array("collects").size() == 2 && news.getChildCount() == 1);
        assertEquals("取消收藏成功", toast());
        swipeLeft(news.getChildAt(0));
        until(() -> StubServer.array("collects").size() == 1 && news.getChildCount() == 0);
        assertEquals("1002", StubServer.array("collects").get(0).getAsJsonObject().get("newsId").getAsString());

        // Switches to the picture tab, whose fragment is the second in the manager's list.
        tap(a.findViewById(R.id.my_collect_image_show));
        RecyclerView pictures = (RecyclerView) a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fragment_release_recy);
        until(() -> pictures.getChildCount() == 1);
        tap(pictures.getChildAt(0));
        open = started(AtlasNewsActivity.class);
        assertEquals("1002", open.getStringExtra("newsId"));
    }
}
