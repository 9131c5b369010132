/*
 * Shows a channel's columns as swipeable tabs: initUI wires the indicator and pager, then
 * getColumn fetches the column list, merges it with a locally saved order through checkLocalColumn
 * where needed, and swaps in a new ReleaseAdapter. Each tab change reports the selected column
 * through channelNum. For channel 2504000000000000, reaching the last tab switches the header bar
 * and warns when no WiFi connection is up. The more button sends the current columns as JSON to
 * ColumnSortActivity, and onActivityResult rebuilds the adapter from the JSON that comes back.
 * mColumnData is shared by the page listener, the adapter and that hand-off, and is replaced
 * rather than mutated on each reload.
 */
package com.lantanor.ahd.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseFragmentActivity;
import com.lantanor.ahd.adapter.ReleaseAdapter;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.ColumnList;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReleaseActivity extends BaseFragmentActivity {
	@BindView(R.id.release_indicator)
	ScrollIndicatorView releaseIndicator;
	@BindView(R.id.release_pager)
	SViewPager releasePager;
	@BindView(R.id.release_iv_back)
	ImageView releaseIvBack;
	@BindView(R.id.release_title_more)
	ImageView releaseTitleMore;
	@BindView(R.id.release_title)
	TextView releaseTitle;
	@BindView(R.id.release_ll1)
	LinearLayout releaseLl1;
	@BindView(R.id.release_btn_back)
	TextView releaseBtnBack;
	@BindView(R.id.release_btn_close)
	TextView releaseBtnClose;
	@BindView(R.id.release_ll2)
	LinearLayout releaseLl2;
	private IndicatorViewPager indicatorViewPager;
	/**
	 * Replaced by a new list on every load or sort result; the page listener reads this field on
	 * each change, so it always indexes the latest list.
	 */
	private List<ColumnList> mColumnData;
	private LoadingDialog mLoadingDialog;
	/**
	 * Channel taken from the launching intent's channelId extra; it picks the special cases below
	 * and is passed to every adapter built here.
	 */
	private String channelId;
	private ReleaseAdapter mAdapter;
	private int lastPosition;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		ButterKnife.bind(this);
		initUI();
	}

	/**
	 * Must run after ButterKnife.bind in onCreate, because every view field it touches is injected
	 * there.
	 */
	private void initUI() {
		mLoadingDialog = new LoadingDialog(this);
		releaseIndicator.setSplitAuto(true);
		releaseIndicator
				.setOnTransitionListener(new OnTransitionTextListener().setColor(0xffc01920, 0xff6b6b6b).setSize(16f,
						16f));
		releaseIndicator.setScrollBar(new ColorBar(this, 0xfff4f4f4, 2));
		indicatorViewPager = new IndicatorViewPager(releaseIndicator, releasePager);
		indicatorViewPager.setPageOffscreenLimit(2);
		ColorBar scrollBar = new ColorBar(ReleaseActivity.this, Color.parseColor("#C11920"), 6);//设置下标滚动条的颜色,高度为6
		indicatorViewPager.setIndicatorScrollBar(scrollBar);
		mColumnData = new ArrayList<>();

		channelId = getIntent().getStringExtra("channelId");
		String title = getIntent().getStringExtra("title");

		releaseTitle.setText(title);//名称
		// getColumn is asynchronous; until its callback replaces the adapter, the adapter built
		// below shows the empty list created above.
		getColumn(channelId);
		releasePager.setCanScroll(true);
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				// The id 1111 only appears on the column appended locally in getColumn, so that
				// tab is not reported.
				if (!mColumnData.get(currentItem).getCHANNELID().equals("1111")) {
					channelNum(mColumnData.get(currentItem).getCHANNELID());
				}
				lastPosition = mColumnData.size() - 1;
				// For this channel the last tab is the column appended in getColumn: swiping is
				// locked, the second header bar replaces the first, and the warning dialog appears
				// when isNetworkAvailable returns false.
				if (channelId.equals("2504000000000000") && currentItem == mColumnData.size() - 1) {
					releasePager.setCanScroll(false);
					releaseLl1.setVisibility(View.GONE);
					releaseLl2.setVisibility(View.VISIBLE);
					if (!isNetworkAvailable(ReleaseActivity.this)) {
						showNetInfo();
					}
				} else {
					// Any other tab restores swiping and the first header bar.
					releasePager.setCanScroll(true);
					releaseLl1.setVisibility(View.VISIBLE);
					releaseLl2.setVisibility(View.GONE);
				}
			}
		});
		mAdapter = new ReleaseAdapter(getSupportFragmentManager(), getApplicationContext(), mColumnData, channelId);
		indicatorViewPager.setAdapter(mAdapter);
		// Hiding the more button means ColumnSortActivity cannot be opened from here for this
		// channel, so its appended column stays last.
		if (channelId.equals("2504000000000000")) {
			releaseTitleMore.setVisibility(View.GONE);
		}
	}


	/**
	 * Non-cancelable dialog with a single dismiss button, so the user has to press it to close the
	 * warning.
	 */
	private void showNetInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您现在使用的是运营商网络，继续观看可能会被运行商收取流量费用，建议您在WIFI环境下进行观看。")
				.setNegativeButton("同意", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * 检测网络状态
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when some network whose type name is WIFI is connected; a connected
		// mobile network on its own still yields false.
		ConnectivityManager connectivity = (ConnectivityManager) context.
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infos = connectivity.getAllNetworkInfo();
		boolean isWiFiState = false;
		for (NetworkInfo netInfo : infos) {
			String netTypeName = netInfo.getTypeName();
			// 判断WIFI
			if (netTypeName.equalsIgnoreCase("WIFI") && netInfo.isConnected()) {
				isWiFiState = true;
			}
			// 判断移动数据
			if (netTypeName.equalsIgnoreCase("MOBILE")) {
				netInfo.isConnected();
			}
		}
		return isWiFiState;
	}

	/**
	 * Reports the given channel id; all three callbacks ignore the outcome, so nothing on screen
	 * depends on this request.
	 */
	private void channelNum(String channelId) {
		RequestManager.getInstance(getApplicationContext()).channelNum(channelId, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {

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
	 * 获取栏目
	 */
	public void getColumn(final String channelid) {
		// A null or empty id returns before the loading dialog is shown, so there is nothing to
		// dismiss.
		if (channelid == null || channelid.equals("")) {
			return;
		}
		// Every callback below dismisses this dialog first, whatever the outcome.
		mLoadingDialog.show();
		RequestManager.getInstance(getApplicationContext()).getColumnList(channelid, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				mLoadingDialog.dismiss();
				// The status is read as an int from the msg field; -1 covers an absent or
				// non-numeric value, which is then shown as text, and any other non-zero code does
				// nothing.
				int resultCode = result.optInt("msg", -1);
				if (resultCode == -1) {
					Toast.makeText(ReleaseActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
				} else if (resultCode == 0) {
					JSONArray array = result.optJSONArray("channelList");
					// A missing channelList leaves the current columns and adapter as they were.
					if (array == null) return;
					mColumnData = new ArrayList<ColumnList>();
					for (int i = 0; i < array.length(); i++) {
						ColumnList columnList = new ColumnList();
						columnList.parse(array.optJSONObject(i));
						mColumnData.add(columnList);
					}
					// Channel 2504000000000000 gets one extra locally built column with id 1111 at
					// the end and skips the saved-order merge; every other channel goes through
					// checkLocalColumn.
					if (channelid.equals("2504000000000000")) {
						ColumnList columnList = new ColumnList();
						columnList.setCHANNELID("1111");
						columnList.setCHANNELNAME("高新杂志");
						columnList.setSORT(-1);
						columnList.setSTATE(1);
						columnList.setTYPE(3);
						mColumnData.add(columnList);
					} else {
						// A null result means no saved edit exists; mColumnData then keeps the
						// remote list, which checkLocalColumn has already sorted in place.
						if (checkLocalColumn(mColumnData, channelid) != null) {
							mColumnData = checkLocalColumn(mColumnData, channelid);
						}
					}
					// A fresh adapter is needed because mColumnData is now a different list from
					// the one the previous adapter holds.
					mAdapter = new ReleaseAdapter(getSupportFragmentManager(), getApplicationContext(), mColumnData, channelid);
					indicatorViewPager.setAdapter(mAdapter);
					// Reports the first tab up front, since the page listener fires only on a tab
					// change; an empty channelList has no first tab to report.
					if (!mColumnData.isEmpty()) channelNum(mColumnData.get(0).getCHANNELID());
				}
			}

			@Override
			public void onReLogin() {
				mLoadingDialog.dismiss();
				Toast.makeText(ReleaseActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();

				// Opens the login screen without finishing this activity, so it stays on the back
				// stack.
				Intent intent = new Intent(ReleaseActivity.this, LoginActivity.class);
				startActivity(intent);
			}

			@Override
			public void onError() {
				mLoadingDialog.dismiss();
				Toast.makeText(ReleaseActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 将本地保存的栏目顺序与远程栏目合并；本地没有编辑记录时排序并保存远程栏目，返回null
	 */
	private List<ColumnList> checkLocalColumn(List<ColumnList> remoteColumns, String channelid) {
		// Stays null on the no-edit branch, and that null is what tells the caller to keep the
		// remote list.
		List<ColumnList> savedColumns = null;
		//检查本地存储是否有数据
		int editFlag = SharedPreferenceUtil.getSharedIntData(ReleaseActivity.this, "sp_edit_columns", -1);
		List<ColumnList> removedColumns = new ArrayList<>();
		List<ColumnList> addedColumns = new ArrayList<>();
		Gson gson = new Gson();
		// -1 is the default when the edit flag is unset; it selects the else branch, which only
		// sorts and seeds storage.
		if (editFlag != -1) {
			// Channel 2501000000000000 keeps its order under sp_release_columns; any other channel
			// shares sp_enomic_columns.
			if (channelid.equals("2501000000000000")) {
				String columns = SharedPreferenceUtil.getSharedStringData(ReleaseActivity.this, "sp_release_columns");
				savedColumns = gson.fromJson(columns, new TypeToken<List<ColumnList>>() {
				}.getType());
			} else {
				String columns = SharedPreferenceUtil.getSharedStringData(ReleaseActivity.this, "sp_enomic_columns");
				savedColumns = gson.fromJson(columns, new TypeToken<List<ColumnList>>() {
				}.getType());
			}
			// Gson returns null for a missing stored string, and then the remote list is used
			// without merging.
			if (savedColumns == null) return remoteColumns;
			boolean isHas = false;
			//检测本地存储的数据 在远程数据中是否有，没有加入到删除列表
			for (int i = 0; i < savedColumns.size(); i++) {
				// A saved column counts as present when some remote column has the same CHANNELID;
				// isHas ends true only if the inner loop breaks on a match. Example: saved [A,B,C]
				// against remote [A,C,D] puts B into removedColumns.
				ColumnList columnList = savedColumns.get(i);
				for (int j = 0; j < remoteColumns.size(); j++) {
					if (remoteColumns.get(j).getCHANNELID().equals(columnList.getCHANNELID())) {
						isHas = true;
						columnList = remoteColumns.get(j);
						break;
					} else {
						isHas = false;
					}
				}
				if (!isHas) {
					removedColumns.add(columnList);
				}
			}

			//检测本地存储和远程的数据 存储没有的加入到新添加列表
			for (int i = 0; i < remoteColumns.size(); i++) {
				// Continuing the example, D has no saved match and goes into addedColumns.
				ColumnList columnList = remoteColumns.get(i);
				isHas = false;
				for (int j = 0; j < savedColumns.size(); j++) {
					ColumnList savedColumn = savedColumns.get(j);
					if (remoteColumns.get(i).getCHANNELID().equals(savedColumn.getCHANNELID())) {
						isHas = true;
					}
				}

				if (!isHas) {
					addedColumns.add(columnList);
				}
			}

			// Storage is rewritten only when the two sets differ; the result keeps the user's
			// saved order with new columns appended, giving [A,C,D] in the example.
			if (removedColumns.size() > 0 || addedColumns.size() > 0) {
				//删除数据
				savedColumns.removeAll(removedColumns);
				//排序
				if (addedColumns.size() > 0) {
					// New columns are appended in descending SORT order: rhs minus lhs puts SORT 5
					// before SORT 2.
					Collections.sort(addedColumns, new Comparator<ColumnList>() {
						@Override
						public int compare(ColumnList lhs, ColumnList rhs) {
							return rhs.getSORT() - lhs.getSORT();
						}
					});
				}

				//添加数据
				savedColumns.addAll(addedColumns);
				if (channelid.equals("2501000000000000")) {
					SharedPreferenceUtil.setSharedStringData(ReleaseActivity.this, "sp_release_columns", gson.toJson(savedColumns));
				} else {
					SharedPreferenceUtil.setSharedStringData(ReleaseActivity.this, "sp_enomic_columns", gson.toJson(savedColumns));
				}
			}
		} else {
			//排序
			Collections.sort(remoteColumns, new Comparator<ColumnList>() {

				@Override
				public int compare(ColumnList arg0, ColumnList arg1) {
					// Columns with ISTOP 1 come first and the rest follow in descending SORT; for
					// SORT 5 against 2 the result 2 minus 5 is negative, so 5 sorts first.
					if (arg0.getISTOP() == 1) {
						return -1;
					} else if (arg1.getISTOP() == 1) {
						return 1;
					} else {
						return arg1.getSORT() - arg0.getSORT();
					}
				}
			});

			if (channelid.equals("2501000000000000")) {
				String columns = SharedPreferenceUtil.getSharedStringData(ReleaseActivity.this, "sp_release_columns");

				// Seeds storage with the sorted remote list only when nothing is stored yet, so an
				// existing stored order is never overwritten here.
				if (columns == null) {
					//存到本地
					SharedPreferenceUtil.setSharedStringData(ReleaseActivity.this, "sp_release_columns", gson.toJson(remoteColumns));
				}
			} else {
				String columns = SharedPreferenceUtil.getSharedStringData(ReleaseActivity.this, "sp_enomic_columns");
				if (columns == null) {
					//存到本地
					SharedPreferenceUtil.setSharedStringData(ReleaseActivity.this, "sp_enomic_columns", gson.toJson(remoteColumns));
				}
			}
		}
		// Null here means no edit flag; after a merge it is the saved order, updated when columns
		// were added or removed.
		return savedColumns;
	}

	@OnClick({R.id.release_iv_back, R.id.release_title_more})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.release_iv_back://返回
				finish();
				break;
			case R.id.release_title_more:
				// The current columns travel as JSON together with the channel id; request code 0
				// is not checked on return.
				Intent intent    = new Intent(ReleaseActivity.this, ColumnSortActivity.class);
				Gson   gson      = new Gson();
				String columns    = gson.toJson(mColumnData);
				intent.putExtra("columns", columns);
				intent.putExtra("channelId", channelId);
				startActivityForResult(intent, 0);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_CANCELED with data is handled: the columns extra is parsed into a new list,
		// and a new adapter is set for it.
		switch (resultCode) {
			case RESULT_CANCELED:
				if (data == null) break;
				String columns = data.getStringExtra("columns");
				Gson gson = new Gson();
				mColumnData = gson.fromJson(columns, new TypeToken<List<ColumnList>>() {}.getType());
				mAdapter = new ReleaseAdapter(getSupportFragmentManager(), getApplicationContext(), mColumnData, channelId);
				indicatorViewPager.setAdapter(mAdapter);
				break;
		}
	}
}
