/*
 * Shows real-time traffic in three switchable views: a map, a list and followed roads. Each view
 * is a fragment stacked in one container. onCreate binds the tab views, adds all three fragments
 * hidden in a single transaction and then shows the map through changeTab. Traffic comes from a
 * background POST whose JSON reply is parsed into TrafficBean objects. These are held in mTraffics
 * and pushed to the map and list fragments, while the followed-roads fragment refreshes itself.
 * Each tap on the map or list tab starts a new request, with a loading dialog shown until it
 * returns.
 */
package com.lantanor.ahd.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseFragmentActivity;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.fragment.StreetScapeAttentionFragment;
import com.lantanor.ahd.fragment.StreetScapeListFragment;
import com.lantanor.ahd.fragment.StreetScapeMapFragment;
import com.lantanor.ahd.model.TrafficBean;
import com.lantanor.ahd.utils.DBUtil;
import com.lantanor.ahd.utils.HttpUtil;
import com.lantanor.ahd.utils.MD5Util;
import com.lantanor.ahd.utils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路况界面
 */

public class StreetScapeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView mIvBack;// 返回键

    private TextView mTvMap;// 以地图形式显示
    private TextView mTvList;// 以列表形式显示
    private TextView mTvAttention;// 显示关注路况
    private View mMapUnderLine;// 地图形式显示的下方划线
    private View mListUnderLine;// 按列表显示的下方划线
    private View mAttentionUnderLine;// 显示关注路况的下方划线

    private StreetScapeMapFragment mStreetScapeMapFragment;// 以地图显示fragment
    private StreetScapeListFragment mStreetScapeListFragment;// 以列表显示fragment
    private StreetScapeAttentionFragment mStreetScapeAttentionFragment;// 显示关注路况fragment

    private LoadingDialog mProgressDialog;// 等待对话框

    /**
     * Changed only by onPostExecute when msg is 0. It is cleared and refilled in place, so the
     * same list object is handed to both fragments each time.
     */
    private List<TrafficBean> mTraffics = new ArrayList<>();// 实时路况集合

    /**
     * Null until the first changeTab call, which is what lets the initial switch to MAP pass the
     * same-tab check.
     */
    private Tab mTab;
    private enum Tab {MAP, LIST, ATTENTION}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streetscape);
        initViews();
        initContent();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.streetscape_iv_back);
        mTvMap = (TextView) findViewById(R.id.streetscape_tv_map);
        mTvList = (TextView) findViewById(R.id.streetscape_tv_list);
        mTvAttention = (TextView) findViewById(R.id.streetscape_tv_attention);

        mMapUnderLine = findViewById(R.id.streetscape_tv_map_line);
        mListUnderLine = findViewById(R.id.streetscape_tv_list_line);
        mAttentionUnderLine = findViewById(R.id.streetscape_tv_attention_line);

        // The map underline starts visible to match the MAP tab shown at the end of initContent.
        mMapUnderLine.setVisibility(View.VISIBLE);
        mListUnderLine.setVisibility(View.INVISIBLE);
        mAttentionUnderLine.setVisibility(View.INVISIBLE);

        mIvBack.setOnClickListener(this);
        mTvMap.setOnClickListener(this);
        mTvList.setOnClickListener(this);
        mTvAttention.setOnClickListener(this);
    }

    /**
     * 初始化要显示的内容
     */
    private void initContent() {
        mProgressDialog = new LoadingDialog(this);

        // 不同显示样式的fragment对象
        mStreetScapeMapFragment = new StreetScapeMapFragment();// 以地图形式显示
        // The list fragment is the only one of the three that is given this activity.
        mStreetScapeListFragment = new StreetScapeListFragment(this);// 按列表显示
        mStreetScapeAttentionFragment = new StreetScapeAttentionFragment();// 显示关注路况

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // All three fragments are added and hidden in one transaction, so a later tab change only
        // has to show one and hide the others, never add or replace.
        transaction.add(R.id.street_lin_container, mStreetScapeMapFragment);// 添加地图样式的fragment
        transaction.hide(mStreetScapeMapFragment);

        transaction.add(R.id.street_lin_container, mStreetScapeListFragment);// 添加列表样式的fragment
        transaction.hide(mStreetScapeListFragment);

        transaction.add(R.id.street_lin_container, mStreetScapeAttentionFragment);// 添加显示关注的fragment
        transaction.hide(mStreetScapeAttentionFragment);

        // commitAllowingStateLoss commits even after the activity state has been saved, at the
        // cost that this change may be lost when the activity is restored.
        transaction.commitAllowingStateLoss();

        // Because mTab is still null here, this call is not skipped and the map fragment becomes
        // visible.
        changeTab(Tab.MAP);// 初始化显示fragment

        DBUtil.getInstance(this).initAttentionTraffics();// 初始化要显示的路况关注信息
        getTraffic();// 获取实时路况信息
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.streetscape_iv_back:// 返回
                finish();
                break;
            case R.id.streetscape_tv_map:// 以地图形式显示
                // The request starts on every tap of the map tab, even when the map is already
                // showing; changeTab below skips only the fragment switch.
                getTraffic();
                mMapUnderLine.setVisibility(View.VISIBLE);
                mListUnderLine.setVisibility(View.INVISIBLE);
                mAttentionUnderLine.setVisibility(View.INVISIBLE);
                changeTab(Tab.MAP);// 显示地图样式的fragment
                break;
            case R.id.streetscape_tv_list:// 以列表形式显示
                getTraffic();
                mMapUnderLine.setVisibility(View.INVISIBLE);
                mListUnderLine.setVisibility(View.VISIBLE);
                mAttentionUnderLine.setVisibility(View.INVISIBLE);
                changeTab(Tab.LIST);// 显示列表样式的fragment
                break;
            case R.id.streetscape_tv_attention:// 显示关注路况
                // The followed-roads view does not use the fetched traffic list; its fragment
                // refreshes itself before it is shown.
                mStreetScapeAttentionFragment.refresh();// 刷新关注的路况

                mMapUnderLine.setVisibility(View.INVISIBLE);
                mListUnderLine.setVisibility(View.INVISIBLE);
                mAttentionUnderLine.setVisibility(View.VISIBLE);
                changeTab(Tab.ATTENTION);// 显示关注路况fragment
                break;
            default:
                break;
        }
    }

    /**
     * 获取实时路况信息
     */
    private void getTraffic() {
        // A new task is built on each call because an AsyncTask instance can be executed only
        // once; quick repeated taps therefore start overlapping requests.
        new GetTrafficAsyncTask().execute();
    }

    /**
     * 根据点击的tab切换fragment
     */
    private void changeTab(Tab tab) {
        // A tap on the tab that is already current commits no transaction.
        if (mTab == tab) {
            return;
        }
        mTab = tab;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Each case shows one fragment and hides the other two, so exactly one of them is visible
        // after the commit.
        switch (mTab) {
            case MAP:// 显示地图样式的fragment
                transaction.show(mStreetScapeMapFragment);
                transaction.hide(mStreetScapeListFragment);
                transaction.hide(mStreetScapeAttentionFragment);
                break;
            case LIST:// 显示列表样式的fragment
                transaction.show(mStreetScapeListFragment);
                transaction.hide(mStreetScapeMapFragment);
                transaction.hide(mStreetScapeAttentionFragment);
                break;
            case ATTENTION:// 显示关注路况fragment
                transaction.show(mStreetScapeAttentionFragment);
                transaction.hide(mStreetScapeMapFragment);
                transaction.hide(mStreetScapeListFragment);
                break;
            default:
                break;
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取实时路况信息异步请求
     */
    private class GetTrafficAsyncTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is up for the whole time
            // the request is in flight.
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The mode is mixed into the signature only; it is not sent as a parameter of its own.
            String mode = "111";
            Map<String, String> postParams = new HashMap<>();

            String nowDate = TimeUtil.millisToStringDate(System.currentTimeMillis());
            // The signature is the MD5 of the time string followed by the mode. For a time string
            // T, the digest of T + "111" goes under "encypt" and T itself goes under "time".
            String signSource = nowDate + mode;
            String sign = MD5Util.getMD5(signSource);

            postParams.put("time", nowDate);
            postParams.put("encypt", sign);

            String url = "http://service.example/user/traffic/getTrafficList";
            // Runs on a worker thread; onPostExecute treats a null result from HttpUtil as a
            // failed request.
            return HttpUtil.postRequest(postParams, url);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before any check, so the dialog closes on failure as well as on success.
            mProgressDialog.dismiss();
            if (s == null) {
                Toast.makeText(StreetScapeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(s);
                // optInt gives 0 when "msg" is missing or not a number, so such a reply is handled
                // the same as msg 0.
                int msg = jsonObject.optInt("msg");

                // Any other msg value is ignored without a message, and the traffic already held
                // stays as it was.
                if (msg == 0) {
                    // Entries are parsed into a local list first, so a JSONException partway
                    // through the array leaves mTraffics untouched.
                    List<TrafficBean> trafficBeans = new ArrayList<>();

                    JSONArray trafficList = jsonObject.optJSONArray("trafficList");
                    for (int i = 0; i < trafficList.length(); i++) {
                        JSONObject trObj = trafficList.getJSONObject(i);
                        TrafficBean trafficBean = new TrafficBean(trObj);
                        trafficBeans.add(trafficBean);
                    }

                    // The list is cleared and refilled rather than replaced, so the field keeps
                    // pointing at the same list object.
                    mTraffics.clear();
                    mTraffics.addAll(trafficBeans);

                    // 将路况信息刷新到以地图和列表形式显示的fragment上
                    mStreetScapeMapFragment.refresh(mTraffics);
                    mStreetScapeListFragment.refresh(mTraffics);
                }
            } catch (JSONException e) {
                // Malformed JSON or a bad array entry ends here, with the same message as a null
                // reply.
                Toast.makeText(StreetScapeActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
