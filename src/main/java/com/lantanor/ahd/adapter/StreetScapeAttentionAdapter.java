/*
 * Shows a swipeable list of saved traffic entries, each with an icon and a name. Tapping a row
 * opens StreetScapeVideoActivity with the entry's show URL and then calls sundryNum. The cancel
 * icon and the swipe-revealed button both remove the entry through DBUtil, refresh the list and
 * send updateTraffic with 0. BaseSwipeAdapter inflates rows through generateView and binds them
 * through fillValues, and getSwipeLayoutResourceId tells it which view is the SwipeLayout. Both
 * server callbacks are empty, so their results and errors are ignored.
 */
package com.lantanor.ahd.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.StreetScapeVideoActivity;
import com.lantanor.ahd.image.ImageLoader;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.TrafficBean;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.DBUtil;
import com.lantanor.ahd.view.swipelayout.BaseSwipeAdapter;
import com.lantanor.ahd.view.swipelayout.SwipeLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 街景收藏Adapter
 */
public class StreetScapeAttentionAdapter extends BaseSwipeAdapter {

	private Context mContext;
	/**
	 * The list is held by reference, not copied, so changes made to it elsewhere appear here after
	 * notifyDataSetChanged.
	 */
	private List<TrafficBean> mTraffics;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public StreetScapeAttentionAdapter(Context context, List<TrafficBean> traffics) {
		mContext = context;
		mTraffics = traffics;
		
		// The display options are built once, with streetscape_default_pic, and reused for every
		// row.
		mImageLoader = ImageLoader.getInstance(context);
		mOptions = mImageLoader.createDefaultOptions(R.drawable.streetscape_default_pic);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are generated.
		return mTraffics == null ? 0 : mTraffics.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever an entry before them is removed.
		return position;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		// Inflating with a null parent means the root's layout_* attributes from the XML are not
		// applied.
		return LayoutInflater.from(mContext).inflate(R.layout.listitem_streetscape_attention, null);
	}

	/**
	 * This runs on every bind and replaces all three click listeners. Each listener fetches the
	 * item again at click time through get(position), not from the captured item.
	 */
	@Override
	public void fillValues(final int position, final View convertView) {
		final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.listitem_streetscape_attention_layout_root);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.listitem_streetscape_attention_iv_image);
		TextView nameView = (TextView) convertView.findViewById(R.id.listitem_streetscape_attention_tv_name);
		ImageView cancelView = (ImageView) convertView.findViewById(R.id.listitem_streetscape_attention_iv_cancel);
		Button button = (Button) convertView.findViewById(R.id.listitem_streetscape_attention_btn_cancel);

		// get throws IndexOutOfBoundsException if the position is past the end of the list.
		final TrafficBean item = get(position);
		mImageLoader.displayImage("http://portal.example/" + item.getTrafficIcon(), imageView, mOptions);
		nameView.setText(item.getTrafficName());
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrafficBean item = get(position);
				Intent intent = new Intent(mContext, StreetScapeVideoActivity.class);
				intent.putExtra("url", item.getShowUrl());
				mContext.startActivity(intent);
				// Integer.parseInt throws NumberFormatException if the traffic id is not numeric,
				// after the activity has already been started.
				sundryNum(Integer.parseInt(item.getTrafficId()));
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrafficBean item = get(position);
				// This removes the entry from the database and from DBUtil's cached list, which is
				// the list held here, so notifyDataSetChanged drops the row.
				DBUtil.getInstance(mContext).removeAttentionTraffic(item.getTrafficId());
				notifyDataSetChanged();
				updateTraffic(0, item.getTrafficId());
			}
			
		});
		// 删除操作
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The swipe closes before the refresh, so the recycled row is not left open on
				// whichever entry moves into this position.
				swipeLayout.close();
				TrafficBean item = get(position);
				DBUtil.getInstance(mContext).removeAttentionTraffic(item.getTrafficId());
				notifyDataSetChanged();
				updateTraffic(0, item.getTrafficId());
			}
		});
	}

	/**
	 * Both removal paths pass 0. The callback ignores every outcome, so a failed server update
	 * leaves the local removal in place.
	 */
	private void updateTraffic(int isAttention, String trafficId) {
		RequestManager.getInstance(mContext).updateTraffic(isAttention, trafficId, new RequestCallBack<JSONObject>() {
			
			@Override
			public void onResult(JSONObject json) {
				
			}
			
			@Override
			public void onReLogin() {
				
			}
			
			@Override
			public void onError() {
				
			}
		});
	}

	// 访问量
	private void sundryNum(int trafficId) {
		// The first argument is always 3 here. The id arrives as an int parsed from the entry's
		// string id.
		RequestManager.getInstance(mContext).sundryNum(3, trafficId, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject json) {

			}

			@Override
			public void onReLogin() {

			}

			@Override
			public void onError() {

			}

		});
	}

	/**
	 * This has no bounds check of its own; it relies on List.get.
	 */
	public TrafficBean get(int position) {
		return mTraffics.get(position);
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every position returns the same root id, so each row's SwipeLayout is the root of the
		// inflated item.
		return R.id.listitem_streetscape_attention_layout_root;
	}
}
