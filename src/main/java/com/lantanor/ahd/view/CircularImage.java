/*
 * Extends the library's CircleImageView without new behavior; it has only the XML inflation
 * constructor.
 */
package com.lantanor.ahd.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
