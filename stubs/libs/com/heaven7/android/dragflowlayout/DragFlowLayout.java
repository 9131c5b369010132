// Stands in for heaven7 DragFlowLayout: a flow layout whose items are reordered by long-press and drag.
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the item views out in rows, wrapping at the width. A long press on a draggable item starts a
 * drag (state 2); moving over another draggable item moves the dragged one to that item's place
 * (items whose data is an IDraggable that is not draggable keep their places); lifting the finger
 * ends it (state 3).
 */
public class DragFlowLayout extends ViewGroup {
    private static final int STATE_IDLE = 1, STATE_DRAGGING = 2, STATE_RELEASE = 3;
    private final DragItemManager itemManager = new DragItemManager();
    private final List<Rect> slots = new ArrayList<>();
    private DragAdapter adapter;
    private OnDragStateChangeListener onDragStateChangeListener;
    private View dragging;

    private final OnLongClickListener startDrag = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            dragging = v;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (onDragStateChangeListener != null) {
                onDragStateChangeListener.onDragStateChange(DragFlowLayout.this, STATE_DRAGGING);
            }
            return true;
        }
    };

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnDragStateChangeListener {
        void onDragStateChange(DragFlowLayout layout, int dragState);
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        onDragStateChangeListener = listener;
    }

    public void setDragAdapter(DragAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public DragItemManager getDragItemManager() {
        return itemManager;
    }

    public class DragItemManager {
        /** The items' data in their current order. */
        public List<Object> getItems() {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                items.add(adapter.getData(getChildAt(i)));
            }
            return items;
        }

        @SuppressWarnings("unchecked")
        public void addItem(int index, Object data) {
            View view = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), DragFlowLayout.this, false);
            adapter.onBindData(view, STATE_IDLE, data);
            if (isDraggable(view)) {
                view.setOnLongClickListener(startDrag);
            }
            addView(view, index);
        }

        /**
         * Moves the draggable item at index from into the place of the draggable item at index to;
         * the draggable items between shift by one, the others stay where they are.
         */
        public void moveItem(int from, int to) {
            View view = getChildAt(from), target = getChildAt(to);
            if (from == to || !isDraggable(view) || !isDraggable(target)) {
                return;
            }
            List<View> all = new ArrayList<>(), movable = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                all.add(getChildAt(i));
                if (isDraggable(getChildAt(i))) {
                    movable.add(getChildAt(i));
                }
            }
            int slot = movable.indexOf(target);
            movable.remove(view);
            movable.add(slot, view);
            removeAllViews();
            int next = 0;
            for (View v : all) {
                addView(isDraggable(v) ? movable.get(next++) : v);
            }
        }
    }

    private boolean isDraggable(View view) {
        Object data = adapter.getData(view);
        return !(data instanceof IDraggable) || ((IDraggable) data).isDraggable();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging != null && drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragging != null ? drag(ev) : super.onTouchEvent(ev);
    }

    private boolean drag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // the places from the last layout, so a move is not undone before the next layout
                for (int i = 0; i < slots.size() && i < getChildCount(); i++) {
                    if (slots.get(i).contains((int) ev.getX(), (int) ev.getY())) {
                        itemManager.moveItem(indexOfChild(dragging), i);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = null;
                if (onDragStateChangeListener != null) {
                    onDragStateChangeListener.onDragStateChange(this, STATE_RELEASE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, maxWidth = 0;
        slots.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            if (x > 0 && x + w > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin, top = getPaddingTop() + y + lp.topMargin;
            slots.add(new Rect(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight()));
            x += w;
            maxWidth = Math.max(maxWidth, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < slots.size() && i < getChildCount(); i++) {
            Rect slot = slots.get(i);
            getChildAt(i).layout(slot.left, slot.top, slot.right, slot.bottom);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
