/*
 * Shows one news channel as a pull-to-refresh, paged list topped by an image carousel, with the
 * channel id read from the fragment arguments. onCreateViewLazy binds the views, builds the
 * adapter and banner header, and then issues two requests: initLunBo fills the carousel and
 * initNewsList fills the list. Paging state in pageNumber and totalPage is shared by the load-more
 * listener, the list callbacks and onRefresh. Both item clicks and banner clicks go through
 * jumpContent to open a detail screen, then call newsNum to report the click.
 */
package com.lantanor.ahd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.shizhefei.fragment.LazyFragment;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.AdvertiseActivity;
import com.lantanor.ahd.activity.AtlasNewsActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.activity.SpecialNewsActivity;
import com.lantanor.ahd.adapter.ReleaseHomeAdapter;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.NewsList;
import com.lantanor.ahd.model.ReleaseHomeLunBo;
import com.lantanor.ahd.request.RequestCallBack;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReleaseHomeFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, OnBannerClickListener {
    /**
     * Delay in milliseconds before a load-more page request and before the pull-to-refresh reload.
     */
    private int delayMillis = 1000;
    private RecyclerView fragmentReleaseRecy;
    private SwipeRefreshLayout fragmentReleaseSwipeLayout;
    private Banner fragmentReleaseBanner;
    /**
     * One-based page currently requested; load-more raises it, a failed page lowers it again, and
     * refresh resets it to 1.
     */
    private int pageNumber = 1;
    private String channelId;
    /**
     * Collects every parsed item across pages and is cleared on refresh; the adapter receives its
     * own per-page lists instead.
     */
    private List<NewsList> mData = new ArrayList<>();
    private ReleaseHomeAdapter mAdapter;
    public static final int UPDATE_TEXT = 1;
    /**
     * Carousel entries in display order, rebuilt on each successful initLunBo; OnBannerClick
     * indexes into it.
     */
    private List<ReleaseHomeLunBo> mLunBo;
    /**
     * Page count from the last successful list response; stays 0 until one arrives.
     */
    private int totalPage;
    /**
     * Inflated once and reused each time the end of the list is reached; onRefresh removes it
     * again.
     */
    private View notLoadingView;

    /**
     * Order matters: initUI must bind the RecyclerView before initAdapter uses its parent, and
     * both requests need mAdapter and fragmentReleaseBanner to exist before their callbacks run.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_release);
        // Arguments must be set and carry "channelId", because the bundle is dereferenced without
        // a check.
        Bundle bundle = getArguments();
        channelId = bundle.getString("channelId");
        initUI();
        initAdapter();
        initLunBo(channelId);
        initNewsList(channelId);
    }

    private void initUI() {
        fragmentReleaseRecy = (RecyclerView) findViewById(R.id.fragment_release_recy);
        fragmentReleaseSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_release_swipeLayout);
        fragmentReleaseSwipeLayout.setOnRefreshListener(this);
        fragmentReleaseRecy.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        fragmentReleaseRecy.setLayoutManager(layoutManager);
    }

    private void initAdapter() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The header is inflated against the RecyclerView's parent for layout params only and is
        // not attached; it becomes the adapter's header view.
        View header = inflater.inflate(R.layout.release_home_head, (ViewGroup) fragmentReleaseRecy.getParent(), false);
        fragmentReleaseBanner = (Banner) header.findViewById(R.id.fragment_release_banner);
        ViewGroup.LayoutParams params = fragmentReleaseBanner.getLayoutParams();
        Display display = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;
        params.width = width;
        // Height is two fifths of the screen width, divided before multiplying: a 1080 px width
        // gives 1080 / 5 = 216, times 2 = 432 px.
        params.height = (width / 5) * 2;
        fragmentReleaseBanner.setLayoutParams(params);
        fragmentReleaseBanner.setDelayTime(3000);
        fragmentReleaseBanner.setBannerStyle(5);
        fragmentReleaseBanner.setOnBannerClickListener(this);
        fragmentReleaseBanner.isAutoPlay(true);
        fragmentReleaseBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context)
                        .load(path)
                        .dontAnimate()
                        .placeholder(R.mipmap.ic_640x256)
                        .into(imageView);
            }
        });
        // The adapter starts empty and is filled only by initNewsList responses.
        mAdapter = new ReleaseHomeAdapter(new ArrayList<NewsList>());
        mAdapter.addHeaderView(header);
        mAdapter.openLoadAnimation();
        // Reopened with the same value after a failed page and on refresh, so paging can resume.
        mAdapter.openLoadMore(10);
        fragmentReleaseRecy.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsList newsList = mAdapter.getData().get(position);
                jumpContent(newsList.getNewsId(), newsList.getUrl(), newsList.getTitle(), newsList.getDigest(), newsList.getNewsImg1(),
                        newsList.getType(), 1, newsList.getIsCollect());
                // Reports the click with where = 2; banner clicks report with where = 1.
                newsNum(channelId, 2, newsList.getNewsId());
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fragmentReleaseRecy.post(new Runnable() {
                    @Override
                    public void run() {
                        // Once the last known page is loaded, paging ends and the end-of-list
                        // footer is shown. Otherwise, after delayMillis, the next page is
                        // requested. With totalPage 3, the request that follows loading page 3
                        // shows the footer and fetches nothing.
                        if (pageNumber >= totalPage) {
                            //数据全部加载完毕
                            mAdapter.loadComplete();

                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            if (null == notLoadingView) {
                                notLoadingView = inflater.inflate(R.layout.not_loading, (ViewGroup) fragmentReleaseRecy.getParent(), false);
                            }
                            mAdapter.addFooterView(notLoadingView);
                        } else {
                            //延时加载下一页
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pageNumber += 1;
                                    initNewsList(channelId);
                                }
                            }, delayMillis);
                        }
                    }
                });
            }
        });
        fragmentReleaseRecy.setAdapter(mAdapter);
    }

    /**
     * Fills the carousel for the channel; it does not touch the list or the paging state.
     */
    private void initLunBo(String channelId) {
        RequestManager.getInstance(getActivity()).getReleaseHomeLunBoList(channelId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                // optInt falls back to -1, so a missing or non-numeric "msg" takes the toast
                // branch, which shows its raw text. Any other non-zero value is ignored without
                // notice.
                int msg = result.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(getActivity(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    if (msg == 0) {
                        JSONArray photoList = result.optJSONArray("photoList");
                        // With no photos, the header holding the banner is removed from the list.
                        // A null array also skips the banner setup below.
                        if (photoList == null || photoList.length() == 0) {
                            mAdapter.removeAllHeaderView();
                        }
                        if (photoList != null) {
                            mLunBo = new ArrayList<>();
                            List<String> title = new ArrayList<>();
                            List<String> photos = new ArrayList<>();
                            for (int i = 0; i < photoList.length(); i++) {
                                ReleaseHomeLunBo lunBo = new ReleaseHomeLunBo();
                                JSONObject jsonObject = photoList.optJSONObject(i);
                                lunBo.parse(jsonObject);
                                mLunBo.add(lunBo);
                                title.add(mLunBo.get(i).getPhotoTitle());
                                // Titles and image URLs are built index-aligned with mLunBo, each
                                // URL being the photo path appended to a fixed base address.
                                photos.add("http://news-portal.example/" + mLunBo.get(i).getPhoto());
                            }
                            fragmentReleaseBanner.setBannerTitles(title);
                            fragmentReleaseBanner.setImages(photos);
                            fragmentReleaseBanner.start();
                            fragmentReleaseBanner.stopAutoPlay();
                        }
                    }
                }
            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                // The fragment stays in place; only LoginActivity is started on top of it.
                Toast.makeText(getActivity(), "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    public void initNewsList(String channelId) {
        // Requests page pageNumber at the moment of the call, so callers set pageNumber first.
        RequestManager.getInstance(getActivity()).getNewsList(pageNumber, channelId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                //停止刷新
                fragmentReleaseSwipeLayout.setRefreshing(false);
                int msg = result.optInt("msg", -1);
                //加载失败的页下次加载更多时重新请求
                if (msg != 0 && pageNumber > 1) {
                    // Example: a request for page 3 fails, pageNumber drops back to 2, and the
                    // next load-more raises it to 3 and asks for the same page again.
                    pageNumber -= 1;
                    mAdapter.openLoadMore(10);
                }
                if (msg == -1) {
                    Toast.makeText(getActivity(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    if (msg == 0) {
                        JSONArray newsList = result.optJSONArray("newsList");
                        // totalPage changes only on a successful response, so the load-more check
                        // uses the last known count.
                        totalPage = result.optInt("totalPage");
                        if (newsList != null) {
                            List<NewsList> newData = new ArrayList<>();
                            for (int i = 0; i < newsList.length(); i++) {
                                NewsList list = new NewsList();
                                JSONObject jsonObject = newsList.optJSONObject(i);
                                list.parse(jsonObject);
                                newData.add(list);
                                mData.add(list);
                            }
                            // Page 1, whether the first load or a refresh, replaces the adapter
                            // list; later pages append to it.
                            if (pageNumber == 1) {
                                mAdapter.setNewData(newData);
                            } else {
                                mAdapter.addData(newData);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {
                fragmentReleaseSwipeLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                // A transport failure rolls the page back the same way. On page 1 there is nothing
                // to roll back, and a later refresh retries it.
                if (pageNumber > 1) {
                    pageNumber -= 1;
                    mAdapter.openLoadMore(10);
                }
            }

            @Override
            public void onReLogin() {
                Toast.makeText(getActivity(), "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Uses the hosting activity as the context for the static router below.
     */
    public void jumpContent(String newsId, String url, String title,
                            String digest, String newsImg1, int type, int fromWhere, int isCollect) {
        jumpContent(getActivity(), newsId, url, title, digest, newsImg1, type, fromWhere, isCollect);
    }

    /**
     * 按新闻类型打开对应页面（栏目列表、轮播和首页共用）
     */
    public static void jumpContent(Context context, String newsId, String url, String title,
                                   String digest, String newsImg1, int type, int fromWhere, int isCollect) {
        // With fromWhere 1, types 1 and 3 open GraphicNewsActivity with the type, 2 opens
        // AtlasNewsActivity, 4 opens SpecialNewsActivity, and 5 opens AdvertiseActivity with the
        // link and share fields. Any other type or fromWhere value opens nothing.
        switch (fromWhere) {
            case 1:
                switch (type) {
                    case 1:
                        Intent intent2 = new Intent(context, GraphicNewsActivity.class);
                        intent2.putExtra("newsId", newsId);
                        intent2.putExtra("type", type);
                        context.startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(context, AtlasNewsActivity.class);
                        intent3.putExtra("newsId", newsId);
                        context.startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(context, GraphicNewsActivity.class);
                        intent4.putExtra("newsId", newsId);
                        intent4.putExtra("type", type);
                        context.startActivity(intent4);
                        break;
                    case 4:
                        Intent intent5 = new Intent(context, SpecialNewsActivity.class);
                        intent5.putExtra("newsId", newsId);
                        context.startActivity(intent5);
                        break;
                    case 5:
                        Intent intent6 = new Intent(context, AdvertiseActivity.class);
                        intent6.putExtra("url", url);
                        intent6.putExtra("title", title);
                        intent6.putExtra("content", digest);
                        intent6.putExtra("image", newsImg1);
                        context.startActivity(intent6);
                        break;
                }
                break;
            // fromWhere 2 always opens AdvertiseActivity, whatever the type.
            case 2:
                Intent intent1 = new Intent(context, AdvertiseActivity.class);
                intent1.putExtra("url", url);
                intent1.putExtra("title", title);
                intent1.putExtra("content", digest);
                intent1.putExtra("image", newsImg1);
                context.startActivity(intent1);
                break;
        }
    }


    /**
     * Reports a click for the channel and ignores the outcome: every callback is empty, so
     * failures and re-login responses pass silently.
     */
    private void newsNum(String channelId, int where, String newsId) {
        RequestManager.getInstance(getApplicationContext()).newsNum(channelId, where, newsId, new RequestCallBack<JSONObject>() {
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
    public void onRefresh() {
        // After delayMillis, pageNumber is reset before the request so the response takes the
        // setNewData branch. Load-more is reopened and the end footer removed so paging can start
        // over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mData.clear();
                pageNumber = 1;
                initNewsList(channelId);
                mAdapter.openLoadMore(10);
                mAdapter.removeAllFooterView();
            }
        }, delayMillis);
    }

    @Override
    public void OnBannerClick(int position) {
        // Banner positions are treated as one-based here, so position 1 maps to mLunBo index 0.
        ReleaseHomeLunBo body = mLunBo.get(position - 1);
        // The news URL is passed both as the id and as the link, and the entry's news type is used
        // as fromWhere, so an entry with news type 2 opens AdvertiseActivity.
        jumpContent(body.getNewsUrl(), body.getNewsUrl(), body.getShareTitle(), body.getShareInfo(), body.getPhoto(), body.getType(), body.getNewsType(), 0);
        newsNum(channelId, 1, body.getPhotoId() + "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
