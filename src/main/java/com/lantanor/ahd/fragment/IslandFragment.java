/*
 * Shows a paged, pull-to-refresh list of island posts and lets the user open, like, collect and
 * comment on them. Lazy view creation wires up the views and adapter and loads page 1, and each
 * resume and each swipe refresh resets to page 1 after a one-second delay and loads again. The
 * shared page counter drives getIslandList: reaching the end of the list raises it and requests
 * the next page, and a failed later page lowers it again. Like and collect replies are written
 * straight into the adapter's item objects. The detail and comment screens send their changes back
 * through onActivityResult under request code 1.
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
import com.lantanor.ahd.activity.IslandOnlookersActivity;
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
 * The fragment is its own refresh listener for the swipe layout and its own click listener for the
 * add button.
 */
public class IslandFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

    private RecyclerView fragmentIslandRecy;
    private SwipeRefreshLayout fragmentIslandSwipeLayout;
    private ImageView fragmentIslandAdd;

    private Context mContext = getActivity();

    /**
     * Gathers every item parsed from each page and is cleared only when a refresh starts; the
     * adapter keeps its own list of rows.
     */
    private List<IslandList> mData = new ArrayList<>();
    private List<IslandListImg> imgData;
    private List<IslandListLike> likeData;
    private IslandAdapter mAdapter;
    private Handler handler = new Handler();
    /**
     * Pause in milliseconds before a refresh or a next-page request is sent, so 1000 gives one
     * second.
     */
    private int delayMillis = 1000;
    /**
     * Current page, starting at 1; it is raised before a next-page request and lowered when that
     * request fails, so after a failure it names the last page that loaded.
     */
    private int page = 1;
    /**
     * Page count from the latest successful reply; it stays 0 until one arrives.
     */
    private int totalpage;
    /**
     * Footer shown once the last page is reached; it is inflated the first time it is needed and
     * reused afterwards.
     */
    private View notLoadingView;
    private LoadingDialog mLoadingDialog;
    private UserInfo user_now;
    /**
     * Login flag read from shared preferences on each tap; likes and collects treat 0 or -1 as
     * logged out, and the add button treats anything other than 1 as logged out.
     */
    private int loginState;


    @Override
    public void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Order matters here: the layout must be set before initUI looks up views, and the adapter
        // must exist before getIslandList hands it data.
        setContentView(R.layout.fragment_island);
        initUI();
        initAdapter();
        page = 1;
        getIslandList();

    }

    private void initUI() {
        fragmentIslandRecy = (RecyclerView) findViewById(R.id.fragment_island_recy);
        fragmentIslandSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.fragment_island_swipeLayout);
        fragmentIslandAdd = (ImageView) findViewById(R.id.fragment_island_add);
        // One dialog is shared by the like and collect requests.
        mLoadingDialog = new LoadingDialog(getActivity());

        fragmentIslandAdd.setOnClickListener(this);

        fragmentIslandSwipeLayout.setOnRefreshListener(this);
        fragmentIslandRecy.setHasFixedSize(true);//列表尺寸固定
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        fragmentIslandRecy.setLayoutManager(manager);
    }

    private void initAdapter() {
        // The adapter starts empty, and the first successful page replaces its data through
        // setNewData.
        mAdapter = new IslandAdapter(new ArrayList<IslandList>());
        mAdapter.openLoadAnimation();//打开动画
        // openLoadMore(10) is called again after a refresh and after a failed page, so reaching
        // the end of the list can request more.
        mAdapter.openLoadMore(10);//打开加载，默认一页10条数据
        // One listener handles taps on the child views of every row and tells them apart by view
        // id; position indexes the adapter's own data list.
        fragmentIslandRecy.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // 请求登录情况
                loginState = SharedPreferenceUtil.getSharedIntData(getContext(), "sp_user_logined");
                // 请求用户信息
                user_now = DataManager.getInstance().getUser(getContext());

                // The detail screen is started for a result under request code 1, and position
                // travels with it so a returned item replaces the same row.
                if(view.getId()==R.id.item_island_content || view.getId()==R.id.item_island_img_ll){
                    Intent intent = new Intent(getActivity(),IslandItemDetailActivity.class);
                    intent.putExtra("interactId",mAdapter.getData().get(position).getInteractId());
                    intent.putExtra("userId",user_now.getUserId());
                    intent.putExtra("position",position);
                    startActivityForResult(intent,1);

                }
                // 点赞
                if(view.getId()==R.id.item_island_zan_lin){
                    // A logged-out user is sent to the login screen and no like request is made.
                    if (loginState==0 || loginState==-1){
                        Toast.makeText(getActivity(), "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else {
                        submitZan(mAdapter.getData().get(position).getInteractId(), user_now.getUserId(), view, position);
                    }
                }
                //收藏
                if(view.getId()==R.id.item_island_collect_lin){
                    // Collecting uses the same login gate as liking.
                    if (loginState==0 || loginState==-1){
                        Toast.makeText(getActivity(), "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }else {
                        submitCollect(mAdapter.getData().get(position).getInteractId(), user_now.getUserId(), view, position);

                    }
                }
                //评论
                if(view.getId()==R.id.item_island_commend_lin){
                    // The comment screen receives the row's position and current comment count,
                    // and sends a new count back with result code 2; source is passed as 1.
                    Intent intent = new Intent(getActivity(),CommentActivity.class);
                    intent.putExtra("position",position);
                    intent.putExtra("commentCount",mAdapter.getData().get(position).getCommentCount());
                    intent.putExtra("interactId",mAdapter.getData().get(position).getInteractId());
                    intent.putExtra("source",1);
                    intent.putExtra("title",mAdapter.getData().get(position).getContent());
                    startActivityForResult(intent,1);
                }


            }
        });
        //上拉加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting to the list moves the check to a later turn of the UI thread's message
                // queue, so it does not run inside the adapter's load-more callback.
                fragmentIslandRecy.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with totalPage 3, pages 1 and 2 lead to another request, and at
                        // page 3 loading stops and the footer is added.
                        if (page>=totalpage){
                            mAdapter.loadComplete();
                            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                            // The footer is inflated against the list's parent without being
                            // attached, and later calls reuse it.
                            if (notLoadingView==null){
                                notLoadingView = layoutInflater.inflate(R.layout.not_loading,
                                        (ViewGroup)fragmentIslandRecy.getParent(), false);
                            }
                            mAdapter.addFooterView(notLoadingView);
                        }else{
                            // page is raised only when the delayed task runs, so getIslandList
                            // then asks for the next page.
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
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Every resume reloads from page 1, so changes made on other screens appear when the user
        // comes back.
        onRefresh();

    }


    /**
     * 接收返回数据
     * @param requestCode  1
     * @param resultCode 1 详情  2评论
     * @param data 传过来的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 comes back from the detail screen with a full replacement item for the row
        // at "position".
        if (requestCode==1 && resultCode==1){
            IslandList islandList = (IslandList) data.getSerializableExtra("IslandData");
            int position = data.getIntExtra("position", 0);
            // The item is replaced by index, so position must still match the row that was tapped.
            mAdapter.getData().set(position,islandList);
            mAdapter.notifyDataSetChanged();
        }
        if (requestCode==1 && resultCode==2){
            // Result code 2 changes only the comment count of the row at position; if the position
            // extra is missing, row 0 is used.
            int position = data.getIntExtra("position", 0);
            int commentCount = data.getIntExtra("commentCount",0);
            mAdapter.getData().get(position).setCommentCount(commentCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 孤岛列表接口
     */
    public void getIslandList() {
        // Requests the page held in page, and the callback uses the same field to decide whether
        // to replace the rows or append to them.
        RequestManager.getInstance(getActivity()).getIslandList(page, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject response) {
                // The refresh spinner stops on every reply, whether it succeeded or not.
                fragmentIslandSwipeLayout.setRefreshing(false);
                // A missing or non-numeric msg becomes -1, and in that case the raw msg string is
                // shown as a toast.
                int msg = response.optInt("msg", -1);
                // A later page that failed is asked for again at the next scroll to the end.
                if (msg!=0 && page>1){
                    // Example: if page 3 fails, page goes back to 2 and load-more is opened again,
                    // so the next scroll asks for page 3 again.
                    page--;
                    mAdapter.openLoadMore(10);
                }
                // Any msg other than 0 or -1 shows nothing, but a later page is still rolled back.
                if (msg==-1){
                    Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                }else if (msg==0){
                    // A missing totalPage becomes 0, which ends load-more at the next scroll.
                    totalpage = response.optInt("totalPage");
                    JSONArray interactList = response.optJSONArray("interactList");
                    List<IslandList> islandLists = new ArrayList<>();
                    // A missing interactList leaves the adapter unchanged, even on page 1.
                    if (interactList!=null){
                        for (int i=0;i<interactList.length();i++){
                            IslandList island = new IslandList();
                            island.parse(interactList.optJSONObject(i));
                            islandLists.add(island);
                            mData.add(island);


                        }
                        // Page 1 replaces all rows, which is how a refresh drops the old items;
                        // later pages are appended.
                        if (page==1){
                            mAdapter.setNewData(islandLists);  // 第一次加载
                        }else {
                            mAdapter.addData(islandLists);      // 上拉加载
                        }

                    }
                }
            }


            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                fragmentIslandSwipeLayout.setRefreshing(false);
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                // As in onResult, a failed later page is rolled back so it can be requested again.
                if (page>1){
                    page--;
                    mAdapter.openLoadMore(10);
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(), "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                // Opens the login screen and leaves the list as it is.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 点赞接口
     */
    public void submitZan(int interactId, final int userId, final View view, final int position) {
        // The dialog stays up until one of the three callbacks dismisses it.
        mLoadingDialog.show();

        // The user is read again because their face image is needed for the new like entry.
        user_now = DataManager.getInstance().getUser(getContext());


        RequestManager.getInstance(getActivity()).submitZan(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject response) {
                mLoadingDialog.dismiss();
                int msg = response.optInt("msg", -1);
                if (msg==-1){
                    Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                }else if (msg==0){

                    TextView zanText = (TextView) view.findViewById(R.id.item_island_zan_number);
                    // An isLike of 1 means the post is now liked; any other value means the like
                    // was removed.
                    int isLike = response.optInt("isLike");
                    if (isLike==1){         // 点赞
                        mAdapter.getData().get(position).setLikeCount(mAdapter.getData().get(position).getLikeCount()+1);
                        mAdapter.getData().get(position).setHasLike(1);
                        Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                        IslandListLike islandListLike = new IslandListLike();
                        islandListLike.setUserId(userId);
                        islandListLike.setFace(user_now.getFace());
                        // The current user's entry goes to the front of the like list, so it shows
                        // first.
                        mAdapter.getData().get(position).getLikeList().add(0,islandListLike);

                    }else {                  // 取消点赞
                        mAdapter.getData().get(position).setLikeCount(mAdapter.getData().get(position).getLikeCount()-1);
                        mAdapter.getData().get(position).setHasLike(0);
                        Toast.makeText(getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
                        // Removes like entries whose userId matches the current user.
                        for (int i=0;i<mAdapter.getData().get(position).getLikeList().size();i++){

                            if (mAdapter.getData().get(position).getLikeList().get(i).getUserId()==userId){

                                mAdapter.getData().get(position).getLikeList().remove(i);
                            }
                        }

                    }
                    // Redraws the whole list so the count, the like state and the avatars all show
                    // the changes.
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
     * 收藏接口
     */
    public void submitCollect(int interactId, int userId, final View view, final int position) {
        mLoadingDialog.show();

        RequestManager.getInstance(getActivity()).submitCollect(interactId, userId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject response) {
                mLoadingDialog.dismiss();
                int msg = response.optInt("msg", -1);
                if (msg==-1){
                    Toast.makeText(getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                }else if (msg==0){
                    // view is the tapped collect container, so its number and icon are changed in
                    // place; the item fields keep the new state for later binds, and no full
                    // notify follows.
                    TextView collectTxt = (TextView) view.findViewById(R.id.item_island_collect_number);
                    ImageView collectImg = (ImageView) view.findViewById(R.id.item_island_collect_img);
                    int isCollect = response.optInt("isCollect");

                    // An isCollect of 1 means the post is now collected; any other value means it
                    // was removed.
                    if (isCollect==1){
                        mAdapter.getData().get(position).setCollectCount(mAdapter.getData().get(position).getCollectCount()+1);
                        Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                        mAdapter.getData().get(position).setHasCollect(1);
                        // Example: a count of 4 becomes 5, and the text shows 5.
                        collectTxt.setText(mAdapter.getData().get(position).getCollectCount()+"");
                        collectImg.setSelected(true);

                    }else {
                        mAdapter.getData().get(position).setCollectCount(mAdapter.getData().get(position).getCollectCount()-1);
                        Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                        mAdapter.getData().get(position).setHasCollect(0);
                        collectTxt.setText(mAdapter.getData().get(position).getCollectCount()+"");
                        collectImg.setSelected(false);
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

    @Override
    public void onClick(View v) {
        user_now = DataManager.getInstance().getUser(getContext());
        if (v.getId()==R.id.fragment_island_add){
            loginState = SharedPreferenceUtil.getSharedIntData(getContext(), "sp_user_logined");
            // 未登录则跳转登录
            if (loginState!=1){

                Toast.makeText(getActivity(), "仅登录用户可进行此操作", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(getActivity(),IslandOnlookersActivity.class);
                // The current user's id goes to the next screen only after the login check has
                // passed.
                intent.putExtra("userId",user_now.getUserId());

                startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A new Handler on the UI thread waits delayMillis before resetting the state and
        // reloading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mData.clear();
                // Reopening load-more and removing the footer let paging start again after the
                // last page was reached, and setting page to 1 makes the reply replace every row.
                mAdapter.openLoadMore(10);
                mAdapter.removeAllFooterView();
                page = 1;
                getIslandList();

            }
        }, delayMillis);
    }
    // dp转化像素
    public int Dp2Px(Context context, float dp) {
        // Example: 16 dp at density 2.0 gives 32 + 0.5 = 32.5, which the cast turns into 32;
        // adding 0.5 rounds positive values to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);

    }
    // 像素转化dp
    public int Px2Dp(Context context, float px) {
        // Example: 45 px at density 2.0 gives 22.5 + 0.5 = 23.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
