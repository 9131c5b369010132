// Stands in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): OnItemChildClickListener.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Added with RecyclerView.addOnItemTouchListener; reports taps on the shown children that the row
 * registered with BaseViewHolder.addOnClickListener.
 */
public abstract class OnItemChildClickListener extends ItemTapListener {
    public abstract void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, BaseViewHolder holder, float x, float y, int position) {
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && contains(holder.itemView, child, x, y)) {
                SimpleOnItemChildClick(adapter, child, position);
                return;
            }
        }
    }

    private static boolean contains(View item, View child, float x, float y) {
        float left = 0, top = 0;
        for (View v = child; v != item; v = (View) v.getParent()) {
            left += v.getX();
            top += v.getY();
        }
        return x >= left && x < left + child.getWidth() && y >= top && y < top + child.getHeight();
    }
}
