// The start: runs the app under Robolectric (its host here) against the stand-in server. It opens
// the manifest's launcher, lets the main looper run, follows the screens the app opens (a first
// start shows the consent dialog, which it accepts as a user would), then prints the screen's class
// and visible texts and writes target/app.png. Not a test (surefire's patterns skip the name):
// mvn -q test -Dtest=RunApp
package com.lantanor.ahd.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        System.out.println("stand-in server on port " + StubServer.start());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = open(launch);
        long end = System.currentTimeMillis() + Long.getLong("app.seconds", 8) * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View sure = dialog != null && dialog.isShowing() ? dialog.findViewById(com.lantanor.ahd.R.id.tv_ppdialog_sure) : null;
            if (sure != null) {
                System.out.println("dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
                sure.performClick();
                continue;
            }
            Thread.sleep(20);
        }
        System.out.println("screen: " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        System.out.println("texts: " + texts(decor, new StringBuilder()));
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/app.png");
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("opens " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
