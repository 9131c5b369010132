/*
 * Centered dialog that reports a collect or uncollect result; the constructor sizes the window and
 * finds the text view that show(int) later fills.
 */
package com.lantanor.ahd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantanor.ahd.R;

public class CollectDialog extends Dialog {

    private TextView tv;

    /**
     * Shows first, then sets the text; only 1 means collected, so 0, 2 or any other value shows
     * the cancel message.
     */
    public void show(int isCollect) {
        super.show();

        if (isCollect == 1) {
            tv.setText("收藏成功");
        } else {
            tv.setText("取消收藏");
        }
    }


    public CollectDialog(Context context) {
        super(context, R.style.collect_dialog);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        setContentView(R.layout.dialog_collect);

        WindowManager.LayoutParams wl = window.getAttributes();
        // The size is a share of the screen, so on a 1080x1920 screen the dialog is 480x320.
        wl.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 9;
        wl.height = context.getResources().getDisplayMetrics().heightPixels / 6;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);

        tv = findViewById(R.id.collect_TextView);
    }
}
