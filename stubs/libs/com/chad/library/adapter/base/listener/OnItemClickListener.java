// Stands in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): OnItemClickListener.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** Added with RecyclerView.addOnItemTouchListener; reports taps on item rows. */
public abstract class OnItemClickListener extends ItemTapListener {
    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    void onTap(BaseQuickAdapter adapter, BaseViewHolder holder, float x, float y, int position) {
        SimpleOnItemClick(adapter, holder.itemView, position);
    }
}
