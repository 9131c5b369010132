/*
 * Bottom sheet with three choices and a cancel button. Each choice reports its Type to the
 * listener, if set, and then dismisses; cancel, an outside tap or back closes it with no report.
 * The sheet spans the screen width less 30 pixels.
 */
package com.lantanor.ahd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantanor.ahd.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    public enum Type {
        /**
         * One value per choice button; there is no value for cancel.
         */
        MAN, WOMAN, SECRET
    }

    public interface OnSexClickListener {
        void onClick(Type type);
    }

    private OnSexClickListener mOnSexClickListener;

    public SexDialog(Context context) {
        super(context, R.style.dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        setContentView(R.layout.dialog_sex);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels - 30;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.dialog_sex_btn_man).setOnClickListener(this);
        findViewById(R.id.dialog_sex_btn_woman).setOnClickListener(this);
        findViewById(R.id.dialog_sex_btn_secret).setOnClickListener(this);
        // All four buttons share onClick below, which tells them apart by view id.
        findViewById(R.id.dialog_sex_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_sex_btn_man:
                // The listener is called before dismiss, so it still runs while the dialog is up.
                if (mOnSexClickListener != null) {
                    mOnSexClickListener.onClick(Type.MAN);
                }
                dismiss();
                break;
            case R.id.dialog_sex_btn_woman:
                if (mOnSexClickListener != null) {
                    mOnSexClickListener.onClick(Type.WOMAN);
                }
                dismiss();
                break;
            case R.id.dialog_sex_btn_secret:
                if (mOnSexClickListener != null) {
                    mOnSexClickListener.onClick(Type.SECRET);
                }
                dismiss();
                break;
            case R.id.dialog_sex_btn_cancel:
                // Closes without a callback, the same as tapping outside.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Read on each click, so setting it after show still takes effect.
     */
    public void setOnSexClickListener(OnSexClickListener onSexClickListener) {
        mOnSexClickListener = onSexClickListener;
    }
}
