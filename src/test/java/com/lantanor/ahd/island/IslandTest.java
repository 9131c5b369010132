/*
 * Exercises the island feature against the stub server: the feed and its paging, likes, collects
 * and comments, the post detail, publishing with photos, the user's own and collected posts, and
 * the mailbox form. Each test drives the screens and then checks both what they show and what
 * StubServer's JSON arrays hold afterwards. Several tests edit that data first, by removing,
 * copying or changing entries, to force failures or extra pages. The static helpers are shared by
 * the tests: feed() waits until the feed has settled, tap() touches a row's child through the
 * list, text() reads a row's label, and post() finds a server entry by id. Media is a content
 * provider that the publishing test registers as "media", so the album picker reads its static
 * rows as the phone's pictures.
 */
package com.lantanor.ahd.island;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.IslandActivity;
import com.lantanor.ahd.activity.IslandImageBucketChooseActivity;
import com.lantanor.ahd.activity.IslandItemDetailActivity;
import com.lantanor.ahd.activity.IslandOnlookersActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.activity.MainActivity;
import com.lantanor.ahd.activity.MyIslandActivity;
import com.lantanor.ahd.activity.SettingActivity;
import com.lantanor.ahd.adapter.IslandAdapter;
import com.lantanor.ahd.constants.Constants;
import com.lantanor.ahd.fragment.IslandCollectFragment;
import com.lantanor.ahd.fragment.IslandFragment;
import com.lantanor.ahd.fragment.MyIslandFragment;
import com.lantanor.ahd.model.ImageItem;
import com.lantanor.ahd.model.IslandList;
import com.lantanor.ahd.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class IslandTest extends ServerBacked {

    /** Lets the app's delayed runnables (the lists wait a second before loading) run. */
    static void idleFor(long millis) {
        // Advances the main looper's clock by the given time and runs whatever was posted for it;
        // 10 ms is enough after a tab switch or a scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Taps a child view of a list row as a finger would: down and up over it, sent to the list itself.
     * Not ServerBacked.tap, which goes through the window: the feed's floating 发布 button covers
     * row 1's comment button there, and would take the tap.
     */
    static void tap(RecyclerView list, int position, int childId) {
        View child = row(list, position).findViewById(childId);
        // The event position is relative to the list: the child's window position minus the
        // list's, plus half the child's size. For example, a 100×50 child at (40, 300) in a list
        // at (0, 200) gives x = 40 + 50 = 90 and y = 100 + 25 = 125.
        int[] at = new int[2], origin = new int[2];
        child.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + child.getWidth() / 2f, y = at[1] - origin[1] + child.getHeight() / 2f;
        // Down and up carry the same timestamp, so the pair reads as a quick tap rather than a
        // long press; the list routes it to whichever child lies under that point.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The view under id must be a TextView; getText returns a CharSequence, so it is turned into a
     * String for equality checks.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Searches the server's "interacts" entries in order and returns the first one whose
     * interactId matches, or null when none does, as after a delete.
     */
    static JsonObject post(int id) {
        for (JsonElement e : StubServer.array("interacts")) {
            if (e.getAsJsonObject().get("interactId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The feed once shown; it loads page 1 at once and again a second later (onResumeLazy). */
    static RecyclerView feed(IslandActivity island) {
        // Expects one full first page of ten posts before it goes on.
        RecyclerView list = (RecyclerView) island.findViewById(R.id.fragment_island_recy);
        IslandAdapter adapter = (IslandAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() == 10);
        // The first data list is kept so the later reload can be spotted by identity: the adapter
        // holding a different list object means the second load has landed. Reading rows before
        // then could catch views that are about to be rebound.
        List<IslandList> first = adapter.getData();
        until(() -> adapter.getData() != first);
        return list;
    }

    @Test
    public void homeTileOpensTheIslandWithFeedAndMailboxTabs() {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.main_island_layout).performClick();
        Intent next = started(IslandActivity.class);
        IslandActivity island = start(IslandActivity.class, next);
        View feed = island.findViewById(R.id.fragment_island_recy), mail = island.findViewById(R.id.fragment_email_submit);
        assertTrue(feed.isShown() && !mail.isShown());
        island.findViewById(R.id.island_email).performClick();
        idleFor(10);
        assertTrue(mail.isShown() && !feed.isShown());
        island.findViewById(R.id.to_my_island).performClick();
        started(MyIslandActivity.class);

        // The activity is built and recreated with the same intent, so that the tab switch also
        // runs on fragments restored from saved state.
        IslandActivity turned = Robolectric.buildActivity(IslandActivity.class, next).setup().recreate().get();
        turned.findViewById(R.id.island_email).performClick();
        idleFor(10);
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            // Null entries in the fragment list are allowed. Every other fragment must be hidden
            // exactly when it is the feed fragment, so after the switch only the mailbox side
            // stays visible.
            assertTrue(f == null || f.isHidden() == (f instanceof IslandFragment));
        }
    }

    @Test
    public void feedPagesTenAtATimeUntilNoMore() {
        IslandActivity island = start(IslandActivity.class);
        RecyclerView list = feed(island);
        // Rows 0 and 1 hold the first two posts the server returns; row 1's content shows its tag
        // prefix in front of the text.
        assertEquals("市民小李", text(list, 0, R.id.item_island_title));
        assertEquals("中心广场", text(list, 0, R.id.item_island_address));
        assertEquals("#身边事#丢了一串钥匙，在文化路附近", text(list, 1, R.id.item_island_content));
        assertEquals("1", text(list, 1, R.id.item_island_zan_number));
        // page 2 fails first; the next scroll to the end asks for it again
        failedPageAskedAgain(list, "interacts", 9);
        // After the failed second page is fetched again the list holds 12 items. Scrolling to the
        // last one asks for more, and the reply adds a thirteenth row: a footer whose first child
        // shows the end-of-list text.
        until(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        idleFor(10);
        await(() -> list.getAdapter().getItemCount() == 13);
        ViewGroup footer = (ViewGroup) row(list, 12);
        assertEquals("没有更多了", ((TextView) footer.getChildAt(0)).getText().toString());

        // a pull to refresh that fails stops its spinner
        StubServer.data.remove("interacts");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) island.findViewById(R.id.fragment_island_swipeLayout);
        // setRefreshing only shows the spinner and does not notify the listener, so onRefresh is
        // called directly. With "interacts" removed that load fails, and the spinner must still
        // stop.
        swipe.setRefreshing(true);
        fragment(island, IslandFragment.class).onRefresh();
        until(() -> !swipe.isRefreshing());
    }

    @Test
    public void likeAndCollectFromARowAskForLoginThenCountAndKeep() {
        RecyclerView list = feed(start(IslandActivity.class));
        tap(list, 0, R.id.item_island_zan_lin);
        started(LoginActivity.class);
        // A tap while logged out opens the login screen and sends nothing, so likeList stays
        // empty.
        assertEquals(0, post(12).getAsJsonArray("likeList").size());
        logIn("13800000001", "123456");
        tap(list, 0, R.id.item_island_zan_lin);
        await(() -> text(list, 0, R.id.item_island_zan_number).equals("1"));
        assertTrue(row(list, 0).findViewById(R.id.item_island_zan_img).isSelected());
        assertEquals(1, post(12).getAsJsonArray("likeList").get(0).getAsJsonObject().get("userId").getAsInt());
        tap(list, 0, R.id.item_island_collect_lin);
        await(() -> text(list, 0, R.id.item_island_collect_number).equals("1"));
        assertTrue(row(list, 0).findViewById(R.id.item_island_collect_img).isSelected());
        assertEquals("[1]", post(12).get("collects").toString());
        // A second like tap by the same user takes the like back off: the count returns to 0 and
        // the server list empties.
        tap(list, 0, R.id.item_island_zan_lin);
        await(() -> text(list, 0, R.id.item_island_zan_number).equals("0"));
        assertEquals(0, post(12).getAsJsonArray("likeList").size());
    }

    @Test
    public void commentsOpenForTheRowAndItsCountFollowsTheResult() {
        IslandActivity island = start(IslandActivity.class);
        RecyclerView list = feed(island);
        tap(list, 1, R.id.item_island_commend_lin);
        Intent comments = started(CommentActivity.class);
        // Row 1 is post 11, and the intent carries the source, the post id and the row position so
        // that the result can find the row again. The title is the content without its tag prefix.
        assertEquals(1, comments.getIntExtra("source", 0));
        assertEquals(11, comments.getIntExtra("interactId", 0));
        assertEquals(1, comments.getIntExtra("position", -1));
        assertEquals("丢了一串钥匙，在文化路附近", comments.getStringExtra("title"));
        // A result coded 2 carrying position 1 and commentCount 3 must update row 1's comment
        // count in place, without a reload.
        shadowOf(island).receiveResult(comments, 2, new Intent().putExtra("position", 1).putExtra("commentCount", 3));
        assertEquals("3", text(list, 1, R.id.item_island_commend_number));
    }

    @Test
    public void detailShowsThePostLikesCommentsAndReturnsItToItsRow() {
        logIn("13800000001", "123456");
        IslandActivity island = start(IslandActivity.class);
        RecyclerView list = feed(island);
        tap(list, 3, R.id.item_island_content);
        Intent open = nextStarted();
        IslandItemDetailActivity detail = start(IslandItemDetailActivity.class, open);
        TextView likes = (TextView) detail.findViewById(R.id.item_island_zan_number);
        await(() -> likes.getText().toString().equals("1"));
        assertEquals("市民服务中心", ((TextView) detail.findViewById(R.id.item_island_item_address)).getText().toString());
        assertEquals("#求助#中心广场周末有市集", ((TextView) detail.findViewById(R.id.item_island_item_content)).getText().toString());
        RecyclerView likers = (RecyclerView) detail.findViewById(R.id.item_island_item_head);
        assertEquals(1, likers.getAdapter().getItemCount());
        // Opening the detail is expected to have raised the server counter kept under "sundryNum"
        // for the key "1,9" exactly once.
        assertEquals(1, StubServer.counter("sundryNum", "1,9"));

        detail.findViewById(R.id.item_island_zan_lin).performClick();
        await(() -> likes.getText().toString().equals("2"));
        assertEquals(2, likers.getAdapter().getItemCount());
        detail.findViewById(R.id.item_detail_collect).performClick();
        await(() -> detail.findViewById(R.id.item_detail_collect).isSelected());
        detail.findViewById(R.id.item_detail_comment_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        write("周六上午有");
        // Writing the comment closes its dialog. The last entry in "comments" is then checked as
        // kind, target post id and text in a single joined string.
        await(() -> !dialog.isShowing());
        JsonObject saved = StubServer.array("comments").get(StubServer.array("comments").size() - 1).getAsJsonObject();
        assertEquals("interact/9/周六上午有", saved.get("kind").getAsString() + "/" + saved.get("target").getAsString() + "/" + saved.get("comContent").getAsString());
        assertEquals("[1]", post(9).get("collects").toString());

        detail.findViewById(R.id.item_island_item_iv_back).performClick();
        // The detail's own result code and intent are handed to the feed, which must copy the new
        // like and comment counts into row 3 and leave row 0 untouched.
        shadowOf(island).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals("2", text(list, 3, R.id.item_island_zan_number));
        assertEquals("1", text(list, 3, R.id.item_island_commend_number));
        assertEquals("新区马拉松报名开始了", text(list, 0, R.id.item_island_content));
    }

    @Test
    public void afterALogoutAPostStillOpensAndItsLikeAsksForLogin() {
        logIn("13800000001", "123456");
        click(start(SettingActivity.class), R.id.setting_logout);
        awaitToast("用户已退出登录");
        RecyclerView list = feed(start(IslandActivity.class));
        tap(list, 3, R.id.item_island_content);
        // The server copy of post 9 gets an empty createTime after the row tap but before the
        // detail starts and loads it, so the detail has to cope with an empty time and show blank
        // text.
        post(9).addProperty("createTime", "");
        IslandItemDetailActivity detail = start(IslandItemDetailActivity.class, started(IslandItemDetailActivity.class));
        TextView likes = (TextView) detail.findViewById(R.id.item_island_zan_number);
        await(() -> likes.getText().toString().equals("1"));
        assertEquals("", ((TextView) detail.findViewById(R.id.item_island_item_time)).getText().toString());
        detail.findViewById(R.id.item_island_zan_lin).performClick();
        started(LoginActivity.class);
    }

    /** The phone's pictures as the media store lists them: two in 相机, one in 截图. */
    public static class Media extends ContentProvider {
        /**
         * Each row is added to the cursor as it stands, so it needs one value per projection
         * column in the same order; MatrixCursor.addRow rejects a row with the wrong count.
         */
        static List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored, so every query returns all rows, in
            // the order they were added.
            MatrixCursor cursor = new MatrixCursor(projection);
            rows.forEach(cursor::addRow);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Creates missing parent folders, then writes a 64×48 bitmap as JPEG at quality 90. The test
     * uses it both for the album pictures and for the file the camera intent asks for.
     */
    static File photo(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static void addPhoto(IslandOnlookersActivity publish, int button) {
        GridView grid = (GridView) publish.findViewById(R.id.island_gridview);
        // Clicking the grid's last cell opens the photo dialog; button then chooses the album or
        // the camera path from that dialog.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void publishWithTagPlaceAndTwoAlbumPhotosShowsAtTheTopOfTheFeed() throws Exception {
        IslandActivity island = start(IslandActivity.class);
        island.findViewById(R.id.fragment_island_add).performClick();
        // Publishing while logged out opens the login screen; the second tap, once logged in,
        // opens the publish screen.
        started(LoginActivity.class);
        logIn("13800000001", "123456");
        island.findViewById(R.id.fragment_island_add).performClick();
        IslandOnlookersActivity publish = start(IslandOnlookersActivity.class, nextStarted());
        RecyclerView tags = (RecyclerView) publish.findViewById(R.id.island_onlookers_tag_recy);
        RecyclerView places = (RecyclerView) publish.findViewById(R.id.island_onlookers_recy);
        TextView address = (TextView) publish.findViewById(R.id.island_onlookers_address);
        // Tags and nearby places load asynchronously, so both adapters must exist before rows are
        // tapped. Choosing place row 1 replaces the default address.
        await(() -> tags.getAdapter() != null && places.getAdapter() != null);
        assertEquals("示例新区管委会", address.getText().toString());
        tap(tags, 0, R.id.item_island_tag1);
        EditText content = (EditText) publish.findViewById(R.id.island_onlookers_content);
        content.append("海边日落");
        tap(places, 1, R.id.poi_item_address);
        assertEquals("市民服务中心", address.getText().toString());

        File dir = app.getCacheDir();
        // The rows are filled before the provider is registered, so the picker's first query
        // already sees all three pictures: two in one bucket and one in the other.
        Media.rows.add(new String[]{"1", "相机", photo(new File(dir, "a.jpg")).getPath()});
        Media.rows.add(new String[]{"2", "相机", photo(new File(dir, "b.jpg")).getPath()});
        Media.rows.add(new String[]{"3", "截图", photo(new File(dir, "c.jpg")).getPath()});
        Robolectric.setupContentProvider(Media.class, "media");
        addPhoto(publish, R.id.dialog_photo_btn_album);
        Intent pick = nextStarted();
        // No photo has been added yet, so the picker may take up to 5 images.
        assertEquals(5, pick.getIntExtra("can_add_image_size", 0));
        IslandImageBucketChooseActivity picker = start(IslandImageBucketChooseActivity.class, pick);
        ((ListView) picker.findViewById(R.id.bucket_list)).performItemClick(null, 0, 0);
        GridView images = (GridView) picker.findViewById(R.id.bucket_grid);
        images.performItemClick(null, 0, 0);
        images.performItemClick(null, 1, 0);
        picker.findViewById(R.id.bucket_done).performClick();
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        List<ImageItem> picked = publish.mDataList;
        // Waits until both picks are in the grid and the second one's path lies under
        // EXTERNAL_PHOTO_PATH. Those paths are saved for the byte comparison after upload.
        await(() -> picked.size() == 2 && picked.get(1).sourcePath.startsWith(Constants.EXTERNAL_PHOTO_PATH));
        List<String> files = new ArrayList<>();
        picked.forEach(item -> files.add(item.sourcePath));

        publish.findViewById(R.id.island_onlookers_submit).performClick();
        await(publish::isFinishing);
        assertEquals("提交成功", toast());
        // The new post is read from index 0 of "interacts"; the joined string checks content, tag
        // name, colour, place and the user id in one assertion.
        JsonObject made = StubServer.array("interacts").get(0).getAsJsonObject();
        assertEquals("海边日落 随手拍 0 市民服务中心 1", made.get("content").getAsString() + " " + made.get("tagName").getAsString() + " "
                + made.get("color").getAsInt() + " " + made.get("position").getAsString() + " " + made.get("userId").getAsInt());
        JsonArray imgs = made.getAsJsonArray("imgList");
        assertEquals(2, imgs.size());
        for (int i = 0; i < 2; i++) {
            // Each uploaded image is fetched back from the server by its stored name and must
            // match the picked file byte for byte.
            try (InputStream served = new URL("http://ahd.example/" + imgs.get(i).getAsJsonObject().get("img").getAsString()).openStream()) {
                assertArrayEquals(Files.readAllBytes(new File(files.get(i)).toPath()), served.readAllBytes());
            }
        }
        RecyclerView list = feed(start(IslandActivity.class));
        assertEquals("#随手拍#海边日落", text(list, 0, R.id.item_island_content));
        assertEquals("市民服务中心", text(list, 0, R.id.item_island_address));
    }

    @Test
    public void aCameraPhotoIsCompressedIntoTheGridAndACancelAddsNothing() throws Exception {
        logIn("13800000001", "123456");
        IslandOnlookersActivity publish = start(IslandOnlookersActivity.class, new Intent().putExtra("userId", 1));
        addPhoto(publish, R.id.dialog_photo_btn_camera);
        Intent capture = nextStarted();
        // The capture intent names its output file. The test writes a photo under
        // EXTERNAL_PHOTO_PATH with that file name and returns RESULT_OK with no data.
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = photo(new File(Constants.EXTERNAL_PHOTO_PATH, out.getLastPathSegment()));
        shadowOf(publish).receiveResult(capture, Activity.RESULT_OK, null);
        await(() -> publish.mDataList.size() == 1);
        String kept = publish.mDataList.get(0).sourcePath;
        // The grid keeps a different file in the same folder, not the captured one itself.
        assertTrue(kept.startsWith(Constants.EXTERNAL_PHOTO_PATH) && !kept.equals(shot.getPath()));
        addPhoto(publish, R.id.dialog_photo_btn_camera);
        // A cancelled capture only shows a toast; the grid keeps its single photo.
        shadowOf(publish).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals("用户取消", toast());
        assertEquals(1, publish.mDataList.size());
    }

    static RecyclerView list(MyIslandActivity my, Class<? extends Fragment> tab) {
        // Both tabs use the same list id, so the list is looked up inside the given fragment's
        // view rather than through the activity.
        return (RecyclerView) fragment(my, tab).getView().findViewById(R.id.fragment_island_recy);
    }

    @Test
    public void myPostsDeleteAndMyCollectedPostsLeaveWhenUncollected() {
        logIn("13800000001", "123456");
        MyIslandActivity my = start(MyIslandActivity.class);
        RecyclerView mine = list(my, MyIslandFragment.class), collected = list(my, IslandCollectFragment.class);
        // User 1 owns one post, post 3, and has collected one post, post 10.
        await(() -> mine.getAdapter().getItemCount() == 1 && collected.getAdapter().getItemCount() == 1);
        assertEquals("#建议#新开的图书馆环境很好，推荐", text(mine, 0, R.id.item_myisland_content));
        tap(mine, 0, R.id.item_myisland_delete);
        await(() -> mine.getAdapter().getItemCount() == 0);
        assertEquals("已删除该条互动", toast());
        assertNull(post(3));

        my.findViewById(R.id.my_island_collect).performClick();
        // The first five characters of the row text come before the content being checked and are
        // dropped.
        assertEquals("海滨大道骑行道修好了", text(collected, 0, R.id.item_island_content).substring(5));
        tap(collected, 0, R.id.item_island_collect_lin);
        await(() -> collected.getAdapter().getItemCount() == 0);
        // Uncollecting from the collected tab removes the row and empties the post's collects on
        // the server.
        assertEquals("[]", post(10).get("collects").toString());
    }

    @Test
    public void myPostsAskAgainForAPageThatFailed() {
        // Ten copies of post 3 with ids 100–109 bring the user to 11 posts, so a second page
        // exists: ten rows first, then one more after the failed page is asked for again.
        for (int id = 100; id < 110; id++) {
            JsonObject copy = post(3).deepCopy();
            copy.addProperty("interactId", id);
            StubServer.array("interacts").add(copy);
        }
        logIn("13800000001", "123456");
        MyIslandActivity my = start(MyIslandActivity.class);
        RecyclerView mine = list(my, MyIslandFragment.class), collected = list(my, IslandCollectFragment.class);
        await(() -> mine.getAdapter().getItemCount() == 10 && collected.getAdapter().getItemCount() == 1);
        failedPageAskedAgain(mine, "interacts", 9);
        until(() -> mine.getAdapter().getItemCount() == 11);
    }

    @Test
    public void mailboxChecksEachFieldThenSendsTheLetter() {
        logIn("13800000001", "123456");
        IslandActivity island = start(IslandActivity.class);
        click(island, R.id.island_email);
        idleFor(10);
        // The phone field is filled in from the logged-in account.
        assertEquals("13800000001", ((EditText) island.findViewById(R.id.fragment_email_tv_phone)).getText().toString());
        click(island, R.id.fragment_email_layout_state);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_state_btn_complain).performClick();
        assertEquals("性质分类：投诉", ((TextView) island.findViewById(R.id.fragment_email_tv_kind)).getText().toString());
        ((EditText) island.findViewById(R.id.fragment_email_title)).setText("路灯不亮");
        ((EditText) island.findViewById(R.id.fragment_email_tv_content)).setText("文化路路灯坏了");
        ((EditText) island.findViewById(R.id.fragment_email_tv_email)).setText("w@example.com");
        ((EditText) island.findViewById(R.id.fragment_email_tv_address)).setText("文化路8号");
        click(island, R.id.fragment_email_layout_open);
        click(island, R.id.fragment_email_submit);
        // Every other field is filled in but the postcode is empty, so the submit is refused with
        // a toast asking for it.
        assertEquals("请填写邮政编码", toast());
        ((EditText) island.findViewById(R.id.fragment_email_tv_zip_code)).setText("266000");
        click(island, R.id.fragment_email_submit);
        awaitToast("提交成功");
        // The complaint choice is sent as type "3", and the layout_open tap earlier as isPub "1".
        assertEquals("{\"type\":\"3\",\"title\":\"路灯不亮\",\"content\":\"文化路路灯坏了\",\"phone\":\"13800000001\",\"postcode\":\"266000\","
                + "\"email\":\"w@example.com\",\"address\":\"文化路8号\",\"isPub\":\"1\"}", StubServer.array("mails").get(0).toString());
    }
}
