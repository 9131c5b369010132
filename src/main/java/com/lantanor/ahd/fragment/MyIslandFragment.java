/*
 * Shows the user's own interactions in a paged, pull-to-refresh RecyclerView, with delete, like,
 * collect, detail and comment actions on each row. onCreateViewLazy builds the views and adapter,
 * then loads page 1 through getIslandList, which replaces the adapter data on page 1 and appends
 * on later pages. The shared page counter drives paging: the load-more listener raises it before
 * each request, failures on later pages step it back, and onRefresh resets it to 1. Detail and
 * comment screens start with request code 1 and report changes through onActivityResult, which
 * patches the row at the returned position.
 */
package com.lantanor.ahd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.shizhefei.fragment.LazyFragment;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.IslandItemDetailActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.adapter.MyIslandAdapter;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.IslandList;
import com.lantanor.ahd.model.IslandListImg;
import com.lantanor.ahd.model.IslandListLike;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyIslandFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView fragmentIslandRecy;
    private Context mContext = getActivity();
    private SwipeRefreshLayout fragmentIslandSwipeLayout;
    private ImageView fragmentIslandAdd;
    private LoadingDialog mLoadingDialog;
    private MyIslandAdapter mAdapter;
    private LinearLayout itemIslandZanRec;
    private UserInfo user_now;
    /**
     * Re-read from shared preferences on every row click; 0 and -1 count as logged out.
     */
    private int loginState;

    /**
     * Every parsed item is also appended here and refresh clears it, but the adapter is given
     * separate lists, so this list does not feed the rows.
     */
    private List<IslandList> mData = new ArrayList<>();

    private List<IslandListImg> imgData;

    private List<IslandListLike> likeData;

    /**
     * Total page count from the last successful list response. It starts at 0, so a load-more
     * before any success is treated as past the last page.
     */
    private int totalpage;


    /**
     * 1-based page number sent with each list request; load-more, failure callbacks and refresh
     * all change it.
     */
    private int page = 1;
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds before load-more and refresh requests are sent.
     */
    private int delayMillis = 1000;

    /**
     * Inflated once, the first time paging reaches the last page, and kept for later passes.
     */
    private View notLoadingView;

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_island);
        initUI();
        initAdapter();
        page = 1;
        getIslandList();
    }

    /**
     * Creates the loading dialog used by the list, like and collect requests, and registers this
     * fragment as the swipe listener so a pull-down calls onRefresh.
     */
    private void initUI() {
        fragmentIslandRecy = (RecyclerView) findViewById(R.id.fragment_island_recy);
        fragmentIslandSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_island_swipeLayout);
        fragmentIslandAdd = (ImageView) findViewById(R.id.fragment_island_add);


        mLoadingDialog = new LoadingDialog(getActivity());
        fragmentIslandAdd.setVisibility(View.GONE);
        fragmentIslandSwipeLayout.setOnRefreshListener(this);
        // A fixed size lets the RecyclerView skip re-measuring itself when adapter contents
        // change.
        fragmentIslandRecy.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        fragmentIslandRecy.setLayoutManager(manager);
    }

    private void initAdapter() {
        // The adapter starts empty; the first page arrives later through setNewData.
        mAdapter = new MyIslandAdapter(new ArrayList<IslandList>());
        mAdapter.openLoadAnimation();
        // Enables the load-more footer, with 10 passed as the page size.
        mAdapter.openLoadMore(10);
        // One touch listener handles child-view clicks in every row by view id. Position indexes
        // mAdapter.getData(), so it stays valid only while that list matches the rows on screen.
        fragmentIslandRecy.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Login state and user are read again on each click, so a login made on another
                // screen takes effect without a reload.
                loginState = SharedPreferenceUtil.getSharedIntData(getContext(), "sp_user_logined");
                user_now = DataManager.getInstance().getUser(getContext());
                // The content and image areas both open the detail screen. A result code 1 from it
                // replaces this row in onActivityResult.
                if (view.getId() == R.id.item_myisland_content || view.getId() == R.id.item_myisland_img_ll) {
                    Intent intent = new Intent(getActivity(), IslandItemDetailActivity.class);
                    intent.putExtra("interactId", mAdapter.getData().get(position).getInteractId());
                    intent.putExtra("userId", user_now.getUserId());
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 1);
                }
                // Delete has no login check; the row is removed only after the server confirms.
                if (view.getId() == R.id.item_myisland_delete) {
                    deleteIsland(mAdapter.getData().get(position).getInteractId(), mAdapter.getData(), position);
                }
                if (view.getId() == R.id.item_myisland_zan_lin) {
                    // A logged-out user gets a toast and the login screen instead of the like
                    // request.
                    if (loginState == 0 || loginState == -1) {
                        Toast.makeText(getActivity(), "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        submitZan(mAdapter.getData().get(position).getInteractId(), user_now.getUserId(), view, position);
                    }
                }
                if (view.getId() == R.id.item_myisland_collect_lin) {
                    if (loginState == 0 || loginState == -1) {
                        Toast.makeText(getActivity(), "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        submitCollect(mAdapter.getData().get(position).getInteractId(), user_now.getUserId(), view, position);
                    }
                }
                // The comment screen gets the row's position and count, and may answer with result
                // code 2 carrying the new count.
                if (view.getId() == R.id.item_myisland_commend_lin) {
                    Intent intent = new Intent(getActivity(), CommentActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("commentCount", mAdapter.getData().get(position).getCommentCount());
                    intent.putExtra("interactId", mAdapter.getData().get(position).getInteractId());
                    intent.putExtra("source", 1);
                    intent.putExtra("content", mAdapter.getData().get(position).getContent());
                    startActivityForResult(intent, 1);
                }

            }
        });
        //上拉加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to the RecyclerView defers the page check until the adapter's current
                // callback has returned.
                fragmentIslandRecy.post(new Runnable() {
                    @Override
                    public void run() {
                        // With totalpage 3, a scroll to the end after page 3 has loaded lands
                        // here, and loadComplete stops further load-more.
                        if (page >= totalpage) {
                            mAdapter.loadComplete();
                            final LayoutInflater inflater = LayoutInflater.from(getActivity());
                            if (notLoadingView == null) {
                                notLoadingView = inflater.inflate(R.layout.not_loading, (ViewGroup) fragmentIslandRecy.getParent(), false);
                            }
                        } else {
                            // page is only incremented inside the delayed task; a request that
                            // fails steps it back, so the next load-more asks for that page again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    page++;
                                    getIslandList();
                                }
                            }, delayMillis);
                        }
                    }
                });
            }


        });

        fragmentIslandRecy.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 carries a whole serialized item. Its like list is reset to empty before it
        // replaces the row at the returned position, which is 0 if the extra is missing.
        if (requestCode == 1 && resultCode == 1) {
            IslandList island = (IslandList) data.getSerializableExtra("IslandData");
            int position = data.getIntExtra("position", 0);
            island.setLikeList(new ArrayList<IslandListLike>());
            mAdapter.getData().set(position, island);
            mAdapter.notifyDataSetChanged();
        }
        // Result code 2 only overwrites the comment count of the row at the returned position.
        if (requestCode == 1 && resultCode == 2) {
            int position = data.getIntExtra("position", 0);
            int commentCount = data.getIntExtra("commentCount", 0);
            mAdapter.getData().get(position).setCommentCount(commentCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    //获取互动列表
    public void getIslandList() {
        mLoadingDialog.show();
        RequestManager.getInstance(getActivity()).getInteractList(page, 0, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject object) {
                mLoadingDialog.dismiss();
                // A missing or non-numeric msg is read as -1.
                int msg = object.optInt("msg", -1);
                // A later page that failed is asked for again at the next scroll to the end.
                if (msg != 0 && page > 1) {
                    page--;
                    mAdapter.openLoadMore(10);
                }
                // -1 shows the raw msg field and stops. Other nonzero codes do nothing beyond the
                // page rollback above.
                if (msg == -1) {
                    Toast.makeText(getActivity(), object.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (msg == 0) {
                    // Missing totalPage becomes 0, which ends paging at the next load-more.
                    totalpage = object.optInt("totalPage");
                    JSONArray jsArray = object.optJSONArray("interactList");
                    // A response without interactList leaves the adapter unchanged.
                    if (jsArray != null) {
                        List<IslandList> islandLists = new ArrayList<IslandList>();
                        for (int i = 0; i < jsArray.length(); i++) {
                            IslandList island = new IslandList();

                            island.parse(jsArray.optJSONObject(i));

                            islandLists.add(island);
                            mData.add(island);

                        }
                        // Page 1 covers both the first load and a refresh, so it replaces the
                        // rows; page 2 and later are appended after the existing rows.
                        if (page == 1) {
                            mAdapter.setNewData(islandLists);
                        }else{
                            mAdapter.addData(islandLists);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                // The page rollback matches the nonzero-msg case, so the next scroll to the end
                // asks for the same page again.
                if (page > 1) {
                    page--;
                    mAdapter.openLoadMore(10);
                }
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

    //删除互动
    private void deleteIsland(int interactId, final List<IslandList> mData, final int deletePosition) {
        RequestManager.getInstance(getActivity()).deleteInteract(interactId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject object) {
                if (object != null) {
                    String msg = object.optString("msg");
                    if (msg.equals("0")) {
                        Toast.makeText(getActivity(), "已删除该条互动", Toast.LENGTH_SHORT).show();
                        mData.remove(deletePosition);
                        mAdapter.notifyItemRemoved(deletePosition);
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError() {
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                Toast.makeText(getActivity(), "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }


    //点赞
    public void submitZan(int interactId, int userId, final View view, final int position) {
        mLoadingDialog.show();
        RequestManager.getInstance(getActivity()).submitZan(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject object) {
                mLoadingDialog.dismiss();
                int msg = object.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(getActivity(), object.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (msg == 0) {
                    TextView itemIslandZanNum = (TextView) view.findViewById(R.id.item_myisland_zan_number);
                    if (object.optInt("isLike") == 1) {
                        mAdapter.getData().get(position).setLikeCount(mAdapter.getData().get(position).getLikeCount() + 1);
                        mAdapter.getData().get(position).setHasLike(1);
                        Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                    } else {
                        mAdapter.getData().get(position).setLikeCount(mAdapter.getData().get(position).getLikeCount() - 1);
                        mAdapter.getData().get(position).setHasLike(0);
                        Toast.makeText(getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
                    }
                    mAdapter.notifyDataSetChanged();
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


    //收藏
    public void submitCollect(int interactId, int userId, final View view, final int position) {
        mLoadingDialog.show();
        RequestManager.getInstance(getActivity()).submitCollect(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject object) {
                mLoadingDialog.dismiss();

                int msg = object.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(getActivity(), object.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (msg == 0) {
                    TextView itemIslandCollectNum = (TextView) view.findViewById(R.id.item_myisland_collect_number);
                    ImageView itemIslandCollectImg = (ImageView) view.findViewById(R.id.item_myisland_collect_img);
                    if (object.optInt("isCollect") == 1) {
                        mAdapter.getData().get(position).setCollectCount(mAdapter.getData().get(position).getCollectCount() + 1);
                        Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                        mAdapter.getData().get(position).setHasCollect(1);
                        itemIslandCollectNum.setText(mAdapter.getData().get(position).getCollectCount() + "");
                        itemIslandCollectImg.setSelected(true);
                    } else {
                        mAdapter.getData().get(position).setCollectCount(mAdapter.getData().get(position).getCollectCount() - 1);
                        Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                        mAdapter.getData().get(position).setHasCollect(0);
                        itemIslandCollectNum.setText(mAdapter.getData().get(position).getCollectCount() + "");
                        itemIslandCollectImg.setSelected(false);
                    }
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

    /**
     * After the delay, clears mData, re-enables load-more and resets page to 1, so the response
     * replaces the rows. The spinner stops as soon as the request is sent, not when it returns.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mData.clear();
                mAdapter.openLoadMore(10);
                page = 1;
                getIslandList();
                fragmentIslandSwipeLayout.setRefreshing(false);
            }
        }, delayMillis);

    }


    /**
     * Multiplies by the display density and adds 0.5 before truncating to round. Example: 3 dp at
     * density 1.5 gives 4.5 + 0.5 = 5 px.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Inverse of Dp2Px with the same rounding. Example: 5 px at density 1.5 gives 3.33 + 0.5,
     * truncated to 3 dp.
     */
    public int Px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
