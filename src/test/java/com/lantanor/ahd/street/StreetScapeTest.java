/*
 * These tests exercise the street camera screens: a hub with map, list and followed tabs, a marker
 * popup, follow and unfollow, and the video player. Following is stored through DBUtil and
 * reported to the stub server, whose counters confirm each follow, unfollow and play. Before each
 * test, and again inside the restart test, DBUtil's static instance is cleared, so followed
 * cameras must be read back from the database. Several tests wait on the hub's loaded state, which
 * is five markers and four list rows.
 */
package com.lantanor.ahd.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.StreetScapeActivity;
import com.lantanor.ahd.activity.StreetScapeVideoActivity;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.fragment.StreetScapeAttentionFragment;
import com.lantanor.ahd.fragment.StreetScapeListFragment;
import com.lantanor.ahd.server.StubServer;
import com.lantanor.ahd.utils.DBUtil;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StreetScapeTest extends ServerBacked {

    /** A new process: DBUtil's cache of followed cameras starts empty and reads the database. */
    @Before
    public void newProcess() throws Exception {
        Field instance = DBUtil.class.getDeclaredField("mDbUtil");
        instance.setAccessible(true);
        // The field is static, so set(null, null) needs no receiver. The lookup throws
        // NoSuchFieldException if the field is renamed.
        instance.set(null, null);
    }

    private StreetScapeActivity hub() {
        StreetScapeActivity hub = start(StreetScapeActivity.class);
        // One of the five markers has position -1, the location marker that the location-fix test
        // checks for. The list shows four cameras.
        await(() -> map(hub).getMarkers().size() == 5 && list(hub, StreetScapeListFragment.class).getCount() == 4);
        return hub;
    }

    private static BaiduMap map(StreetScapeActivity hub) {
        return ((MapView) hub.findViewById(R.id.streetscape_mv_display)).getMap();
    }

    private static ListView list(StreetScapeActivity hub, Class<? extends Fragment> tab) {
        return (ListView) fragment(hub, tab).getView().findViewById(R.id.streetscape_lv_display);
    }

    /** The tab's list once laid out with the given number of rows. */
    private static ListView tab(StreetScapeActivity hub, int tabId, Class<? extends Fragment> tab, int rows) {
        hub.findViewById(tabId).performClick();
        ListView list = list(hub, tab);
        // getChildCount counts the rows actually laid out, not the adapter's count, so this waits
        // for the visible rows.
        await(() -> list.getChildCount() == rows);
        return list;
    }

    private static String name(ListView list, int row, int nameId) {
        return ((TextView) list.getChildAt(row).findViewById(nameId)).getText().toString();
    }

    private static Marker camera(BaiduMap map, int position) {
        for (Marker m : map.getMarkers()) {
            if (m.getExtraInfo().getInt("position") == position) {
                return m;
            }
        }
        // If no marker carries the given "position" extra, the test fails with that position as
        // the message.
        throw new AssertionError(position);
    }

    private void assertPlays(String cameraId) {
        Intent play = started(StreetScapeVideoActivity.class);
        assertEquals("http://video.example/live/" + cameraId + ".mp4", play.getStringExtra("url"));
        await(() -> StubServer.counter("sundryNum", "3," + cameraId) == 1);
    }

    @Test
    public void hubOpensFromHomeAndLoadsTheSignedCameraList() {
        // Only create() is called; that is enough for the tile's click handler to start the hub.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).create().get();
        home.findViewById(R.id.main_streetscape_layout).performClick();
        Intent next = started(StreetScapeActivity.class);
        StreetScapeActivity hub = start(StreetScapeActivity.class, next);
        // The loading dialog is the latest dialog right after the hub starts. The wait requires
        // that it is dismissed once the markers arrive.
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        await(() -> map(hub).getMarkers().size() == 5 && !loading.isShowing());
        // Each tab has an underline view. The map's is shown first, and the list's is shown after
        // its tab is clicked.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.streetscape_tv_map_line).getVisibility());
        ListView list = tab(hub, R.id.streetscape_tv_list, StreetScapeListFragment.class, 4);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.streetscape_tv_list_line).getVisibility());
        assertEquals("香港中路与燕儿岛路口", name(list, 0, R.id.listitem_streetscape_list_tv_name));
    }

    @Test
    public void failedListShowsTheToast() {
        // With "cameras" removed, the list request fails. The hub must still dismiss the loading
        // dialog, show the failure toast and leave the list empty.
        StubServer.data.remove("cameras");
        StreetScapeActivity hub = start(StreetScapeActivity.class);
        LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(hub, StreetScapeListFragment.class).getCount());
    }

    @Test
    public void listFollowsUnfollowsAndPlays() {
        ListView list = tab(hub(), R.id.streetscape_tv_list, StreetScapeListFragment.class, 4);
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.listitem_streetscape_list_iv_image);
        // The row's icon has loaded once its drawable is 64 pixels wide.
        await(() -> icon.getDrawable().getIntrinsicWidth() == 64);
        list.getChildAt(1).findViewById(R.id.listitem_streetscape_list_iv_attention).performClick();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DBUtil.getInstance(app).isAttentionTraffic("12"));
        // A follow is reported with the key "1," followed by the id, and an unfollow with "0,"
        // followed by the id; each is expected exactly once.
        await(() -> StubServer.counter("updateTraffic", "1,12") == 1);
        list.getChildAt(1).findViewById(R.id.listitem_streetscape_list_iv_attention).performClick();
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(DBUtil.getInstance(app).isAttentionTraffic("12"));
        await(() -> StubServer.counter("updateTraffic", "0,12") == 1);
        list.getChildAt(2).findViewById(R.id.listitem_streetscape_list_tv_name).performClick();
        assertPlays("13");
    }

    @Test
    public void mapMarkerOpensThePopupToFollowAndPlay() {
        BaiduMap map = map(hub());
        assertEquals(36.0662, camera(map, -1).getPosition().latitude, 1e-6);
        // performMarkerClick returns true when the click is handled, and the info window then
        // holds the popup for camera 12.
        assertTrue(map.performMarkerClick(camera(map, 1)));
        View pop = map.getInfoWindow().getView();
        assertEquals("东海西路与南京路口", ((TextView) pop.findViewById(R.id.streetscape_map_pop_tv_name)).getText().toString());
        pop.findViewById(R.id.streetscape_map_pop_iv_attention).performClick();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DBUtil.getInstance(app).isAttentionTraffic("12"));
        await(() -> StubServer.counter("updateTraffic", "1,12") == 1);
        pop.findViewById(R.id.streetscape_map_pop_iv_play).performClick();
        assertPlays("12");
    }

    @Test
    public void followedCamerasOutliveARestartAndUnfollow() throws Exception {
        StreetScapeActivity hub = hub();
        ListView list = tab(hub, R.id.streetscape_tv_list, StreetScapeListFragment.class, 4);
        list.getChildAt(0).findViewById(R.id.listitem_streetscape_list_iv_attention).performClick();
        // Two cameras are followed from the list and one from the map popup, so the followed tab
        // shows three rows.
        list.getChildAt(3).findViewById(R.id.listitem_streetscape_list_iv_attention).performClick();
        hub.findViewById(R.id.streetscape_tv_map).performClick();
        map(hub).performMarkerClick(camera(map(hub), 2));
        map(hub).getInfoWindow().getView().findViewById(R.id.streetscape_map_pop_iv_attention).performClick();
        assertEquals(3, tab(hub, R.id.streetscape_tv_attention, StreetScapeAttentionFragment.class, 3).getCount());
        hub.finish();

        // Clearing the instance again stands for a process restart, so the second hub must load
        // the three cameras from the database.
        newProcess();
        StreetScapeActivity again = start(StreetScapeActivity.class);
        ListView followed = tab(again, R.id.streetscape_tv_attention, StreetScapeAttentionFragment.class, 3);
        assertEquals("香港中路与燕儿岛路口", name(followed, 0, R.id.listitem_streetscape_attention_tv_name));
        ImageView icon = (ImageView) followed.getChildAt(0).findViewById(R.id.listitem_streetscape_attention_iv_image);
        await(() -> icon.getDrawable().getIntrinsicWidth() == 64);

        // The cancel icon unfollows at once: the row disappears and an unfollow of camera 11 is
        // reported.
        followed.getChildAt(0).findViewById(R.id.listitem_streetscape_attention_iv_cancel).performClick();
        await(() -> followed.getChildCount() == 2);
        assertFalse(DBUtil.getInstance(app).isAttentionTraffic("11"));
        await(() -> StubServer.counter("updateTraffic", "0,11") == 1);

        View row = followed.getChildAt(0);
        View cancel = row.findViewById(R.id.listitem_streetscape_attention_btn_cancel);
        // The cancel button stays invisible until the row is swiped left.
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        swipeLeft(row);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        await(() -> followed.getChildCount() == 1);
        // After two unfollows, only the camera with this name remains; tapping it plays camera 13.
        assertEquals("山东路与辽阳西路口", name(followed, 0, R.id.listitem_streetscape_attention_tv_name));

        followed.getChildAt(0).performClick();
        assertPlays("13");
        followed.getChildAt(0).findViewById(R.id.listitem_streetscape_attention_iv_cancel).performClick();
        await(() -> followed.getChildCount() == 0);
        // When the last followed camera is removed, the empty view is shown.
        assertEquals(View.VISIBLE, again.findViewById(R.id.streetscape_empty).getVisibility());
    }

    private static void swipeLeft(View row) {
        long t = SystemClock.uptimeMillis();
        float y = row.getHeight() / 2f;
        float w = row.getWidth();
        // The pointer goes down 10 px from the right edge, moves to 60 px and then 200 px from it,
        // and lifts there. On a 480 px row, x goes 470, 420, 280, 280.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, w - 10}, {MotionEvent.ACTION_MOVE, w - 60},
                {MotionEvent.ACTION_MOVE, w - 200}, {MotionEvent.ACTION_UP, w - 200}}) {
            MotionEvent event = MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0);
            row.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling runs whatever the swipe posted, so the button's visibility has changed before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean controlsShown(View video) throws Exception {
        // getDeclaredField only searches the runtime class itself, not its superclasses. It throws
        // if that class does not declare the field.
        Field controls = video.getClass().getDeclaredField("mMediaController");
        controls.setAccessible(true);
        return ((MediaController) controls.get(video)).isShowing();
    }

    @Test
    public void videoPlaysWithControlsThatHideAfterThreeSeconds() throws Exception {
        StreetScapeVideoActivity video = start(StreetScapeVideoActivity.class,
                new Intent().putExtra("url", "http://video.example/live/12.mp4"));
        com.lantanor.ahd.view.videoview.VideoView view = (com.lantanor.ahd.view.videoview.VideoView) video.findViewById(R.id.streetscape_video_videoview);
        assertEquals("http://video.example/live/12.mp4", shadowOf(view).getVideoPath());
        // Calling the prepared listener by hand starts playback. The title bar and the media
        // controls show first and hide together after three seconds.
        shadowOf(view).getOnPreparedListener().onPrepared(null);
        View title = video.findViewById(R.id.streetscape_video_layout_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(view.isPlaying() && controlsShown(view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, title.getVisibility());
        assertFalse(controlsShown(view));
        view.performClick();
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(controlsShown(view));
        // While the title bar is shown, back only hides the title and the activity does not
        // finish.
        video.onBackPressed();
        assertEquals(View.GONE, title.getVisibility());
        assertFalse(video.isFinishing());

        // A playback error shows the cannot-play toast.
        shadowOf(view).getOnErrorListener().onError(null, 1, 0);
        assertEquals("无法播放此视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabTapsKeepOneMarkerPerCamera() {
        StreetScapeActivity hub = hub();
        // Each tab click shows the loading dialog and reloads. The hub must still hold five
        // markers afterwards, one per camera plus the location marker.
        for (int tab : new int[]{R.id.streetscape_tv_list, R.id.streetscape_tv_map}) {
            hub.findViewById(tab).performClick();
            LoadingDialog loading = (LoadingDialog) ShadowDialog.getLatestDialog();
            await(() -> !loading.isShowing());
        }
        assertEquals(5, map(hub).getMarkers().size());
    }

    @Test
    public void anotherMarkerWhileAPopupIsOpenShowsItsPopup() {
        BaiduMap map = map(hub());
        map.performMarkerClick(camera(map, 0));
        map.performMarkerClick(camera(map, 3));
        TextView name = (TextView) map.getInfoWindow().getView().findViewById(R.id.streetscape_map_pop_tv_name);
        assertEquals("延安三路隧道口", name.getText().toString());
        // Clicking the marker whose popup is open closes the popup, so the map has no info window.
        map.performMarkerClick(camera(map, 3));
        assertNull(map.getInfoWindow());
    }

    @Test
    public void hubLeftBeforeTheLocationFixStopsLocating() {
        ActivityController<StreetScapeActivity> controller = Robolectric.buildActivity(StreetScapeActivity.class).create().start();
        BaiduMap map = map(controller.get());
        // The hub is stopped and destroyed before any location fix is delivered. After pending
        // work runs, no marker may carry position -1.
        controller.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        for (Marker m : map.getMarkers()) {
            assertFalse(m.getExtraInfo().getInt("position") == -1);
        }
    }

    @Test
    public void recreatedHubStillLoadsItsList() {
        ActivityController<StreetScapeActivity> controller = Robolectric.buildActivity(StreetScapeActivity.class).setup();
        // After recreate() the controller holds a new activity instance, and that instance must
        // load the four-row list again.
        controller.recreate();
        StreetScapeActivity hub = controller.get();
        await(() -> list(hub, StreetScapeListFragment.class).getCount() == 4);
    }
}
