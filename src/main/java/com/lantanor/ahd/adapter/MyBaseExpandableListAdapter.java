/*
 * Backs an expandable list in which each group shows a padded number and a name, and each child
 * shows a line id, a destination and a station name with a converted time. Groups come from the
 * list given to the constructor, and children are supplied per group through setChildList and
 * dropped with clearChild. A per-group show flag, set through setShow, controls the refresh button
 * and number highlight drawn in getGroupView. A tap on that button is passed to the registered
 * OnRefreshListener with the group position.
 */
package com.lantanor.ahd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.NewBusDetialActivity;
import com.lantanor.ahd.model.ChildItem;
import com.lantanor.ahd.model.GroupItem;
import com.lantanor.ahd.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {
	private NewBusDetialActivity mContext = null;

	private LayoutInflater mInflater = null;

	private List<GroupItem> mGroup = new ArrayList<>();
	private List<ChildItem> list = new ArrayList<>();
	/**
	 * Keyed by group position. A group with no entry makes getChildrenCount and getChild
	 * dereference null, so each group the list may count or expand needs a setChildList call
	 * first.
	 */
	private Map<Integer, List<ChildItem>> mChild = new HashMap<>();

	// 刷新监听器对象
	private OnRefreshListener onRefreshListener;

	/**
	 * 设置刷新监听器
	 *
	 * @param onRefreshListener
	 */
	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public MyBaseExpandableListAdapter(NewBusDetialActivity context,
									   List<GroupItem> grouplist) {
		mContext = context;
		// The caller's list itself is stored, so changes made to it later appear after
		// notifyDataSetChanged.
		mGroup = grouplist;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void clearChild() {
		mChild.clear();
	}

	public void setChildList(int groupPosition, List<ChildItem> childItems) {
		mChild.put(groupPosition, childItems);
	}

	@Override
	public int getGroupCount() {

		return mGroup.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return mChild.get(groupPosition).size();
	}

	@Override
	public GroupItem getGroup(int groupPosition) {

		return mGroup.get(groupPosition);
	}

	/**
	 * Gives the group at position the flag sta and resets every other group to 0, so afterwards at
	 * most one group has a nonzero flag. With four groups, setShow(2, 1) leaves the flags 0, 0, 1,
	 * 0, and notifyDataSetChanged redraws them.
	 */
	public void setShow(int position, int sta) {

		for (int i = 0; i < mGroup.size(); i++) {
			if (position == i) {
				mGroup.get(i).setShow(sta);
			} else {
				mGroup.get(i).setShow(0);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public ChildItem getChild(int groupPosition, int childPosition) {

		return mChild.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		// Ids are plain positions, which is why hasStableIds reports false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Child ids repeat across groups, since each group numbers its children from 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.expendlist_group, null);
			holder = new GroupViewHolder();

			holder.mGroupNumber = (TextView) convertView
					.findViewById(R.id.expand_list_group_number);
			holder.mGroupName = (TextView) convertView
					.findViewById(R.id.expand_list_group_name);
			holder.mGroupRefresh=(ImageView)convertView
					.findViewById(R.id.expand_list_group_reflash);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		//根据isShow判断是否需要刷新按钮
		if(mGroup.get(groupPosition).getShow()==0){
			holder.mGroupRefresh.setVisibility(View.GONE);
		}else{
			holder.mGroupRefresh.setVisibility(View.VISIBLE);
		}
		String number = mGroup.get(groupPosition).getStationnumber();
		String paddedNumber=number;
		// Pads a single-character number to two characters: "7" becomes "07", "12" stays as it is,
		// and an empty string becomes "0".
		if(number.length()<2){
			paddedNumber="0"+number;
		}
		holder.mGroupNumber.setText(paddedNumber);
		holder.mGroupName.setText(mGroup.get(groupPosition).getName());
		//添加button监听
		holder.mGroupRefresh.setTag(groupPosition);
		holder.mGroupRefresh.setOnClickListener(btnClickListener);

		if(mGroup.get(groupPosition).getShow()==1){
			holder.mGroupNumber.setBackground(mContext.getResources().getDrawable(R.drawable.message_no_read));
			holder.mGroupNumber.setTextColor(Color.parseColor("#FFFFFF"));
		}else{
			holder.mGroupNumber.setBackground(null);
			holder.mGroupNumber.setTextColor(Color.parseColor("#3f4242"));
		}

		return convertView;
	}

	//刷新监听器
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (onRefreshListener != null) {
				int position = (int) v.getTag();
				onRefreshListener.onRefreshClick(position);
			}
		}
	};
	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.expendlist_item, null);
			holder = new ChildViewHolder();
			holder.mChildNumber = (TextView) convertView
					.findViewById(R.id.ex_tv_roadofbus);
			holder.mChildToStation = (TextView) convertView
					.findViewById(R.id.ex_tv_roadmount);
			holder.mChildName = (TextView) convertView
					.findViewById(R.id.ex_tv_nearstation);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		holder.mChildNumber.setText(getChild(groupPosition,childPosition).getLineId());
		holder.mChildToStation.setText(getChild(groupPosition,childPosition).getToStation());
		//转换时间
		String time= TimeUtil.getDescriptionTimeFromTimestamp(Long.parseLong(getChild(groupPosition,childPosition).getLeavetime()));
		holder.mChildName.setText(getChild(groupPosition,childPosition).getStationName()+"（"+time+"到达）");

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Returning true lets the list deliver child click events.
		return true;
	}

	public interface OnRefreshListener {
		public void onRefreshClick(int position);
	}

	private class ChildViewHolder {

		TextView mChildNumber;
		TextView mChildToStation;
		TextView mChildName;
	}

	private class GroupViewHolder {

		TextView mGroupNumber;
		TextView mGroupName;
		TextView mGroupCount;
		ImageView mGroupRefresh;
	}
}
