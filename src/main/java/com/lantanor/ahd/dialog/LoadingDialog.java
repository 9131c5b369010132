/*
 * Spinner dialog whose whole content is one image view, with a rotating animation set up and
 * started in the constructor.
 */
package com.lantanor.ahd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantanor.ahd.R;

public class LoadingDialog extends Dialog {

    private ImageView mImageView;            //加载图片
    private Animation mAnimation;           //动画
    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        mImageView = new ImageView(context);
        // Wrap-content size, so the dialog is only as large as the loading image.
        mImageView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImageView.setImageResource(R.drawable.streetscape_loading_fg);
        mImageView.setBackgroundResource(R.drawable.streetscape_loading_fg_bg);
        setContentView(mImageView);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // The animation is tied to the view and started at once, so it is already running by the
        // time the dialog is shown.
        mImageView.setAnimation(mAnimation);
        mAnimation.startNow();
    }
}
