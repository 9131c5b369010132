/*
 * Home screen. onCreate sets up the banner, the recommended-news list and the swipe-refresh
 * gesture, then calls onRefresh. onRefresh sends three independent requests through
 * RequestManager: one for the two big-image headlines, one for the carousel and one for the
 * recommended list. Each callback parses its JSON into mSite, mLunBo or the adapter, and click
 * handlers later read those same fields to open an article through ReleaseHomeFragment.jumpContent
 * and to report a homeNum statistic (1 carousel, 2 big image, 3 recommended). Only the news-list
 * callback stops the refresh spinner, so the other two requests may still be in flight when it
 * disappears.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.ReleaseHomeAdapter;
import com.lantanor.ahd.fragment.ReleaseHomeFragment;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.IndexSite;
import com.lantanor.ahd.model.NewsList;
import com.lantanor.ahd.model.ReleaseHomeLunBo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 首页：轮播、模块入口、看新区两条大图新闻和推荐新闻列表
 */
public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnBannerClickListener {
	/** 新区发布栏目（首页轮播也取自此栏目） */
	private static final String RELEASE_CHANNEL = "2501000000000000";
	/** 经济频道 */
	private static final String ECONOMIC_CHANNEL = "2502000000000000";

	/**
	 * onCreate dereferences these view fields right after ButterKnife.bind, so each one used there
	 * must be non-null by that point or setup fails with a NullPointerException.
	 */
	ImageView mainUser;
	Banner mainBanner;
	LinearLayout mainOfficialWebsiteLayout;
	LinearLayout mainReleaseLayout;
	LinearLayout mainEconomicLayout;
	LinearLayout mainMicroHallLayout;
	LinearLayout mainIslandLayout;
	LinearLayout mainTrafficLayout;
	LinearLayout mainStreetscapeLayout;
	LinearLayout mainWeatherLayout;
	LinearLayout mainLifeLayout;
	LinearLayout mainSeeNewLayout;
	ImageView mainBigImgNewsLeftImg;
	TextView mainBigImgNewsLfetTitle;
	LinearLayout mainBigImgNewsLeftLayout;
	ImageView mainBigImgNewsRightImg;
	TextView mainBigImgNewsRightTitle;
	LinearLayout mainBigImgNewsRightLayout;
	LinearLayout mainBigImgNewsRecy;
	LinearLayout mainAhdRecommendLayoutMore;
	RecyclerView mainAhdRecommentRecy;
	TextView mainSeeInformation;
	View msgNoReadView;
	SwipeRefreshLayout mainSwipeRefreshLayout;

	/**
	 * Headline data from the last successful site request; it stays null until then, which is why
	 * both big-image click cases check it first.
	 */
	private IndexSite mSite;
	/**
	 * Carousel items kept in the same order as the banner's titles and images, so a banner
	 * position maps straight to an index here; the list is replaced only when a carousel response
	 * succeeds.
	 */
	private List<ReleaseHomeLunBo> mLunBo = new ArrayList<>();
	private ReleaseHomeAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		mainSwipeRefreshLayout.setOnRefreshListener(this);
		// The banner auto-advances every 3000 ms, and clicks come back to OnBannerClick on this
		// activity.
		mainBanner.setDelayTime(3000);
		mainBanner.setBannerStyle(5);
		mainBanner.setOnBannerClickListener(this);
		mainBanner.isAutoPlay(true);
		// Glide loads the path for each banner slot, shows a placeholder until the image arrives
		// and skips the fade animation.
		mainBanner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				Glide.with(context).load(path).dontAnimate().placeholder(R.mipmap.ic_640x256).into(imageView);
			}
		});
		// The adapter starts empty; initNewsList swaps in the parsed list with setNewData after
		// each successful response.
		mAdapter = new ReleaseHomeAdapter(new ArrayList<NewsList>());
		mainAhdRecommentRecy.setLayoutManager(new LinearLayoutManager(this));
		// Nested scrolling is turned off so this list does not handle scroll gestures separately
		// from the page around it.
		mainAhdRecommentRecy.setNestedScrollingEnabled(false);
		mainAhdRecommentRecy.setAdapter(mAdapter);
		mainAhdRecommentRecy.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
				// position indexes the adapter's current data, so it always reflects the list
				// installed by the last successful refresh.
				NewsList news = mAdapter.getData().get(position);
				ReleaseHomeFragment.jumpContent(MainActivity.this, news.getNewsId(), news.getUrl(), news.getTitle(), news.getDigest(),
						news.getNewsImg1(), news.getType(), 1, news.getIsCollect());
				// The statistic is reported after the article opens; every homeNum callback is
				// empty, so the result never affects the screen.
				homeNum(3, news.getNewsId());
			}
		});
		// Triggers the first load without waiting for a swipe gesture.
		onRefresh();
		// Push registration runs only when the "sp_push" preference is true, and true is also the
		// default when the preference is unset; the API key is read from the application's
		// manifest meta-data.
		if (SharedPreferenceUtil.getSharedBooleanData(this, "sp_push", true)) {
			try {
				PushManager.startWork(getApplicationContext(), 0, getPackageManager()
						.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("api_key"));
			} catch (PackageManager.NameNotFoundException e) {
				// A failed lookup of the app's own package is only printed, and push stays
				// unregistered.
				e.printStackTrace();
			}
		}
		// A "relogin" extra set to true opens the login screen on top of the home screen as soon
		// as the home screen is created.
		if (getIntent().getBooleanExtra("relogin", false)) {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers the news-count broadcast action through the inherited receiver helper each
		// time the activity becomes visible.
		receiverHelper.registerAction("com.lantanor.ahd.newscount");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume so the unread dot follows the stored message count: 0 hides it, and
		// any other value, such as 3, shows it.
		setHasMsgNoRead(SharedPreferenceUtil.getSharedIntData(this, "sp_user_message", 0) == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Public so other code holding this activity can toggle the unread indicator directly.
	 */
	public void setHasMsgNoRead(int visibility) {
		msgNoReadView.setVisibility(visibility);
	}

	@Override
	public void onRefresh() {
		// The three requests are not chained: their callbacks may arrive in any order, and each
		// one updates only its own part of the screen.
		initSite();
		initLunBo();
		initNewsList();
	}

	private void initSite() {
		RequestManager.getInstance(this).initSite(new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				// A missing "msg" reads as -1 and fails the check; any non-zero status shows the
				// "msg" value as a toast and keeps the previous headlines and mSite.
				if (result.optInt("msg", -1) != 0) {
					Toast.makeText(MainActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
					return;
				}
				// mSite is replaced only after a successful status, so clicks keep using the last
				// good data until then.
				mSite = new IndexSite();
				mSite.parse(result.optJSONObject("site"));
				mainBigImgNewsLfetTitle.setText(mSite.getFnewsTitle());
				mainBigImgNewsRightTitle.setText(mSite.getSnewsTitle());
				Glide.with(MainActivity.this).load(mSite.getFnewsImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(mainBigImgNewsLeftImg);
				Glide.with(MainActivity.this).load(mSite.getSnewsImg()).dontAnimate().placeholder(R.mipmap.ic_640x480).into(mainBigImgNewsRightImg);
			}

			@Override
			public void onError() {
				Toast.makeText(MainActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
			}
		});
	}

	private void initLunBo() {
		RequestManager.getInstance(this).getReleaseHomeLunBoList(RELEASE_CHANNEL, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				JSONArray photoList = result.optJSONArray("photoList");
				// A non-zero status or a missing "photoList" leaves both the banner and mLunBo
				// unchanged, without any message.
				if (result.optInt("msg", -1) != 0 || photoList == null) {
					return;
				}
				// mLunBo, titles and photos are filled in the same loop, so index i in each list
				// refers to the same item.
				mLunBo = new ArrayList<>();
				List<String> titles = new ArrayList<>();
				List<String> photos = new ArrayList<>();
				for (int i = 0; i < photoList.length(); i++) {
					ReleaseHomeLunBo lunBo = new ReleaseHomeLunBo();
					lunBo.parse(photoList.optJSONObject(i));
					mLunBo.add(lunBo);
					titles.add(lunBo.getPhotoTitle());
					// Each photo path from the response is prefixed with a fixed server address
					// before it goes to the banner.
					photos.add("http://news-portal.example/" + lunBo.getPhoto());
				}
				mainBanner.setBannerTitles(titles);
				mainBanner.setImages(photos);
				// start() applies the new titles and images together, and it runs on every
				// successful carousel response.
				mainBanner.start();
			}

			@Override
			public void onError() {
			}

			@Override
			public void onReLogin() {
			}
		});
	}

	private void initNewsList() {
		RequestManager.getInstance(this).getHomeNewsList(1, new RequestCallBack<JSONObject>() {
			@Override
			public void onResult(JSONObject result) {
				// The spinner is stopped before any status check, so it also ends when the
				// response is rejected; the error path stops it too.
				mainSwipeRefreshLayout.setRefreshing(false);
				JSONArray newsList = result.optJSONArray("newsList");
				// A failed status or a missing "newsList" keeps the adapter's current data.
				if (result.optInt("msg", -1) != 0 || newsList == null) {
					return;
				}
				List<NewsList> data = new ArrayList<>();
				for (int i = 0; i < newsList.length(); i++) {
					NewsList news = new NewsList();
					news.parse(newsList.optJSONObject(i));
					data.add(news);
				}
				// setNewData replaces the whole list rather than appending, so every refresh
				// starts the list over.
				mAdapter.setNewData(data);
			}

			@Override
			public void onError() {
				mainSwipeRefreshLayout.setRefreshing(false);
				Toast.makeText(MainActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReLogin() {
			}
		});
	}

	/**
	 * 首页统计：1轮播 2大图新闻 3推荐新闻
	 */
	private void homeNum(int homeType, String newsId) {
		// A fire-and-forget statistic: every callback below is empty.
		RequestManager.getInstance(this).homeNum(homeType, newsId, new RequestCallBack<JSONObject>() {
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

	@Override
	public void OnBannerClick(int position) {
		// The banner position is treated as 1-based: a click reported as 1 reads mLunBo index 0,
		// and a click reported as 3 reads index 2.
		ReleaseHomeLunBo lunBo = mLunBo.get(position - 1);
		// The news URL fills both the id and the url arguments, and the final argument is 0 here,
		// whereas the recommended list passes the item's collect flag.
		ReleaseHomeFragment.jumpContent(this, lunBo.getNewsUrl(), lunBo.getNewsUrl(), lunBo.getShareTitle(), lunBo.getShareInfo(),
				lunBo.getPhoto(), lunBo.getType(), lunBo.getNewsType(), 0);
		// Counted as type 1 and keyed by the item's news URL.
		homeNum(1, lunBo.getNewsUrl());
	}

	private void openChannel(String channelId, String title) {
		// Every channel list opens in ReleaseActivity, told apart only by the "channelId" and
		// "title" extras.
		Intent intent = new Intent(this, ReleaseActivity.class);
		intent.putExtra("channelId", channelId);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	public void onClick(View v) {
		// Dispatches on the view id; an id with no case falls to default and does nothing.
		switch (v.getId()) {
			// These three entry points all open the release channel.
			case R.id.main_release_layout:
			case R.id.main_ahd_recommend_layout_more:
			case R.id.main_see_information:
				openChannel(RELEASE_CHANNEL, "新区发布");
				break;
			case R.id.main_economic_layout:
				openChannel(ECONOMIC_CHANNEL, "经济");
				break;
			case R.id.main_see_new_layout:
				openChannel("2504000000000000", "看新区");
				break;
			case R.id.main_island_layout:
				startActivity(new Intent(this, IslandActivity.class));
				break;
			case R.id.main_official_website_layout:
				startActivity(new Intent(this, OfficialWebsiteActivity.class));
				break;
			case R.id.main_micro_hall_layout:
				startActivity(new Intent(this, MicroHallActivity.class));
				break;
			case R.id.main_weather_layout:
				startActivity(new Intent(this, WeatherActivity.class));
				break;
			case R.id.main_life_layout:
				startActivity(new Intent(this, LifeActivity.class));
				break;
			case R.id.main_user:
				startActivity(new Intent(this, PersonalActivity.class));
				break;
			case R.id.main_big_img_news_left_layout:
				// mSite is null until the first successful site response, so taps before that are
				// ignored instead of crashing.
				if (mSite != null) {
					ReleaseHomeFragment.jumpContent(this, mSite.getFnewsUrl(), mSite.getFnewsUrl(), mSite.getFshareTitle(),
							mSite.getFshareInfo(), mSite.getFnewsImg(), mSite.getFtype(), mSite.getFnewsType(), 0);
					// Counted as type 2 and keyed by the headline's news URL, the same way as the
					// carousel.
					homeNum(2, mSite.getFnewsUrl());
				}
				break;
			case R.id.main_big_img_news_right_layout:
				if (mSite != null) {
					ReleaseHomeFragment.jumpContent(this, mSite.getSnewsUrl(), mSite.getSnewsUrl(), mSite.getSshareTitle(),
							mSite.getSshareInfo(), mSite.getSnewsImg(), mSite.getStype(), mSite.getSnewsType(), 0);
					homeNum(2, mSite.getSnewsUrl());
				}
				break;
			case R.id.main_traffic_layout:
				startActivity(new Intent(this, BusActivity.class));
				break;
			case R.id.main_streetscape_layout:
				startActivity(new Intent(this, StreetScapeActivity.class));
				break;
			default:
				break;
		}
	}
}
