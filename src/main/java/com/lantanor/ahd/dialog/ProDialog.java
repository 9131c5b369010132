/*
 * Bottom sheet listing eleven choices, one button per Type value. A click on any of them passes
 * that value to the registered listener, when there is one, and then dismisses the dialog. There
 * is no cancel button, so only an outside tap or back closes it without a choice. The width is the
 * screen width less 30 pixels, which gives 1050 on a 1080-pixel screen.
 */
package com.lantanor.ahd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lantanor.ahd.R;

public class ProDialog extends Dialog implements View.OnClickListener {

    public enum Type {
        /**
         * Each constant pairs with the button id of the same suffix in the constructor and in
         * onClick; adding a value needs a new button, a listener registration and a case.
         */
        GWY, SYDW, JSRY, QYZY, GR, NM, JR, STU, ZYZY, LTX, QT
    }

    public interface OnProClickListener {
        void onClick(Type type);
    }

    private OnProClickListener mOnProClickListener;


    public ProDialog(Context context) {
        super(context, R.style.dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Dialog_Animation_Push_Down);
        setContentView(R.layout.dialog_pro);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = context.getResources().getDisplayMetrics().widthPixels - 30;
        window.setAttributes(wl);
        // An outside tap dismisses without calling the listener.
        setCanceledOnTouchOutside(true);
        // The layout must contain all eleven ids, and each view shares this dialog as its click
        // listener.
        findViewById(R.id.dialog_pro_gwy).setOnClickListener(this);
        findViewById(R.id.dialog_pro_sydw).setOnClickListener(this);
        findViewById(R.id.dialog_pro_jsry).setOnClickListener(this);
        findViewById(R.id.dialog_pro_qyzy).setOnClickListener(this);
        findViewById(R.id.dialog_pro_gr).setOnClickListener(this);
        findViewById(R.id.dialog_pro_nm).setOnClickListener(this);
        findViewById(R.id.dialog_pro_jr).setOnClickListener(this);
        findViewById(R.id.dialog_pro_stu).setOnClickListener(this);
        findViewById(R.id.dialog_pro_zyzy).setOnClickListener(this);
        findViewById(R.id.dialog_pro_ltx).setOnClickListener(this);
        findViewById(R.id.dialog_pro_qt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The view id picks the case; every case follows the same call-then-dismiss pattern, so
        // only the Type differs.
        switch (v.getId()) {
            case R.id.dialog_pro_gwy:
                // The listener runs before dismiss, while the dialog is still showing; with no
                // listener the click only closes the dialog.
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.GWY);
                }
                dismiss();
                break;
            case R.id.dialog_pro_sydw:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.SYDW);
                }
                dismiss();
                break;
            case R.id.dialog_pro_jsry:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.JSRY);
                }
                dismiss();
                break;
            case R.id.dialog_pro_qyzy:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.QYZY);
                }
                dismiss();
                break;
            case R.id.dialog_pro_gr:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.GR);
                }
                dismiss();
                break;
            case R.id.dialog_pro_nm:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.NM);
                }

                dismiss();
                break;
            case R.id.dialog_pro_jr:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.JR);
                }
                dismiss();
                break;
            case R.id.dialog_pro_stu:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.STU);
                }
                dismiss();
                break;
            case R.id.dialog_pro_zyzy:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.ZYZY);
                }
                dismiss();
                break;
            case R.id.dialog_pro_ltx:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.LTX);
                }
                dismiss();
                break;
            case R.id.dialog_pro_qt:
                if (mOnProClickListener != null) {
                    mOnProClickListener.onClick(Type.QT);
                }
                dismiss();
                break;
            // Views other than the eleven buttons fall through without closing the dialog.
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; null is allowed and turns each choice into a plain close.
     */
    public void setOnProClickListener(OnProClickListener onProClickListener) {
        mOnProClickListener = onProClickListener;
    }
}
