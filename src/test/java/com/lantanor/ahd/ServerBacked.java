package com.lantanor.ahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lantanor.ahd.activity.LoginActivity;
import com.google.gson.JsonElement;
import com.android.volley.RequestQueue;
import com.lantanor.ahd.constants.Constants;
import com.lantanor.ahd.http.HttpManager;

import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.server.StubServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the tests: the stand-in server fresh from its seed, and the app's singletons dropped. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBacked {
    protected Application app;

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        // Reset after start so every test begins from the seed data, whatever an earlier test
        // changed.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Singletons outlive a test in the same JVM; clearing them keeps one test's login or
        // cached data out of the next.
        RequestManager.getInstance(app).clear();
        DataManager.getInstance().clear();
        // a tap on a bound view of a screen not shown leaves ButterKnife's shared click switch off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // The field is static, so null is passed as the instance.
        clicks.setBoolean(null, true);
        // the external storage root the app's photo and cache paths were made from, as on a device
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.EXTERNAL_PATH).getParentFile().toPath());
        // A mounted state plus the write permission lets the app's storage checks pass as on a
        // device.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers still on their way belong to this test's screens: the next test must not get them. */
    @After
    public void dropPendingRequests() throws Exception {
        // The queue is private to HttpManager, so it is reached by reflection; renaming mQueue
        // breaks every test here.
        Field queue = HttpManager.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(HttpManager.getInstance(app))).cancelAll(request -> true);
    }

    /** The ShareSDK stand-in's choices (system properties "sharesdk.*") and its last share belong to one test. */
    @After
    public void resetShareSdk() {
        // stringPropertyNames gives a set not backed by the properties, so clearing keys inside
        // the loop does not disturb it.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("sharesdk.")) {
                System.clearProperty(key);
            }
        }
        OnekeyShare.last = null;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        // A zero step means idle(): only tasks already due run, and the looper clock never moves,
        // so delayed posts stay queued.
        loop(condition, Duration.ZERO);
    }

    /** Like await, but the main looper's clock moves on too, so tasks posted for later run. */
    public static void until(BooleanSupplier condition) {
        // Each round moves the looper clock 100 ms, so delayed tasks fall due one step at a time.
        loop(condition, Duration.ofMillis(100));
    }

    private static void loop(BooleanSupplier condition, Duration step) {
        // The limit is 10 s of wall-clock time, not looper time, because answers come from other
        // threads in real time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked once more after the deadline passes, and only then does the
            // test fail.
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // The pause gives other threads time to deliver answers before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper run for a while, for answers that change nothing a test can wait on. */
    public static void settle(long millis) {
        // There is no condition, so it always takes the full time.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass replaces any component already in the intent, so an intent taken from
        // nextStarted works as it is; setup takes the screen through create and resume.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    /** Logs in through the login screen as a user would; the seed user is 13800000001 / 123456. */
    public static void logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_tv_login).performClick();
        // Only a successful login finishes the screen; after a refused one, await fails after 10
        // s.
        await(login::isFinishing);
    }

    /** The next screen the app started, or null. */
    public Intent nextStarted() {
        // Each call takes the intent off the queue, so a second call gives the screen started
        // after it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next screen the app started, which must be this one. */
    public Intent started(Class<?> screen) {
        Intent next = nextStarted();
        assertNotNull("no screen started, expected " + screen.getName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen's fragment of this class; fails if it has none. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        // This returns the first match in the manager's list; child fragments are not searched.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getName() + " in " + a);
    }

    /** A click, then the main looper runs what it posted: ButterKnife lets the next click through only once it has. */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** A finger's tap in the middle of the view (scrolled into sight first), sent through the window as the touch screen does. */
    public static void tap(View v) {
        // With immediate set to true, the parents scroll at once; idle lets the layout run before
        // the location is read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // This is the centre in window coordinates: a 200x80 view at (40, 300) is tapped at (140,
        // 340).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 40 ms after DOWN, well within the long-press timeout, so it counts as a click.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Moving the clock 100 ms lets the click that the touch handling posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The list's row at this adapter position, scrolled into sight (and laid out again if an answer just changed the list). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The holder stays null until the list has laid out that row, which takes posted tasks.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the list's last row while the stand-in lacks its data under key, so that page fails; then puts
     *  the data back and scrolls to the top and back, which binds the last row again and asks for the page again. */
    public static void failedPageAskedAgain(RecyclerView list, String key, int last) {
        // remove returns the element, which is kept to be put back under the same key.
        JsonElement data = StubServer.data.remove(key);
        list.scrollToPosition(last);
        until(() -> "网络错误".equals(toast()));
        StubServer.data.add(key, data);
        // With no view cache, a row scrolled away loses its holder, so coming back binds it again.
        list.setItemViewCacheSize(0);
        // Passing through the middle takes the last row off screen before returning; for example,
        // last = 20 visits 0, 10 and 20.
        for (int at : new int[]{0, last / 2, last}) {
            list.scrollToPosition(at);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Types the text into the open comment dialog and sends it. */
    public static void write(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText(text);
        dialog.findViewById(R.id.dialog_comment_btn_comment).performClick();
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }
}
