// Stands in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): BaseItemDraggableAdapter.
package com.chad.library.adapter.base;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.List;

/** Rows can be swiped away and long-press dragged; ItemDragAndSwipeCallback does the work. */
public abstract class BaseItemDraggableAdapter<T> extends BaseQuickAdapter<T> {
    private boolean swipeEnabled, dragEnabled;
    private OnItemSwipeListener onItemSwipeListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void enableSwipeItem() {
        swipeEnabled = true;
    }

    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        dragEnabled = true;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        onItemSwipeListener = listener;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public OnItemSwipeListener getOnItemSwipeListener() {
        return onItemSwipeListener;
    }
}
