/*
 * Overrides only measuring, and the width still follows the parent as usual.
 */
package com.lantanor.ahd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 发布页的图片网格：放在ScrollView中，按全部行的高度测量
 */
public class IslandGridView extends GridView {

    public IslandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits within the 30 bits a MeasureSpec keeps for size, and AT_MOST lets
        // GridView grow to its full content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
