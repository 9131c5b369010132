/*
 * An empty fragment holding one swipe-menu list field and no lifecycle code.
 */
package com.lantanor.ahd.fragment;

import android.support.v4.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 旧版列表页，只留下绑定所需的字段
 */
public class MyMessageNotificationFragment extends Fragment {
	SwipeMenuListView fragmentMyMessageNotification;
}
