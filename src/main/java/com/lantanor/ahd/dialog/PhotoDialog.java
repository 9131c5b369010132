/*
 * Bottom sheet for picking a photo source: the camera and album buttons report CAMERA or ALBUM to
 * the listener, if one is set, and then dismiss; the cancel button just dismisses. The width is
 * the screen width less 30 pixels, and an outside tap also closes it.
 */
package com.lantanor.ahd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantanor.ahd.R;

public class PhotoDialog extends Dialog implements View.OnClickListener {

    public enum Type {
        CAMERA, ALBUM
    }

    public interface OnPhotoClickListener {
        void onClick(Type type);
    }

    private OnPhotoClickListener mOnPhotoClickListener;

    public PhotoDialog(Context context) {
        super(context, R.style.dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        setContentView(R.layout.dialog_photo);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels - 30;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.dialog_photo_btn_camera).setOnClickListener(this);
        findViewById(R.id.dialog_photo_btn_album).setOnClickListener(this);
        // All three buttons route to onClick below, which switches on the view id.
        findViewById(R.id.dialog_photo_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_photo_btn_camera:
                // The null check lets the dialog be used without a listener; it then only closes.
                if (mOnPhotoClickListener != null) {
                    mOnPhotoClickListener.onClick(Type.CAMERA);
                }
                dismiss();
                break;
            case R.id.dialog_photo_btn_album:
                if (mOnPhotoClickListener != null) {
                    mOnPhotoClickListener.onClick(Type.ALBUM);
                }
                dismiss();
                break;

            // Cancel sends no Type, so the listener never sees a cancel from this dialog.
            case R.id.dialog_photo_btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        mOnPhotoClickListener = onPhotoClickListener;
    }
}
