/*
 * Shows a swipe-refreshable, paged list of island posts fetched from the server, and opens detail
 * or comment screens for an item. A logged-in user can also like or collect an item. Pages are
 * requested through getIslandList using the shared page counter: page 1 replaces the adapter
 * contents, later pages are appended, and the load-more listener advances page until it reaches
 * totalpage. Like and collect taps send a request and, on success, change counts and flags on the
 * adapter's own item in place; un-collecting also removes the row. Detail and comment screens are
 * started with request code 1, and onActivityResult merges their results back in.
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
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.shizhefei.fragment.LazyFragment;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.IslandItemDetailActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.adapter.IslandAdapter;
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

/**
 * Lazy fragment whose views are built in onCreateViewLazy. It also serves as the refresh listener
 * of its own swipe layout.
 */
public class IslandCollectFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView fragmentIslandRecy;
    private SwipeRefreshLayout fragmentIslandSwipeLayout;
    private IslandAdapter mAdapter;
    private Context mContext = getActivity();
    private ImageView fragmentIslandAdd;
    private List<IslandList> mData = new ArrayList<>();

    /**
     * Number of the page last asked for, starting at 1. Load-more raises it before a request, and
     * a failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Page count from the last successful response. It is 0 until the first response arrives, so
     * before then the load-more check treats the list as complete.
     */
    private int totalpage;
    /**
     * Delay in milliseconds before a refresh or a next-page request runs.
     */
    private int delayMillis = 1000;
    private Handler handler = new Handler();
    private View notLoadingView;
    private UserInfo user_now;
    private LoadingDialog mLoadingDialog;
    private List<IslandListImg> imgData;
    private List<IslandListLike> likeData;
    /**
     * Login flag read from shared preferences on each item tap; the values 0 and -1 count as not
     * logged in.
     */
    private int loginState;

    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_island);
        initUI();
        initAdapter();
        // page is reset before the first fetch, so that result is handled as page 1 and replaces
        // the adapter data.
        page = 1;
        getIslandList();

    }




    /**
     * Finds the list, swipe layout and add button in the layout set just before, creates the
     * loading dialog, and gives the list a vertical linear layout.
     */
    private void initUI() {
        fragmentIslandRecy = (RecyclerView) findViewById(R.id.fragment_island_recy);
        fragmentIslandSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_island_swipeLayout);
        fragmentIslandAdd = (ImageView) findViewById(R.id.fragment_island_add);
        mLoadingDialog = new LoadingDialog(getActivity());


        // The add button in the island layout is hidden in this list.
        fragmentIslandAdd.setVisibility(View.GONE);
        fragmentIslandSwipeLayout.setOnRefreshListener(this);


        fragmentIslandRecy.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        fragmentIslandRecy.setLayoutManager(manager);

    }

    private void initAdapter() {

        mAdapter = new IslandAdapter(new ArrayList<IslandList>());

        mAdapter.openLoadAnimation();
        // Turns on load-more in the adapter with a page size of 10. The load-more listener set
        // below then handles requests for further pages.
        mAdapter.openLoadMore(10);
        fragmentIslandRecy.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Login state and current user are read again on every tap, so a login made in the
                // meantime takes effect without rebuilding the list.
                loginState = SharedPreferenceUtil.getSharedIntData(getContext(), "sp_user_logined");
                user_now = DataManager.getInstance().getUser((getContext()));

                // The tapped child view's id decides the action. The checks are separate ifs, each
                // matching a different id.
                if (view.getId() == R.id.item_island_content || view.getId() == R.id.item_island_img_ll){
                    Intent intent=new Intent(getActivity(),IslandItemDetailActivity.class);
                    intent.putExtra("interactId",mAdapter.getData().get(position).getInteractId());
                    intent.putExtra("userId",user_now.getUserId());
                    intent.putExtra("position",position);
                    // Request code 1 is the code onActivityResult checks. The detail screen gets
                    // the position so it can send it back with the changed item.
                    startActivityForResult(intent,1);
                }
                if (view.getId() == R.id.item_island_zan_lin){
                    // Liking needs a login. A logged-out user gets a notice and the login screen,
                    // and no request is sent.
                    if (loginState == 0 || loginState == -1){
                        Toast.makeText(getActivity(),"仅登录用户可进行此操作",Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else {
                        submitZan(mAdapter.getData().get(position).getInteractId(),user_now.getUserId(),view,position);

                    }
                }

                if (view.getId() == R.id.item_island_collect_lin){
                    if (loginState == 0 || loginState == -1){
                        Toast.makeText(getActivity(),"仅登录用户可进行此操作",Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else {
                        submitCollect(mAdapter.getData().get(position).getInteractId(),user_now.getUserId(),view,position);

                    }
                }

                if (view.getId() == R.id.item_island_commend_lin){
                        Intent intent=new Intent(getActivity(),CommentActivity.class);
                        intent.putExtra("position",position);
                        intent.putExtra("commentCount",mAdapter.getData().get(position).getCommentCount());
                        intent.putExtra("interactId",mAdapter.getData().get(position).getInteractId());
                        intent.putExtra("source",1);
                        intent.putExtra("content",mAdapter.getData().get(position).getContent());
                        startActivityForResult(intent,1);
                }
            }
        });

        //加载更多数据
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The work is posted to the RecyclerView, so it runs on a later pass of the
                // message loop rather than inside the adapter's callback.
                fragmentIslandRecy.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stops loading once the last fetched page is the final one. For example,
                        // with totalpage 3, reaching the end after page 3 calls loadComplete
                        // instead of asking for page 4.
                        if (page >= totalpage){
                            mAdapter.loadComplete();
                            LayoutInflater inflater=LayoutInflater.from(getActivity());
                            if (notLoadingView == null){
                                notLoadingView = inflater.inflate(R.layout.not_loading, (ViewGroup) fragmentIslandRecy.getParent() , false);
                            }
                        }else {
                            // The next page is requested after delayMillis. page is raised first,
                            // so getIslandList asks for that page and appends its rows.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    page++;
                                    getIslandList();
                                }
                            },delayMillis);

                        }

                    }
                });
            }
        });


        fragmentIslandRecy.setAdapter(mAdapter);

    }

    /**
     * Merges changes made in the detail or comment screen back into the item at the returned
     * position. If the position extra is missing, it falls back to 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 carries a whole updated item, which replaces the old one.
        if (requestCode == 1 && resultCode == 1) {
            IslandList returnedData = (IslandList) data.getSerializableExtra("IslandData");
            int position = data.getIntExtra("position",0);

            List<IslandListLike> likes = new ArrayList<>();
            // The returned item gets a new, empty like list before it is stored.
            returnedData.setLikeList(likes);
            mAdapter.getData().set(position,returnedData);
            mAdapter.notifyDataSetChanged();
        }

        // Result code 2 carries only a new comment count for the item at that position.
        if (requestCode == 1 && resultCode == 2){
            int position = data.getIntExtra("position",0);
            int commentCount = data.getIntExtra("commentCount",0);
            mAdapter.getData().get(position).setCommentCount(commentCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // After delayMillis, the list restarts from page 1, load-more is turned on again, and the
        // spinner stops. The old rows are replaced when the page-1 response arrives.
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
     * Requests the page held in page and shows the loading dialog until a callback arrives. Each
     * callback dismisses the dialog first.
     */
    public void getIslandList() {
        mLoadingDialog.show();
        RequestManager.getInstance(getActivity()).getInteractList(page, 1, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                // msg is -1 both when the server sends -1 and when the field is missing or not a
                // number; the toast then shows the raw msg text. Any value other than -1 and 0 is
                // ignored.
                int msg = jsonObject.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg == 0) {
                    totalpage = jsonObject.optInt("totalPage");
                    JSONArray jsonArray = jsonObject.optJSONArray("interactList");
                    if (jsonArray != null) {
                        List<IslandList> islandLists = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            IslandList islandList = new IslandList();
                            islandList.parse(jsonArray.optJSONObject(i));
                            islandLists.add(islandList);
                            // mData also collects every parsed item, but the adapter is fed from
                            // islandLists; refresh clears mData.
                            mData.add(islandList);
                        }
                        // Page 1 replaces the adapter data, as on first load and on refresh. Any
                        // later page is appended after the rows already shown.
                        if (page==1){
                            mAdapter.setNewData(islandLists);
                        }else {
                            mAdapter.addData(islandLists);
                        }

                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                // A later page that failed is asked for again at the next scroll to the end.
                if (page > 1){
                    page--;
                    mAdapter.openLoadMore(10);
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(), "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Toggles a like on the item at position. The server's isLike value decides the direction, so
     * the count moves by one either way: for example, 5 likes become 6 when isLike is 1 and 4
     * otherwise.
     */
    public void submitZan (int interactId, int userId, final View view, final int position){
        mLoadingDialog.show();
        RequestManager.getInstance(getActivity()).submitZan(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                int msg = jsonObject.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg == 0) {
                    TextView zanTv = (TextView) view.findViewById(R.id.item_island_zan_number);
                    int isLike = jsonObject.optInt("isLike");
                    if (isLike == 1){
                        int likeCount = mAdapter.getData().get(position).getLikeCount();
                        mAdapter.getData().get(position).setLikeCount(likeCount+1);
                        mAdapter.getData().get(position).setHasLike(1);
                        Toast.makeText(getActivity(),"点赞成功",Toast.LENGTH_SHORT).show();
                    }else {
                        int likeCount = mAdapter.getData().get(position).getLikeCount();
                        mAdapter.getData().get(position).setLikeCount(likeCount-1);
                        mAdapter.getData().get(position).setHasLike(0);
                        Toast.makeText(getActivity(),"取消点赞",Toast.LENGTH_SHORT).show();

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

    /**
     * Toggles a collect on the item at position in the same way as submitZan, using the server's
     * isCollect value to decide the direction.
     */
    public void submitCollect(int interactId, int userId, final View view, final int position){
        mLoadingDialog.show();
        RequestManager.getInstance(getActivity()).submitCollect(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                int msg = jsonObject.optInt("msg", -1);
                if (msg == -1) {
                    Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if (msg == 0) {
                    TextView collectTv = (TextView) view.findViewById(R.id.item_island_collect_number);
                    ImageView collectIv = (ImageView) view.findViewById(R.id.item_island_collect_img);
                    int isCollect = jsonObject.optInt("isCollect");
                    if (isCollect == 1){
                        int collectCount = mAdapter.getData().get(position).getCollectCount();
                        mAdapter.getData().get(position).setCollectCount(collectCount+1);
                        Toast.makeText(getActivity(),"收藏成功",Toast.LENGTH_SHORT).show();
                        mAdapter.getData().get(position).setHasCollect(1);
                    }else {
                        int collectCount = mAdapter.getData().get(position).getCollectCount();
                        mAdapter.getData().get(position).setCollectCount(collectCount-1);
                        Toast.makeText(getActivity(),"取消收藏",Toast.LENGTH_SHORT).show();
                        mAdapter.getData().get(position).setHasCollect(0);
                        // An un-collected item is taken off this list entirely, so every later row
                        // moves up one position.
                        mAdapter.getData().remove(position);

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

    /**
     * Converts dp to pixels using the screen density, rounding by adding 0.5 before truncating.
     * For example, 10 dp at density 1.5 gives 15.5, returned as 15.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /** * 根据手机的分辨率从 px(像素) 的单位 转成为 dp */

    public int Px2Dp(Context context, float px) {
        // Inverse of Dp2Px with the same rounding. For example, 30 px at density 2 gives 15.5,
        // returned as 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }







}
