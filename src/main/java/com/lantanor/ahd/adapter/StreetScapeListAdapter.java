/*
 * Lists traffic cameras, each row showing an icon, a name and a follow toggle, and bound from a
 * caller-supplied list of TrafficBean. Row views are recycled through a ViewHolder kept in the
 * view's tag. Follow state lives in the local DBUtil store and is read again on every bind and
 * every click. Each toggle is also reported to the server through updateTraffic. Tapping the icon
 * or the name opens StreetScapeVideoActivity and reports the view through sundryNum.
 */
package com.lantanor.ahd.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.StreetScapeVideoActivity;
import com.lantanor.ahd.image.ImageLoader;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.TrafficBean;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.DBUtil;

import java.util.List;

import org.json.JSONObject;

public class StreetScapeListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so the caller's later changes show up after
	 * notifyDataSetChanged; may be null, which getCount treats as empty.
	 */
	private List<TrafficBean> mTraffics;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public StreetScapeListAdapter(Context context, List<TrafficBean> traffics) {
		mContext = context;
		mTraffics = traffics;
		// The loader and its options are created once per adapter and reused for every row, so
		// each row falls back to the same default street-scape picture.
		mImageLoader = ImageLoader.getInstance(context);
		mOptions = mImageLoader.createDefaultOptions(R.drawable.streetscape_default_pic);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView and get are never reached with a null list.
		return mTraffics == null ? 0 : mTraffics.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so the bound bean must be read through get(position) instead of the
		// standard getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Typed accessor used by getView and both click handlers; an out-of-range position throws from
	 * List.get.
	 */
	public TrafficBean get(int position) {
		return mTraffics.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no recycled view, the row is inflated and its three child views are looked up once
		// and cached in the tag; recycled rows reuse that cached holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_streetscape_list, null);
			holder = new ViewHolder();
			holder.mIvImage = (ImageView) convertView.findViewById(R.id.listitem_streetscape_list_iv_image);
			holder.mTvName = (TextView) convertView.findViewById(R.id.listitem_streetscape_list_tv_name);
			holder.mIvAttention = (ImageView) convertView.findViewById(R.id.listitem_streetscape_list_iv_attention);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final TrafficBean traffic = get(position);
		// The icon field is joined straight onto the base address, so it must be a relative path
		// without a leading slash.
		mImageLoader.displayImage("http://portal.example/" + traffic.getTrafficIcon(), holder.mIvImage, mOptions);
		holder.mTvName.setText(traffic.getTrafficName());
		// The follow icon is set on every bind, so a recycled row never keeps the icon from its
		// previous bean.
		boolean isAttention = DBUtil.getInstance(mContext).isAttentionTraffic(traffic.getTrafficId());
		holder.mIvAttention.setImageResource(isAttention ? R.drawable.streetscape_attentioned_big
				: R.drawable.streetscape_attention_big);
		// A new listener replaces the old one on each bind, so the click always acts on the bean
		// currently shown in the row.
		holder.mIvAttention.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state is read again at click time rather than taken from bind time, so the
				// toggle follows the stored value even if another row changed it.
				boolean isAttention = DBUtil.getInstance(mContext).isAttentionTraffic(traffic.getTrafficId());
				if (isAttention) {
					DBUtil.getInstance(mContext).removeAttentionTraffic(traffic.getTrafficId());
					Toast.makeText(mContext, "取消关注成功", Toast.LENGTH_SHORT).show();
					updateTraffic(0, traffic.getTrafficId());
				} else {
					DBUtil.getInstance(mContext).insertAttentionTraffic(traffic);
					Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
					updateTraffic(1, traffic.getTrafficId());
				}
				// Rebinding the rows is what swaps the follow icon, because the handler itself
				// never sets the image.
				notifyDataSetChanged();
			}
		});
		holder.mIvImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrafficBean trafficBean = get(position);
				Intent intent = new Intent(mContext, StreetScapeVideoActivity.class);
				intent.putExtra("url", trafficBean.getShowUrl());
				mContext.startActivity(intent);
				// Integer.parseInt throws NumberFormatException if the traffic id is not a decimal
				// number, after the activity has already been started.
				sundryNum(Integer.parseInt(trafficBean.getTrafficId()));
			}
		});
		holder.mTvName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TrafficBean trafficBean = get(position);
				Intent intent = new Intent(mContext, StreetScapeVideoActivity.class);
				intent.putExtra("url", trafficBean.getShowUrl());
				mContext.startActivity(intent);
				// The same path as the image click: open the video with the bean's show URL, then
				// report the view by its numeric id.
				sundryNum(Integer.parseInt(trafficBean.getTrafficId()));
			}
		});
		return convertView;
	}

	/**
	 * Reports a view of the given item; the first argument is passed unchanged, and all three
	 * callbacks are empty, so failures and re-login prompts are ignored.
	 */
	private void sundryNum(int sundryId) {
		RequestManager.getInstance(mContext).sundryNum(3, sundryId, new RequestCallBack<JSONObject>() {

			@Override
			public void onError() {

			}

			@Override
			public void onReLogin() {

			}

			@Override
			public void onResult(JSONObject result) {

			}
		});

	}

	/**
	 * Sends 1 after a follow and 0 after an unfollow; the local store has already changed by then,
	 * and the empty callbacks mean a server failure leaves the two out of step.
	 */
	private void updateTraffic(int isAttention, String trafficId) {
		RequestManager.getInstance(mContext).updateTraffic(isAttention, trafficId, new RequestCallBack<JSONObject>() {

			@Override
			public void onResult(JSONObject result) {

			}

			@Override
			public void onError() {

			}

			@Override
			public void onReLogin() {

			}
		});
	}

	/**
	 * Caches the three child views of one row so a recycled row skips findViewById.
	 */
	class ViewHolder {
		ImageView mIvImage;
		TextView mTvName;
		ImageView mIvAttention;
	}
}
