/*
 * Makes getView final so each row is created or reused, then bound to the shared swipe manager,
 * then filled by the subclass. The manager restores each row's open state by position.
 */
package com.lantanor.ahd.view.swipelayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 行可左滑露出底层操作的列表Adapter：子类生成行视图、填充数据并给出行内SwipeLayout的id
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {
	/**
	 * One manager per adapter, which keeps open positions across view recycling.
	 */
	private final SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// generateView runs only for new rows; recycled rows skip it but still get bind and
		// fillValues.
		View view = convertView == null ? generateView(position, parent) : convertView;
		mItemManger.bind(view, position);
		fillValues(position, view);
		return view;
	}

	public void setMode(SwipeItemMangerImpl.Mode mode) {
		mItemManger.setMode(mode);
	}
}
