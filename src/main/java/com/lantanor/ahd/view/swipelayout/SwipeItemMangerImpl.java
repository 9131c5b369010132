/*
 * Shared by all rows of one BaseSwipeAdapter. bind gives each SwipeLayout its position and a
 * back-reference, and rows report opening and closing here. This way the set of open positions
 * survives view recycling.
 */
package com.lantanor.ahd.view.swipelayout;

import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录列表中哪些行处于滑开状态，行复用时恢复；Single模式下同时只有一行滑开
 */
public class SwipeItemMangerImpl {

	public enum Mode {
		Single, Multiple
	}

	private final BaseSwipeAdapter mAdapter;
	private Mode mMode = Mode.Multiple;
	/**
	 * Keyed by adapter position, so an open state stays with the position and does not move when
	 * the data shifts.
	 */
	private final Set<Integer> mOpenPositions = new HashSet<>();
	/**
	 * Holds every SwipeLayout ever bound; it only grows, and Single mode and setMode walk through
	 * it.
	 */
	private final Set<SwipeLayout> mLayouts = new HashSet<>();

	SwipeItemMangerImpl(BaseSwipeAdapter adapter) {
		mAdapter = adapter;
	}

	void setMode(Mode mode) {
		mMode = mode;
		// Positions are cleared first, because the loop uses setOpen, which does not call back
		// onClose.
		mOpenPositions.clear();
		for (SwipeLayout layout : mLayouts) {
			layout.setOpen(false);
		}
	}

	void bind(View view, int position) {
		SwipeLayout layout = (SwipeLayout) view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
		mLayouts.add(layout);
		layout.mManager = this;
		layout.mPosition = position;
		layout.setOpen(mOpenPositions.contains(position));
	}

	void onOpen(SwipeLayout opened) {
		if (mMode == Mode.Single) {
			for (SwipeLayout layout : mLayouts) {
				if (layout != opened) {
					// close() calls back onClose, which removes that row's position before the
					// opened one is added.
					layout.close();
				}
			}
		}
		mOpenPositions.add(opened.mPosition);
	}

	void onClose(SwipeLayout closed) {
		mOpenPositions.remove(closed.mPosition);
	}
}
