/*
 * Bottom sheet offering inquiry, advice, complaint, other and help choices plus a cancel button.
 * Each choice button reports its Type to the registered listener, if any, and then dismisses the
 * dialog; the cancel button only dismisses. The listener may be set before or after construction
 * because it is read on each click.
 */
package com.lantanor.ahd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantanor.ahd.R;

public class EmailFragmentStateDialog extends Dialog implements View.OnClickListener {

    public enum Type {
        INQUIRE, ADVISE, COMPLAIN, OTHER, HELP, CANCEL  //咨询，建议，投诉，合作 ，求助  ，取消
    }

    public interface OnStateClickListener {
        void onClick(Type type);
    }

    private OnStateClickListener mOnStateClickListener;

    public EmailFragmentStateDialog(Context context) {
        super(context, R.style.dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        setContentView(R.layout.dialog_state);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Screen width minus 30 pixels, so on a 1080-pixel-wide screen the sheet is 1050 pixels
        // wide.
        wl.width = context.getResources().getDisplayMetrics().widthPixels - 30;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        // All six buttons share this dialog as their click listener; onClick tells them apart by
        // view id.
        findViewById(R.id.dialog_state_btn_inquire).setOnClickListener(this);
        findViewById(R.id.dialog_state_btn_advise).setOnClickListener(this);
        findViewById(R.id.dialog_state_btn_complain).setOnClickListener(this);
        findViewById(R.id.dialog_state_btn_help).setOnClickListener(this);
        findViewById(R.id.dialog_state_btn_other).setOnClickListener(this);
        findViewById(R.id.dialog_state_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_state_btn_inquire:
                // A missing listener is tolerated: the choice is dropped but the dialog still
                // closes.
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(Type.INQUIRE);
                }
                // Dismiss comes after the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
            case R.id.dialog_state_btn_advise:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(Type.ADVISE);
                }
                dismiss();
                break;
            case R.id.dialog_state_btn_complain:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(Type.COMPLAIN);
                }
                dismiss();
                break;
            case R.id.dialog_state_btn_other:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(Type.OTHER);
                }
                dismiss();
                break;
            case R.id.dialog_state_btn_help:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(Type.HELP);
                }
                dismiss();
                break;
            case R.id.dialog_state_btn_cancel:
                // Closes without telling the listener anything.
                dismiss();
                break;


            case R.id.dialog_photo_btn_cancel:
                if (mOnStateClickListener != null) {
                    mOnStateClickListener.onClick(Type.CANCEL);
                }
                dismiss();
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the choices only close the dialog.
     */
    public void setOnStateClickListener(OnStateClickListener onStateClickListener) {
        mOnStateClickListener = onStateClickListener;
    }
}
