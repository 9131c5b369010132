package com.lantanor.ahd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.lantanor.ahd.activity.LoginActivity;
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
import org.robolectric.shadows.ShadowEnvironment;

/** Base of the tests: the stand-in server fresh from its seed, and the app's singletons dropped. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBacked {
    protected Application app;

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        RequestManager.getInstance(app).clear();
        DataManager.getInstance().clear();
        // a tap on a bound view of a screen not shown leaves ButterKnife's shared click switch off
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // the external storage root the app's photo and cache paths were made from, as on a device
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.EXTERNAL_PATH).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers still on their way belong to this test's screens: the next test must not get them. */
    @After
    public void dropPendingRequests() throws Exception {
        Field queue = HttpManager.class.getDeclaredField("mQueue");
        queue.setAccessible(true);
        ((RequestQueue) queue.get(HttpManager.getInstance(app))).cancelAll(request -> true);
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        loop(condition, Duration.ZERO);
    }

    /** Like await, but the main looper's clock moves on too, so tasks posted for later run. */
    public static void until(BooleanSupplier condition) {
        loop(condition, Duration.ofMillis(100));
    }

    private static void loop(BooleanSupplier condition, Duration step) {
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
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the main looper run for a while, for answers that change nothing a test can wait on. */
    public static void settle(long millis) {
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
        await(login::isFinishing);
    }

    /** The next screen the app started, or null. */
    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
