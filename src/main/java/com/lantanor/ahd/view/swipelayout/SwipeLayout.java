/*
 * A FrameLayout whose last child slides left, by up to the first child's width, to reveal that
 * first child. track runs from both onInterceptTouchEvent and onTouchEvent. It turns a mostly
 * horizontal move past the touch slop into a drag. On release, open or close settles the surface
 * and reports to the manager, which in Single mode closes the other rows.
 */
package com.lantanor.ahd.view.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可左滑的行：第一个子视图是底层（靠右放置的操作），最后一个子视图是表层；
 * 表层左滑超过底层宽度的一半时滑开，否则收回
 */
public class SwipeLayout extends FrameLayout {
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private float mStartX;
	private boolean mDragging;
	private boolean mOpen;

	/**
	 * Set by SwipeItemMangerImpl.bind; when it is null, open and close only move the surface.
	 */
	SwipeItemMangerImpl mManager;
	int mPosition;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void open() {
		setOpen(true);
		if (mManager != null) {
			mManager.onOpen(this);
		}
	}

	public void close() {
		setOpen(false);
		if (mManager != null) {
			mManager.onClose(this);
		}
	}

	/**
	 * Moves the surface without telling the manager; the manager uses this itself to restore or
	 * reset rows.
	 */
	void setOpen(boolean open) {
		mOpen = open;
		// The open offset is minus the under-layer's width; for example, a 200 px under-layer puts
		// the surface at -200.
		moveSurface(open ? -getChildAt(0).getWidth() : 0);
	}

	/**
	 * 底层只在表层移开时可见，收起时点击落在行上而不是底层按钮上
	 */
	private void moveSurface(float x) {
		getChildAt(getChildCount() - 1).setTranslationX(x);
		getChildAt(0).setVisibility(x == 0 ? INVISIBLE : VISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Re-applies the offset after layout, because getWidth is 0 until the first layout. It is
		// skipped mid-drag so the surface does not jump back.
		if (!mDragging) {
			setOpen(mOpen);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		// Once a drag starts, the rest of the gesture is taken away from the children.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		if (mDragging) {
			// 拖动时取消按下状态，抬起时不算点击
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		} else {
			super.onTouchEvent(ev);
		}
		// Always consumes the event, so this layout keeps receiving the rest of the gesture.
		return true;
	}

	private void track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				// The drag is relative to where the surface started, so an open row can be dragged
				// back from -width.
				mStartX = getChildAt(getChildCount() - 1).getTranslationX();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - mDownX;
				// The horizontal move must exceed both the slop and the vertical move, so vertical
				// scrolls still reach the list.
				if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
					mDragging = true;
					// Stops the parent list from intercepting the rest of the gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				if (mDragging) {
					// Clamped to the range -width to 0; for example, with width 200, a start of
					// -200 and dx 50, the surface goes to -150.
					moveSurface(Math.max(-getChildAt(0).getWidth(), Math.min(0, mStartX + dx)));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					mDragging = false;
					// Example: with width 200 the row opens only when the surface is left of -100;
					// exactly -100 closes it.
					if (-getChildAt(getChildCount() - 1).getTranslationX() > getChildAt(0).getWidth() / 2f) {
						open();
					} else {
						close();
					}
				}
				break;
			default:
				break;
		}
	}
}
