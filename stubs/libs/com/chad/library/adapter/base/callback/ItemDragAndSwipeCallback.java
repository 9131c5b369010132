// Stands in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library): ItemDragAndSwipeCallback.
package com.chad.library.adapter.base.callback;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.List;

/**
 * Drags item rows up and down (long press) and swipes them in the set directions; a swiped row is
 * reported to the adapter's OnItemSwipeListener, then removed from the adapter's list.
 */
public class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
    private final BaseItemDraggableAdapter adapter;
    private int swipeMoveFlags = ItemTouchHelper.START | ItemTouchHelper.END;
    private boolean swiping;

    public ItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        this.adapter = adapter;
    }

    public void setSwipeMoveFlags(int swipeMoveFlags) {
        this.swipeMoveFlags = swipeMoveFlags;
    }

    private int position(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
    }

    private boolean isItem(RecyclerView.ViewHolder holder) {
        int position = position(holder);
        return position >= 0 && position < adapter.getData().size();
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return adapter.isDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return adapter.isSwipeEnabled();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        if (!isItem(holder)) {
            return 0;
        }
        return makeMovementFlags(adapter.isDragEnabled() ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,
                adapter.isSwipeEnabled() ? swipeMoveFlags : 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (!isItem(target)) {
            return false;
        }
        List data = adapter.getData();
        data.add(position(target), data.remove(position(source)));
        adapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        OnItemSwipeListener listener = adapter.getOnItemSwipeListener();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            swiping = true;
            if (listener != null) {
                listener.onItemSwipeStart(holder, position(holder));
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        int adapterPosition = holder.getAdapterPosition();
        int position = adapterPosition - adapter.getHeaderLayoutCount();
        OnItemSwipeListener listener = adapter.getOnItemSwipeListener();
        if (listener != null) {
            listener.onItemSwiped(holder, position);
        }
        adapter.getData().remove(position);
        adapter.notifyItemRemoved(adapterPosition);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        OnItemSwipeListener listener = adapter.getOnItemSwipeListener();
        if (swiping && listener != null) {
            listener.clearView(holder, position(holder));
        }
        swiping = false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
        OnItemSwipeListener listener = adapter.getOnItemSwipeListener();
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && listener != null) {
            listener.onItemSwipeMoving(c, holder, dX, dY, isCurrentlyActive);
        }
    }
}
