package com.lantanor.ahd.article;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantanor.ahd.R;
import com.lantanor.ahd.ServerBacked;
import com.lantanor.ahd.server.StubServer;

import java.time.Duration;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the article tests share: a wait that lets delayed tasks run, taps on list rows, the comment dialog. */
abstract class ArticleBase extends ServerBacked {
    /** ButterKnife lets the next click through only once the main looper ran what the last click posted. */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap in the middle of the view (scrolled into sight first), sent through the window as the touch screen does. */
    static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Types the text into the open comment dialog and sends it. */
    static void write(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content)).setText(text);
        dialog.findViewById(R.id.dialog_comment_btn_comment).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The stored comment with this text, or null. */
    static JsonObject stored(String text) {
        synchronized (StubServer.class) {
            for (JsonElement e : StubServer.array("comments")) {
                if (e.getAsJsonObject().get("comContent").getAsString().equals(text)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** Adds a comment to the stand-in's store as another reader would have written it. */
    static void seedComment(int id, String kind, String target, int parentId, String text) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("kind", kind);
        c.addProperty("target", target);
        c.addProperty("parentId", parentId);
        c.addProperty("userId", 2);
        c.addProperty("userName", "市民小李");
        c.addProperty("face", "");
        c.addProperty("comContent", text);
        c.addProperty("createTime", "2024-05-02 08:00:00");
        StubServer.array("comments").add(c);
    }
}
