/*
 * Lists the user's collected news of one type as a paged, pull-to-refresh list, in which a tap
 * opens the article and a left swipe sends a request to drop the collection. onCreateViewLazy
 * reads the type from the arguments, builds the list and adapter, then requests page 1 through
 * initNewsList. The load-more listener and onRefresh call initNewsList again with pageNumber
 * advanced or reset. The end of paging is applied in the response callback, once totalPage for the
 * arrived page is known. Swiping and dragging share one ItemTouchHelper, and each swipe sends its
 * own request for the swiped row.
 */
package com.lantanor.ahd.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.shizhefei.fragment.LazyFragment;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.AtlasNewsActivity;
import com.lantanor.ahd.activity.GraphicNewsActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.adapter.MyCollectNewsAdapter;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.CollectNewsList;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsCollectHomeFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView fragmentReleaseRecy;
    private SwipeRefreshLayout fragmentReleaseSwipeLayout;
    private MyCollectNewsAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Delay in milliseconds before a load-more or refresh request starts.
     */
    private int delayMillis = 1000;
    /**
     * One-based page last requested; raised before a load-more request and lowered when that
     * request ends in onError.
     */
    private int pageNumber = 1;
    /**
     * Rows of every page since the last refresh; the adapter is constructed with this list.
     */
    private List<CollectNewsList> mData = new ArrayList<>();
    /**
     * Sent with each list request, and used by jumpContent to choose the article screen.
     */
    private int type = 1;  //type=1文字类新闻，type=2图集类新闻。
    private View notLoadingView;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Stays 0 until a page arrives, so an early load-more finds pageNumber >= totalPage and
     * requests nothing.
     */
    private int totalPage;

    /**
     * Stores the type under the "type" key, which onCreateViewLazy reads back.
     */
    public static NewsCollectHomeFragment newInstance(int type) {
        NewsCollectHomeFragment fragment = new NewsCollectHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.fragment_release);
        type = getArguments().getInt("type");
        // initAdapter needs the RecyclerView from initUI, and initNewsList needs the loading
        // dialog and the adapter.
        initUI();
        initAdapter();
        initNewsList();
    }

    private void initUI() {
        fragmentReleaseRecy = (RecyclerView) findViewById(R.id.fragment_release_recy);
        fragmentReleaseSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_release_swipeLayout);
        mLoadingDialog = new LoadingDialog(getActivity());
        fragmentReleaseSwipeLayout.setOnRefreshListener(this);
        fragmentReleaseRecy.setHasFixedSize(true);
        LinearLayoutManager mRecyManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        fragmentReleaseRecy.setLayoutManager(mRecyManager);
    }

    private void initAdapter() {
        mAdapter = new MyCollectNewsAdapter(mData);
        fragmentReleaseRecy.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(final BaseQuickAdapter adapter, View view, int position) {
                // Index into the adapter's list, which follows swipes and drags.
                CollectNewsList result = mAdapter.getData().get(position);
                jumpContent(result.getNewsId());
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posted so that the page check runs after the current RecyclerView pass.
                fragmentReleaseRecy.post(new Runnable() {
                    @Override
                    public void run() {
                        // At or past the last page only a log line is written; loadComplete was
                        // already called when that last page arrived.
                        if(pageNumber>=totalPage){
                            Log.i("aihongdao", "111111111111111");
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // For example, with totalPage 4 and pageNumber 2, page 3 is
                                    // requested one second after the scroll reached the end.
                                    pageNumber++;
                                    initNewsList();
                                }
                            },delayMillis);
                        }
                    }
                });
            }
        });

        //滑动条目时取消收藏
        OnItemSwipeListener listener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

                // Read from the adapter's list, from which the swipe callback then removes the row.
                // The removal request is sent without a loading dialog, even though the error
                // callbacks dismiss it.
                CollectNewsList collect = mAdapter.getData().get(pos);
                // Fetched on every swipe.
                final UserInfo user_now = DataManager.getInstance().getUser(getActivity());
                // Sends the row's news id and the current user's id. A msg of 0 is reported as the
                // collection removed, while -1 or a missing msg shows the msg field. Other codes
                // show nothing, and the swiped row is not put back in any case.
                RequestManager.getInstance(getActivity()).submitNewsCollect(collect.getNewsId(), user_now.getUserId(), new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        int msg = result.optInt("msg",-1);
                        if(msg==-1) {
                            Toast.makeText(getActivity(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                        } else if(msg==0) {
                            Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {
                        mLoadingDialog.dismiss();
                        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReLogin() {
                        mLoadingDialog.dismiss();
                        Toast.makeText(getActivity(), "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                });

            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        };

        // The callback drives the adapter, and the helper attached to the list turns touches into
        // swipes and drags.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(fragmentReleaseRecy);
        // Swipes count only when the row moves to the left.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.LEFT);
        mAdapter.enableSwipeItem();
        mAdapter.setOnItemSwipeListener(listener);
        // Dragging is enabled on the same helper, so rows can also be moved to reorder them.
        mAdapter.enableDragItem(mItemTouchHelper);

        fragmentReleaseRecy.setAdapter(mAdapter);
    }


    /**
     * Type 1 opens the graphic-news screen and type 2 the atlas screen, each given only the news
     * id; any other type opens nothing.
     */
    public void jumpContent(String newsId) {
        if(type == 1){
            Intent intent = new Intent(getActivity(), GraphicNewsActivity.class);
            intent.putExtra("newsId",newsId);
            startActivity(intent);
        }
        if(type == 2){
            Intent intent = new Intent(getActivity(), AtlasNewsActivity.class);
            intent.putExtra("newsId",newsId);
            startActivity(intent);
        }

    }


    private void initNewsList(){
        mLoadingDialog.show();
        RequestManager.getInstance(getActivity()).getCollectNewsList(pageNumber,type,new RequestCallBack<JSONObject>() {

            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // A missing "msg" field counts as -1.
                int msg = result.optInt("msg",-1);
                // Only onError rolls pageNumber back; after a non-zero msg it keeps the value
                // raised by load-more.
                if(msg==-1) {
                    Toast.makeText(getActivity(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if(msg==0) {
                    JSONArray newsList = result.optJSONArray("newsList");
                    // optInt gives 0 for a missing totalPage, which then ends loading below.
                    totalPage = result.optInt("totalPage");
                    if (newsList != null){
                        List<CollectNewsList> lists = new ArrayList<>();
                        for(int i=0;i<newsList.length();i++) {
                            CollectNewsList collectNews = new CollectNewsList();
                            collectNews.parse(newsList.optJSONObject(i));
                            lists.add(collectNews);
                            mData.add(collectNews);
                        }
                        // Page 1 replaces the shown rows, and later pages are appended to them.
                        if(pageNumber==1) {
                            mAdapter.setNewData(lists);
                        } else {
                            mAdapter.addData(lists);
                        }
                        // For example, with totalPage 2, once page 2 arrives loadComplete ends
                        // load-more until a refresh calls openLoadMore again.
                        if(pageNumber>=totalPage){
                            mAdapter.loadComplete();
                            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                            if (notLoadingView == null) {
                                notLoadingView = layoutInflater.inflate(R.layout.not_loading, (ViewGroup) fragmentReleaseRecy.getParent(), false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                // A later page that failed is asked for again at the next scroll to the end.
                if(pageNumber>1) {
                    pageNumber--;
                    mAdapter.openLoadMore(10);
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(), "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                // The login screen opens on top of this one; the list is not reloaded.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list restarts at page 1 with mData emptied, so it gathers only rows fetched
                // after the refresh.
                mData.clear();
                pageNumber = 1;
                initNewsList();
                // Re-enables load-more, which loadComplete had ended at the last page.
                mAdapter.openLoadMore(10);
                // The spinner stops right after the request is issued; the loading dialog covers
                // the wait for the response.
                fragmentReleaseSwipeLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

}
