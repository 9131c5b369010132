/*
 * Shows one category of the user's messages as a paged, pull-to-refresh list, and opens the
 * matching screen when a row is tapped. onCreateViewLazy reads the category from the arguments,
 * builds the list and adapter, then requests page 1. Scrolling to the end and pulling to refresh
 * call initMessageList again, with pageNumber moved forward or reset to 1. pageNumber and
 * totalPage are shared by the load-more listener, the request callbacks and onRefresh, and a
 * failed later page steps pageNumber back so that page is asked for again. A tap copies the row's
 * fields into the click fields, and jumpContent chooses a screen from them.
 */
package com.lantanor.ahd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.shizhefei.fragment.LazyFragment;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.CommentActivity;
import com.lantanor.ahd.activity.CommentDetailActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.activity.SystemFeedBackActivity;
import com.lantanor.ahd.adapter.MyMessageAdapter;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.MessageList;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMessageHomeFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView fragmentReleaseRecy;
    private SwipeRefreshLayout fragmentReleaseSwipeLayout;
    private MyMessageAdapter mAdapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Wait in milliseconds before a load-more or refresh request starts; both handlers post their
     * work with this delay.
     */
    private int delayMillis = 1000;
    /**
     * One-based page last asked for; it is raised just before a load-more request and lowered
     * again when that request fails.
     */
    private int pageNumber = 1;
    /**
     * Rows gathered from every page since the last refresh; the adapter is constructed with this
     * list.
     */
    private List<MessageList> mData = new ArrayList<>();
    /**
     * Message category, taken from the "msgType" argument and sent both to the adapter and with
     * every list request.
     */
    private int msgType = 1;
    private View notLoadingView;
    /**
     * Page count from the last successful response; it stays 0 until then, so a load-more before
     * any page has arrived finds 1 >= 0 and ends loading.
     */
    private int totalPage;

    /*声明点击消息时需要的变量*/
    private UserInfo user_now;
    /**
     * Copied from the tapped row for jumpContent and the jump methods to read; they keep the last
     * tapped row's values until the next tap.
     */
    private String title;
    private String name;
    private String createTime;
    private int type; //1为新闻评论,2为互动岛评论
    private String newsId;
    private String comContent;
    /**
     * A commentId of 0 selects the comment list rather than a single comment's detail screen.
     */
    private int commentId;
    private int newsType;


    /**
     * Stores the category under the "msgType" key, which onCreateViewLazy reads back.
     */
    public static NewMessageHomeFragment newInstance( int msgType) {
        NewMessageHomeFragment fragment = new NewMessageHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgType",msgType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        this.setContentView(R.layout.fragment_release);
        // getArguments() returns null when the fragment was built without newInstance or
        // setArguments, and getInt would then throw.
        msgType = getArguments().getInt("msgType");
        // The user is read once here; the click handler calls getUserName on it.
        user_now = DataManager.getInstance().getUser(getContext());
        // The order matters: initAdapter needs the RecyclerView found by initUI, and
        // initMessageList needs the loading dialog and the adapter that receives the rows.
        initUI();
        initAdapter();
        initMessageList();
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

    /**
     * The click listener reads the row from the adapter's list, which still holds the shown rows
     * while a refresh has emptied mData.
     */
    private void initAdapter() {
        mAdapter = new MyMessageAdapter(mData, msgType);
        fragmentReleaseRecy.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(final BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into the adapter's list.
                MessageList result = mAdapter.getData().get(position);
                title  = result.getTitle();
                // A missing title, an empty one or the literal text "null" is replaced by a fixed
                // label before it is passed on as the screen title.
                if(title == null || title.equals("") || title.equals("null")) {
                    title = "互动岛";
                }
                name = user_now.getUserName();
                createTime = result.getCreateTime();
                type = result.getType();
                newsId = result.getNewsId();
                comContent = result.getComContent();
                commentId = result.getCommentId();
                newsType = result.getNewsType();
                jumpContent();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting runs the page check after the current RecyclerView pass instead of
                // inside the adapter's callback.
                fragmentReleaseRecy.post(new Runnable() {
                    @Override
                    public void run() {
                        //如果新闻页码等于总页数的时候，关闭加载更多。

                        if(pageNumber>=totalPage){
                            // For example, with totalPage 3 and pageNumber 3 no request is made,
                            // and loadComplete ends the load-more state.
                            mAdapter.loadComplete();
                            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                            if (notLoadingView == null) {
                                notLoadingView = layoutInflater.inflate(R.layout.not_loading, (ViewGroup) fragmentReleaseRecy.getParent(), false);
                            }
                        }else{
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The page is raised only when the delayed task runs, and the
                                    // next page is then fetched with it.
                                    pageNumber++;
                                    initMessageList();
                                }
                            },delayMillis);
                        }
                    }
                });
            }
        });
        fragmentReleaseRecy.setAdapter(mAdapter);
    }



    private void initMessageList(){
        mLoadingDialog.show();
        RequestManager.getInstance(getApplicationContext()).getMessageList(msgType, pageNumber, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                mLoadingDialog.dismiss();
                // A missing "msg" field counts as -1, the same as an explicit failure.
                int msg = result.optInt("msg",-1);
                // A later page that failed is asked for again at the next scroll to the end.
                if(msg!=0 && pageNumber>1) {
                    pageNumber--;
                    mAdapter.openLoadMore(10);
                }
                // Non-zero codes other than -1 roll back the page as above but show no message.
                if(msg==-1) {
                    Toast.makeText(getActivity(), result.optString("msg"), Toast.LENGTH_SHORT).show();
                } else if(msg==0) {
                    JSONArray msgList = result.optJSONArray("msgList");
                    // optInt gives 0 when totalPage is missing, so the next load-more then ends
                    // loading.
                    totalPage = result.optInt("totalPage");
                    if (msgList != null){
                        List<MessageList> lists = new ArrayList<>();
                        for(int i=0;i<msgList.length();i++) {
                            MessageList message = new MessageList();
                            message.parse(msgList.optJSONObject(i));
                            lists.add(message);
                            // Each row goes both into the local list handed to the adapter and
                            // into mData.
                            mData.add(message);
                        }
                        // Page 1 replaces the adapter's rows, so a refresh shows only the new
                        // page; later pages are appended after the rows already shown.
                        if(pageNumber==1) {
                            mAdapter.setNewData(lists);
                        } else {
                            mAdapter.addData(lists);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                // For example, a failed page 3 leaves pageNumber at 2, so the next load-more asks
                // for page 3 again.
                if(pageNumber>1) {
                    pageNumber--;
                    mAdapter.openLoadMore(10);
                }
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(getActivity(), "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                // The login screen is started on top of this one; the list is not reloaded here.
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
                // mData is emptied before the page-1 request so that it only gathers rows fetched
                // after the refresh.
                mData.clear();
                pageNumber = 1;
                initMessageList();
                // Load-more is switched back on, because reaching the last page had ended it.
                mAdapter.openLoadMore(10);
                // The spinner stops right after initMessageList returns; the loading dialog covers
                // the wait for the response.
                fragmentReleaseSwipeLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

    /**
     * News comments open with source 0, the news id and the tapped row's newsType; the title comes
     * from the last tap.
     */
    public void jumpNewsComment(String newsId) {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("source",0);
        intent.putExtra("newsId",newsId);
        intent.putExtra("type",newsType);
        intent.putExtra("title",title);
        startActivity(intent);
    }


    /**
     * Type 2 comments use source 1 and an integer interactId in place of the news id and news
     * type.
     */
    public void jumpIslandComment(int interactId) {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("source",1);
        intent.putExtra("interactId",interactId);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * Sends the same extras as jumpNewsComment plus the comment id, to the detail screen.
     */
    public void jumpNewsCommentDetail(String newsId, int commentId) {
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("source",0);
        intent.putExtra("title",title);
        intent.putExtra("newsId",newsId);
        intent.putExtra("type",newsType);
        intent.putExtra("commentId",commentId);
        startActivity(intent);
    }

    public void jumpIslandCommentDetail(int interactId, int commentId) {
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("source",1);
        intent.putExtra("title",title);
        intent.putExtra("interactId",interactId);
        intent.putExtra("commentId",commentId);
        startActivity(intent);
    }

    private void jumpSysFeedBack(Integer feedBackId) {
        Intent intent = new Intent(getActivity(), SystemFeedBackActivity.class);
        intent.putExtra("feedBackId",feedBackId);
        startActivity(intent);
    }
    /*判断跳转到哪个界面*/
    private void jumpContent(){
        // For types 1 and 2, a commentId of 0 opens the comment list and any other value opens
        // that comment's detail; every other type goes to system feedback.
        if(type == 1){
            if(commentId == 0){
                jumpNewsComment(newsId);
            }else{
                jumpNewsCommentDetail(newsId,commentId);
            }
        }else if(type == 2){
            if(commentId == 0){
                // From here on, newsId must hold a decimal integer, because Integer.valueOf throws
                // NumberFormatException for anything else, null included.
                jumpIslandComment(Integer.valueOf(newsId));
            }else{
                jumpIslandCommentDetail(Integer.valueOf(newsId),commentId);
            }
        }else{
            jumpSysFeedBack(Integer.valueOf(newsId));
        }

    }
}
