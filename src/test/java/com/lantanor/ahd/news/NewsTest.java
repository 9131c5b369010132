/*
 * These tests drive the news screens against the stub server: home-screen tiles and cards, the
 * channel screen with its column tabs, column sorting, the paged column feed, special topics and
 * adverts. Most tests start MainActivity or ReleaseActivity, wait for the tabs or feed rows that
 * the stub data yields, then tap views and check the extras of the next started activity or the
 * counters the stub server records. State is shared through StubServer's data, which some tests
 * edit before a screen loads, and through shared preferences, which hold the saved column order
 * and its edited flag.
 */
package com.lantanor.ahd.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.AdvertiseActivity;
import com.lantanor.ahd.activity.AtlasNewsActivity;
import com.lantanor.ahd.activity.ColumnSortActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.ReleaseActivity;
import com.lantanor.ahd.activity.SpecialNewsActivity;
import com.lantanor.ahd.adapter.ReleaseHomeAdapter;
import com.lantanor.ahd.adapter.SpecialNewsAdapter;
import com.lantanor.ahd.fragment.MagazineFragment;
import com.lantanor.ahd.fragment.ReleaseHomeFragment;
import com.lantanor.ahd.model.SpecialNewsList;
import com.lantanor.ahd.server.StubServer;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NewsTest extends ServerBacked {

    /** Runs what the app posted with a delay (load more and refresh wait a second). */
    private static void later() {
        // Idling 1100 ms instead of 1000 leaves a margin, so a task posted for exactly one second
        // is already due when idling stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Each call builds a fresh MainActivity and returns the intent the tile fired without starting
     * it, so the caller can read its extras or start it. The result is null if the click started
     * nothing.
     */
    private static Intent open(int tile) {
        MainActivity home = start(MainActivity.class);
        click(home.findViewById(tile));
        return shadowOf(home).getNextStartedActivity();
    }

    /** The device's networks as Android names them: mobile data on, Wi-Fi on or off. */
    private void networks(boolean wifi) {
        // Both network types are registered on each call. Mobile is always connected, so
        // networks(false) leaves mobile data as the only connected network.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", wifi));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // The detailed state is looked up by the plain state's name, so CONNECTED maps to
        // CONNECTED and DISCONNECTED to DISCONNECTED. The subtype is 0 and the network is marked
        // available.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
        // Set by reflection so that the info reports the given type name, such as "WIFI", to code
        // that checks names rather than type constants.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private static ReleaseActivity channel(String channelId, int tabs) {
        ReleaseActivity a = start(ReleaseActivity.class, new Intent().putExtra("channelId", channelId).putExtra("title", "频道"));
        await(() -> tabs(a).size() == tabs);
        return a;
    }

    private static List<String> tabs(ReleaseActivity a) {
        // The indicator's first child is the row that holds one TextView per tab. The casts fail
        // if that layout changes.
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(R.id.release_indicator)).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            texts.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void tab(ReleaseActivity a, int i) {
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.release_indicator)).getChildAt(0)).getChildAt(i));
    }

    private static void drag(ViewGroup flow, int from, int to) {
        View target = flow.getChildAt(to);
        // The drop point is the centre of the target chip in the flow's coordinates; a target with
        // left 200 and width 100 gives x = 250.
        float x = target.getLeft() + target.getWidth() / 2f, y = target.getTop() + target.getHeight() / 2f;
        // The long click starts the drag, so no ACTION_DOWN is sent; the MOVE and the UP both land
        // on the target's centre.
        flow.getChildAt(from).performLongClick();
        long t = SystemClock.uptimeMillis();
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static List<String> chips(ViewGroup flow) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(((TextView) flow.getChildAt(i).findViewById(R.id.item_drag_flow_tv)).getText().toString());
        }
        return texts;
    }

    @Test
    public void homeTileOpensTheChannelWithPinnedColumnFirstThenBySort() {
        // Only the tile's channelId is checked here; the release tile's intent is started below so
        // its tabs can be checked.
        assertEquals("2502000000000000", open(R.id.main_economic_layout).getStringExtra("channelId"));
        Intent intent = open(R.id.main_release_layout);
        assertEquals("新区发布", intent.getStringExtra("title"));
        ReleaseActivity a = start(ReleaseActivity.class, intent);
        await(() -> tabs(a).size() == 3);
        // The expected tab order is the pinned column first, then the rest in sort order.
        assertEquals(Arrays.asList("要闻", "民生", "政务"), tabs(a));
        assertEquals("新区发布", ((TextView) a.findViewById(R.id.release_title)).getText().toString());
        // Opening the channel counts one view of the first column; choosing the third tab then
        // counts one view of that column.
        await(() -> StubServer.counter("channelNum", "2501000100000000") == 1);
        tab(a, 2);
        await(() -> StubServer.counter("channelNum", "2501000200000000") == 1);

        // The second stub channel's columns are replaced by an empty array. The screen must still
        // dismiss its loading dialog and show no tabs.
        StubServer.array("channels").get(1).getAsJsonObject().add("columns", new JsonArray());
        ReleaseActivity empty = start(ReleaseActivity.class, new Intent().putExtra("channelId", "2502000000000000"));
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, tabs(empty).size());
    }

    @Test
    public void seeNewChannelEndsWithTheMagazineTabAndWarnsOffWifi() {
        // This must run before the screen starts, because the warning depends on Wi-Fi being off
        // when the magazine tab is chosen.
        networks(false);
        ReleaseActivity a = start(ReleaseActivity.class, open(R.id.main_see_new_layout));
        await(() -> tabs(a).size() == 3);
        assertEquals(Arrays.asList("视频", "图片", "高新杂志"), tabs(a));
        assertEquals(View.GONE, a.findViewById(R.id.release_title_more).getVisibility());
        tab(a, 2);
        // Choosing the magazine tab swaps the layouts: release_ll2 is shown and release_ll1 is
        // hidden. Going back to tab 0 shows release_ll1 again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.release_ll2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.release_ll1).getVisibility());
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(warning).getMessage().toString().contains("运营商网络"));
        MagazineFragment magazine = fragment(a, MagazineFragment.class);
        // The magazine fragment must be marked visible to the user and have its view attached to a
        // parent.
        assertTrue(magazine.getUserVisibleHint());
        assertNotNull(magazine.getView().getParent());
        tab(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.release_ll1).getVisibility());
    }

    @Test
    public void onWifiTheMagazineTabGivesNoDataWarning() {
        networks(true);
        ReleaseActivity a = channel("2504000000000000", 3);
        tab(a, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.release_ll2).getVisibility());
        // With Wi-Fi connected, no alert dialog is created at all during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void reorderedColumnsComeBackInTheSavedOrder() {
        ReleaseActivity a = channel("2501000000000000", 3);
        click(a.findViewById(R.id.release_title_more));
        Intent request = shadowOf(a).getNextStartedActivity();
        ColumnSortActivity sort = start(ColumnSortActivity.class, request);
        ViewGroup flow = (ViewGroup) sort.findViewById(R.id.drag_flowLayout);
        assertEquals(Arrays.asList("要闻", "民生", "政务"), chips(flow));
        // Dragging the first chip has no effect: the order stays the same and the edited flag
        // stays 0.
        drag(flow, 0, 2);
        assertEquals(Arrays.asList("要闻", "民生", "政务"), chips(flow));
        assertEquals(0, SharedPreferenceUtil.getSharedIntData(app, "sp_edit_columns"));
        // Moving the last chip onto the middle one swaps them and sets the edited flag to 1.
        drag(flow, 2, 1);
        assertEquals(Arrays.asList("要闻", "政务", "民生"), chips(flow));
        assertEquals(1, SharedPreferenceUtil.getSharedIntData(app, "sp_edit_columns"));
        // Each later() between drags runs whatever the previous drag posted with a delay, before
        // the next drag starts.
        later();
        drag(flow, 2, 1);
        // A fresh channel screen shows the order left by the third drag, which moved the two chips
        // back.
        assertEquals(Arrays.asList("要闻", "民生", "政务"), tabs(channel("2501000000000000", 3)));
        later();
        drag(flow, 2, 1);
        sort.onBackPressed();
        // The sort screen's result is passed back by hand, because Robolectric does not route
        // results between activities started separately.
        shadowOf(a).receiveResult(request, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
        assertEquals(Arrays.asList("要闻", "政务", "民生"), tabs(a));
        // A cancelled result with no data must leave the tabs as they are.
        shadowOf(a).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList("要闻", "政务", "民生"), tabs(a));

        ReleaseActivity again = channel("2501000000000000", 3);
        assertEquals(Arrays.asList("要闻", "政务", "民生"), tabs(again));
    }

    @Test
    public void savedOrderDropsRemovedColumnsAndAppendsNewOnes() {
        // A stored flag of 1 makes the channel screen use the saved order in sp_release_columns.
        SharedPreferenceUtil.setSharedIntData(app, "sp_edit_columns", 1);
        SharedPreferenceUtil.setSharedStringData(app, "sp_release_columns", "[{\"CHANNELID\":\"2501000300000000\",\"CHANNELNAME\":\"民生\"},"
                + "{\"CHANNELID\":\"2501000200000000\",\"CHANNELNAME\":\"政务\"},{\"CHANNELID\":\"2501000100000000\",\"CHANNELNAME\":\"要闻\",\"ISTOP\":1}]");
        JsonArray columns = StubServer.array("channels").get(0).getAsJsonObject().getAsJsonArray("columns");
        // Removing the server's first column drops 政务 from the saved order; 文旅 is new, so it has
        // no saved place.
        columns.remove(0);
        JsonObject added = new JsonObject();
        added.addProperty("CHANNELID", "2501000400000000");
        added.addProperty("CHANNELNAME", "文旅");
        added.addProperty("SORT", 9);
        columns.add(added);
        ReleaseActivity a = channel("2501000000000000", 3);
        // The saved order wins over the pinned flag, so 要闻 stays second. The removed column is
        // gone and the new one is appended last.
        assertEquals(Arrays.asList("民生", "要闻", "文旅"), tabs(a));
    }

    @Test
    public void columnFeedPagesToTheEndAndRefreshes() {
        ReleaseActivity a = channel("2501000000000000", 3);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.fragment_release_recy);
        // The first page gives 11 adapter items. The count goes 11, 13, 14 as the retried page and
        // then the next page arrive.
        await(() -> list.getAdapter().getItemCount() == 11);
        // page 2 fails first; the next scroll to the end asks for it again
        failedPageAskedAgain(list, "news", 10);
        until(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        later();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, list.getAdapter().getItemCount());
        list.scrollToPosition(13);
        later();
        // After the last load-more, adapter position 13 holds the end-of-list row, whose first
        // child shows this text.
        assertEquals("没有更多了", ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(13).itemView).getChildAt(0)).getText().toString());

        ReleaseHomeFragment feed = null;
        // The loop keeps the last ReleaseHomeFragment whose user-visible hint is set, which is the
        // selected column's feed.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReleaseHomeFragment && f.getUserVisibleHint()) {
                feed = (ReleaseHomeFragment) f;
            }
        }
        // a pull to refresh that fails stops its spinner, and the rows still shown open their news
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.fragment_release_swipeLayout);
        // With "news" removed, the refresh request fails. It is put back right after the spinner
        // stops, so later requests succeed.
        JsonElement news = StubServer.data.remove("news");
        swipe.setRefreshing(true);
        feed.onRefresh();
        until(() -> !swipe.isRefreshing());
        StubServer.data.add("news", news);
        tap(row(list, 1));
        assertEquals("1001", started(GraphicNewsActivity.class).getStringExtra("newsId"));
        feed.onRefresh();
        // A successful refresh brings the feed back to the first page alone, which is 11 items.
        until(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void feedRowsAndBannerOpenTheScreenForTheirNewsType() {
        ReleaseActivity a = channel("2501000000000000", 3);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.fragment_release_recy);
        await(() -> list.getAdapter().getItemCount() == 11);
        tap(row(list, 1));
        Intent graphic = started(GraphicNewsActivity.class);
        assertEquals("1001", graphic.getStringExtra("newsId"));
        // Rows 1, 2, 6 and 7 each open a different screen. Row 5's target is checked only through
        // its type extra.
        assertEquals(1, graphic.getIntExtra("type", 0));
        tap(row(list, 2));
        assertEquals("1002", started(AtlasNewsActivity.class).getStringExtra("newsId"));
        tap(row(list, 5));
        assertEquals(3, nextStarted().getIntExtra("type", 0));
        tap(row(list, 6));
        assertEquals("1006", started(SpecialNewsActivity.class).getStringExtra("newsId"));
        tap(row(list, 7));
        Intent advert = started(AdvertiseActivity.class);
        assertEquals("http://news-portal.example/ad/apartment.html", advert.getStringExtra("url"));
        assertEquals("新区人才公寓开放申请", advert.getStringExtra("title"));
        // Opening an advert row records one hit for that news id on the stub server.
        await(() -> StubServer.counter("newsNum", "1007") == 1);

        // Scrolling back to the top and running delayed work lets the banner lay out its pages
        // before one is clicked.
        list.scrollToPosition(0);
        later();
        ViewGroup pages = (ViewGroup) ((ViewGroup) a.findViewById(R.id.fragment_release_banner)).getChildAt(0);
        await(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals("1002", started(AtlasNewsActivity.class).getStringExtra("newsId"));
        // The banner click opens the atlas screen and records one hit under the key "3".
        await(() -> StubServer.counter("newsNum", "3") == 1);
    }

    @Test
    public void specialTopicShowsItsTextAndNews() throws Exception {
        // The fifth stub news item gets an empty digest and no first image before the topic loads.
        // This checks how a row binds with those fields missing.
        JsonObject video = StubServer.array("news").get(4).getAsJsonObject();
        video.addProperty("digest", "");
        video.remove("newsImg1");
        SpecialNewsActivity special = start(SpecialNewsActivity.class, new Intent().putExtra("newsId", "1006"));
        RecyclerView list = (RecyclerView) special.findViewById(R.id.special_news_recy);
        await(() -> list.getAdapter() != null);
        assertEquals("聚焦新区两会", ((TextView) special.findViewById(R.id.special_news_title)).getText().toString());
        assertEquals("新区两会专题报道", ((TextView) special.findViewById(R.id.special_news_content)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        tap(row(list, 1));
        assertEquals("1002", started(AtlasNewsActivity.class).getStringExtra("newsId"));

        ReleaseHomeAdapter adapter = (ReleaseHomeAdapter) list.getAdapter();
        BaseViewHolder held = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(held, 0);
        // The same holder is bound to row 0 and then to row 2, so the empty digest must replace
        // the text left by the earlier bind.
        adapter.bindViewHolder(held, 2);
        assertEquals("", ((TextView) held.itemView.findViewById(R.id.item_release_home_video_content)).getText().toString());

        List<SpecialNewsList> untagged = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            JSONObject json = new JSONObject(StubServer.array("news").get(i).toString());
            // With "tag" removed, the items are parsed into SpecialNewsList objects, which
            // exercises the adapter without the tag field.
            json.remove("tag");
            untagged.add(new SpecialNewsList());
            untagged.get(i).parse(json);
        }
        SpecialNewsAdapter topic = new SpecialNewsAdapter(untagged);
        held = topic.createViewHolder(list, topic.getItemViewType(0));
        topic.bindViewHolder(held, 0);
        topic.bindViewHolder(held, 1);
        // After the holder is rebound to item 1, the video section is hidden and the atlas section
        // is shown.
        assertEquals(View.GONE, held.itemView.findViewById(R.id.item_release_home_video_lin).getVisibility());
        assertEquals(View.VISIBLE, held.itemView.findViewById(R.id.item_release_home_atlas_lin).getVisibility());
    }

    @Test
    public void advertShowsThePageAtItsUrlUnderItsTitle() {
        AdvertiseActivity advert = start(AdvertiseActivity.class, new Intent().putExtra("url", "http://news-portal.example/ad/expo.html")
                .putExtra("title", "新区招商推介会").putExtra("content", "诚邀企业入驻").putExtra("image", "img/p4.jpg"));
        assertEquals("新区招商推介会", ((TextView) advert.findViewById(R.id.advertise_title)).getText().toString());
        WebView page = (WebView) advert.findViewById(R.id.advertise_webview);
        assertEquals("http://news-portal.example/ad/expo.html", shadowOf(page).getLastLoadedUrl());
        advert.findViewById(R.id.advertise_iv_back).performClick();
        assertTrue(advert.isFinishing());
    }

    @Test
    public void homeCardsAndRecommendedNewsOpenTheirArticles() {
        MainActivity home = start(MainActivity.class);
        RecyclerView list = (RecyclerView) home.findViewById(R.id.main_ahd_recomment_recy);
        // The home screen is ready once the recommended list has 3 items; the cards above it are
        // clicked after that.
        await(() -> list.getAdapter().getItemCount() == 3);
        click(home.findViewById(R.id.main_big_img_news_left_layout));
        assertEquals("1001", started(GraphicNewsActivity.class).getStringExtra("newsId"));
        click(home.findViewById(R.id.main_big_img_news_right_layout));
        assertEquals("1002", started(AtlasNewsActivity.class).getStringExtra("newsId"));
        tap(row(list, 1));
        assertEquals("1002", started(AtlasNewsActivity.class).getStringExtra("newsId"));
        click(home.findViewById(R.id.main_ahd_recommend_layout_more));
        assertEquals("2501000000000000", nextStarted().getStringExtra("channelId"));
        click(home.findViewById(R.id.main_see_information));
        started(ReleaseActivity.class);
        // Opening other screens from home must not finish the home activity.
        assertFalse(home.isFinishing());
    }
}
