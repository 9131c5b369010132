/*
 * Shows one bus line's stops in an expandable list and, for a tapped stop, the buses heading
 * toward it. onCreate reads the line id, name, end stops and direction from the Intent, wires up
 * the list and its adapter, and requests the line details. The response fills the up and down stop
 * lists, and initBusInfo turns the list for the current direction into groups. Tapping a collapsed
 * group goes through initStopInfo to getStopInfo, which asks for arriving buses and, when some
 * exist, gives the adapter up to five child rows and expands that group. The change button flips
 * direction and rebuilds the groups from the lists already loaded, so the line request runs once
 * per creation.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.MyBaseExpandableListAdapter;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.BusLineInfo;
import com.lantanor.ahd.model.BusStop;
import com.lantanor.ahd.model.ChildItem;
import com.lantanor.ahd.model.GroupItem;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also listens for the adapter's refresh callback, so a control inside the list can re-request
 * arrivals for its group.
 */
public class NewBusDetialActivity extends BaseActivity implements
        MyBaseExpandableListAdapter.OnRefreshListener {

    @BindView(R.id.bus_detail_iv_back)
    ImageView busDetailIvBack;
    @BindView(R.id.bus_detail_tv_beginstop)
    TextView busDetailTvBeginstop;
    @BindView(R.id.bus_detail_tv_begintime)
    TextView busDetailTvBegintime;
    @BindView(R.id.bus_detail_tv_endstop)
    TextView busDetailTvEndstop;
    @BindView(R.id.bus_detail_tv_endtime)
    TextView busDetailTvEndtime;
    @BindView(R.id.bus_detail_tv_cbeginstop)
    TextView busDetailTvCbeginstop;
    @BindView(R.id.bus_detail_tv_cendstop)
    TextView busDetailTvCendstop;
    @BindView(R.id.bus_detail_ll_change)
    LinearLayout busDetailLlChange;
    @BindView(R.id.bus_detail_tv_linename)
    TextView busDetailTvLinename;
    @BindView(R.id.bus_detail_expan)
    ExpandableListView busDetailExpan;

    /**
     * 0 selects the up list and any other value the down list; it starts from the Intent extra and
     * the change button sets it to 0 or 1.
     */
    private int direction;
    private String beginStop;
    private String endStop;
    private String busLineName;

    private String busUpTime;
    private String busDownTime;
    /**
     * Set only when the line response takes the circular branch; busUpTime and busDownTime are set
     * only on the other branch.
     */
    private String roundTime;
    private int busLineId;

    /**
     * Filled by the line request and null until it answers; initStopInfo indexes the up and down
     * lists by group position, so groups must be built from them only after they load.
     */
    private JSONObject lineData;
    private List<BusLineInfo.DataBean.UpBean> busLineUpList;
    private List<BusLineInfo.DataBean.DownBean> busLineDownList;

    private List<BusStop> busStopList;
    /**
     * Each ends up holding the oneway id of the last entry parsed from its array; in initBusInfo a
     * value of 0 picks route type 3 and anything else type 2.
     */
    private int upBusOnewayId;
    private int downBusOnewayId;
    private int type;//路线类型
    private LoadingDialog mLoadingDialog;

    private ExpandableListView mExpandableListView = null;
    private MyBaseExpandableListAdapter mAdapter = null;
    /**
     * initBusInfo clears and refills this same list object, not a new one, then notifies the
     * adapter it was handed to.
     */
    private List<GroupItem> mGroup = new ArrayList<GroupItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_detail);
        ButterKnife.bind(this);
        mLoadingDialog = new LoadingDialog(this);
        // Same view that ButterKnife binds to busDetailExpan, since both use the same id.
        mExpandableListView = (ExpandableListView) findViewById(R.id.bus_detail_expan);
        // Passing null removes the list's default expand arrow on group rows.
        mExpandableListView.setGroupIndicator(null);
        mAdapter = new MyBaseExpandableListAdapter(this, mGroup);
        mAdapter.setOnRefreshListener(this);
        mExpandableListView.setAdapter(mAdapter);
        // The group click listener decides on expansion itself; see MyOnGroupClickListener.
        mExpandableListView.setOnGroupClickListener(new MyOnGroupClickListener());
        // Collapses every other group whenever one expands, so at most one stop shows its bus rows
        // at a time.
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < mGroup.size(); i++) {
                    if (groupPosition != i) {
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        });

        Intent intent = getIntent();
        beginStop = intent.getStringExtra("beginStop");
        busLineId = intent.getIntExtra("busLineId", 0);
        busLineName = intent.getStringExtra("busLineName");
        direction = intent.getIntExtra("direction", 0);
        endStop = intent.getStringExtra("endStop");
        busDetailTvLinename.setText(busLineName);
        busDetailTvBeginstop.setText(beginStop);
        busDetailTvEndstop.setText(endStop);
        busDetailTvCbeginstop.setText(beginStop);
        busDetailTvCendstop.setText(endStop);

        // Each of the three callbacks below dismisses this dialog first.
        mLoadingDialog.show();
        RequestManager requestManager = RequestManager.getInstance(getApplicationContext());
        requestManager.getBusDetail_BusLineInfo(busLineId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                if (jsonObject != null) {
                    // optInt gives -1 when "msg" is missing or not numeric; the toast then shows
                    // the raw "msg" text and handling stops. A value other than 0 or -1 leaves the
                    // screen unchanged.
                    int msg = -1;
                    msg = jsonObject.optInt("msg", -1);
                    if (msg == -1) {
                        Toast.makeText(NewBusDetialActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (msg == 0) {
                        lineData = jsonObject.optJSONObject("data");
                        // A roundTime longer than five characters switches to the circular layout:
                        // the begin stop and time views are hidden and the end views are reused
                        // for the label and the round time. Otherwise the up and down times fill
                        // the begin and end time views.
                        if (lineData.optString("roundTime").length() > 5) {
                            busDetailTvBeginstop.setVisibility(View.GONE);
                            busDetailTvBegintime.setVisibility(View.GONE);
                            busDetailTvEndstop.setText("环行时间");
                            roundTime = lineData.optString("roundTime");
                            busDetailTvEndtime.setText(roundTime);
                        } else {
                            busDetailTvBeginstop.setVisibility(View.VISIBLE);
                            busDetailTvBegintime.setVisibility(View.VISIBLE);
                            busUpTime = lineData.optString("busUpTime");
                            busDownTime = lineData.optString("busDownTime");
                            busDetailTvBegintime.setText(busUpTime);
                            busDetailTvEndtime.setText(busDownTime);
                        }
                        // Each stop's array position is stored as its index, which initBusInfo
                        // later uses as the group label. The nested busStop object is copied field
                        // by field into the bean.
                        busLineDownList = new ArrayList<BusLineInfo.DataBean.DownBean>();
                        JSONArray downArray = lineData.optJSONArray("down");
                        for (int i = 0; i < downArray.length(); i++) {
                            BusLineInfo.DataBean.DownBean downBean = new BusLineInfo.DataBean.DownBean();
                            JSONObject json = downArray.optJSONObject(i);
                            downBean.setBusLineId(json.optInt("busLineId"));
                            downBean.setBusOnewayId(json.optInt("busOnewayId"));
                            downBean.setBusStopNumber(json.optInt("busStopNumber"));
                            downBean.setIndex(i);
                            downBusOnewayId = downBean.getBusOnewayId();
                            JSONObject busStopJson = json.optJSONObject("busStop");
                            BusLineInfo.DataBean.DownBean.BusStopBean stopBean = new BusLineInfo.DataBean.DownBean.BusStopBean();
                            stopBean.setBusRoad(busStopJson.optString("busRoad"));
                            stopBean.setBusStopId(busStopJson.optString("busStopId"));
                            stopBean.setBusStopLat(busStopJson.optDouble("busStopLat"));
                            stopBean.setBusStopLon(busStopJson.optDouble("busStopLon"));
                            stopBean.setBusStopName(busStopJson.optString("busStopName"));
                            stopBean.setDistrict(busStopJson.optString("district"));
                            downBean.setBusStop(stopBean);
                            busLineDownList.add(downBean);
                        }

                        // Parsed the same way as the down array, into UpBean objects.
                        busLineUpList = new ArrayList<BusLineInfo.DataBean.UpBean>();
                        JSONArray upArray = lineData.optJSONArray("up");
                        for (int i = 0; i < upArray.length(); i++) {
                            BusLineInfo.DataBean.UpBean upBean = new BusLineInfo.DataBean.UpBean();
                            JSONObject json = upArray.optJSONObject(i);
                            upBean.setBusLineId(json.optInt("busLineId"));
                            upBean.setBusOnewayId(json.optInt("busOnewayId"));
                            upBean.setBusStopNumber(json.optInt("busStopNumber"));
                            upBean.setIndex(i);
                            JSONObject busStopJson = json.optJSONObject("busStop");
                            upBusOnewayId = upBean.getBusOnewayId();
                            BusLineInfo.DataBean.UpBean.BusStopBean stopBean = new BusLineInfo.DataBean.UpBean.BusStopBean();
                            stopBean.setBusRoad(busStopJson.optString("busRoad"));
                            stopBean.setBusStopId(busStopJson.optString("busStopId"));
                            stopBean.setBusStopLat(busStopJson.optDouble("busStopLat"));
                            stopBean.setBusStopLon(busStopJson.optDouble("busStopLon"));
                            stopBean.setBusStopName(busStopJson.optString("busStopName"));
                            stopBean.setDistrict(busStopJson.optString("district"));
                            upBean.setBusStop(stopBean);
                            busLineUpList.add(upBean);
                        }
                        // Runs only after both lists exist, because changing direction later reads
                        // the other list without reloading.
                        initBusInfo();
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(NewBusDetialActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(NewBusDetialActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(NewBusDetialActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });
    }

    /**
     * Clearing first keeps a direction change from appending a second set of stops. Example: with
     * direction 1 and twelve entries in busLineDownList, the loop adds twelve groups labelled "0"
     * to "11" with each stop's name.
     */
    private void initBusInfo() {
        mGroup.clear();
        if (direction == 0) {
            for (int i = 0; i < busLineUpList.size(); i++) {
                GroupItem groupItem = new GroupItem("" + busLineUpList.get(i).getIndex(), busLineUpList.get(i).getBusStop().getBusStopName());
                mGroup.add(groupItem);
            }
            if (upBusOnewayId == 0)
                type = 3;
            else
                type = 2;
            routeNum(busLineName, type);
        } else {
            for (int i = 0; i < busLineDownList.size(); i++) {
                GroupItem groupItem = new GroupItem("" + busLineDownList.get(i).getIndex(), busLineDownList.get(i).getBusStop().getBusStopName());
                mGroup.add(groupItem);
            }
            if (downBusOnewayId == 0)
                type = 3;
            else
                type = 2;
            routeNum(busLineName,type);
        }
        // The adapter is told about the refilled groups only after both branches have built them.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the line name and route type computed in initBusInfo. All three callbacks are empty,
     * so nothing on this screen depends on the answer.
     */
    private void routeNum(String lineName,int type){
        RequestManager requestManager = RequestManager.getInstance(getApplicationContext());
        requestManager.routeNum(lineName, type, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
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
     * ButterKnife routes clicks from both views here, and the switch tells them apart by id.
     */
    @OnClick({R.id.bus_detail_iv_back, R.id.bus_detail_ll_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bus_detail_iv_back:
                finish();
                break;
            case R.id.bus_detail_ll_change:
                // Before the groups are rebuilt, the adapter's child rows are cleared and every
                // group is collapsed, so no arrivals for the old direction stay attached to the
                // new group at the same position.
                mAdapter.clearChild();
                for (int i = 0; i < mGroup.size(); i++) {
                    mExpandableListView.collapseGroup(i);
                }
                if (direction == 0) {
                    // Only the change labels swap; the header stop and time views keep what the
                    // line response set.
                    busDetailTvCbeginstop.setText(endStop);
                    busDetailTvCendstop.setText(beginStop);
                    direction = 1;
                    initBusInfo();
                } else {
                    busDetailTvCbeginstop.setText(beginStop);
                    busDetailTvCendstop.setText(endStop);
                    direction = 0;
                    initBusInfo();
                }
                break;
        }
    }

    /**
     * Called by the adapter with a group position and handled the same way as tapping a collapsed
     * group.
     */
    @Override
    public void onRefreshClick(int position) {
        initStopInfo(position);
    }

    /**
     * The position is valid for the list of the current direction because initBusInfo adds one
     * group per entry, in the same order.
     */
    public void initStopInfo(final int position) {
        if (direction == 0) {
            getStopInfo(busLineUpList.get(position).getBusOnewayId(), busLineUpList.get(position).getBusStopNumber(), position);
        } else
            getStopInfo(busLineDownList.get(position).getBusOnewayId(), busLineDownList.get(position).getBusStopNumber(), position);
    }

    /**
     * A fresh child list is built for each request, so each response gives the adapter its own
     * list for this group.
     */
    public void getStopInfo(final int onewayId, final int stopNumber, final int position) {
        final List<ChildItem> child = new ArrayList<ChildItem>();
        mLoadingDialog.show();
        RequestManager requestManager = RequestManager.getInstance(getApplicationContext());
        requestManager.getBusDetail_BusStopIM(busLineId, onewayId, stopNumber, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject jsonObject) {
                mLoadingDialog.dismiss();
                if (jsonObject != null) {
                    // Same handling as the line request: -1 shows the raw "msg" text and stops,
                    // and any other value than 0 does nothing.
                    int msg = jsonObject.optInt("msg", -1);
                    if (msg == -1) {
                        Toast.makeText(NewBusDetialActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (msg == 0) {
                        // Replaced on every successful response, so it only holds the buses for
                        // the latest stop requested.
                        busStopList = new ArrayList<BusStop>();
                        JSONArray array = jsonObject.optJSONArray("data");
                        // A missing or non-array "data" is treated like an empty one. The group's
                        // show flag is set to 0 and the group collapses.
                        if (array == null) {
                            Toast.makeText(getApplicationContext(), "没有公交车向此站点行驶", Toast.LENGTH_SHORT).show();
                            mAdapter.setShow(position, 0);//将CHILDVIEW 设为空
                            mExpandableListView.collapseGroup(position);//收起这个GROUP
                            return;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            BusStop busStop = new BusStop();
                            JSONObject object = array.optJSONObject(i);
                            // The first eight characters of today's string from TimeUtil are
                            // joined with actDatetime and parsed as "yyyyMMddHH:mm:ss" into epoch
                            // milliseconds, stored as text. If parsing fails, the joined string
                            // itself is stored instead.
                            String actDatetime = object.optString("actDatetime");
                            String today = TimeUtil.millisToStringDateB(System.currentTimeMillis());
                            String dateTime = today.substring(0, 8) + actDatetime;
                            try {
                                dateTime = new SimpleDateFormat("yyyyMMddHH:mm:ss").parse(dateTime).getTime() + "";
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            busStop.setActDatetime(dateTime);
                            busStop.setBusId(object.optString("busId"));
                            busStop.setBusStopName(object.optString("busStopName"));
                            busStop.setLastBus(object.optInt("lastBus"));//1为末班车
                            busStop.setStationNum(object.optInt("stationNum"));
                            busStopList.add(busStop);
                        }
                        // An empty array is caught only after the loop has run zero times, and it
                        // ends the same way as a null one.
                        if (array.length() == 0) {
                            Toast.makeText(getApplicationContext(), "没有公交车向此站点行驶", Toast.LENGTH_SHORT).show();
                            mAdapter.setShow(position, 0);//将CHILDVIEW 设为空
                            mExpandableListView.collapseGroup(position);//收起这个GROUP
                            return;
                        } else {
                            mAdapter.setShow(position, 1);//将CHILDVIEW 设为不空
                            // At most five buses become child rows. Example: a response with eight
                            // buses shows the first five in response order.
                            int count = busStopList.size();
                            if (count > 5)
                                count = 5;
                            for (int i = 0; i < count; i++) {
                                // A bus with lastBus == 1 gets "(末)" appended to its id; every
                                // other field is passed the same way in both branches.
                                ChildItem childItem = busStopList.get(i).getLastBus() == 1 ?
                                        new ChildItem(busStopList.get(i).getBusId() + "(末)", busStopList.get(i).getStationNum() + "", busStopList.get(i).getBusStopName(), busStopList.get(i).getActDatetime())
                                        : new ChildItem(busStopList.get(i).getBusId(), busStopList.get(i).getStationNum() + "", busStopList.get(i).getBusStopName(), busStopList.get(i).getActDatetime());
                                child.add(childItem);
                            }
                        }
                        // Children are set and the adapter notified before expandGroup, so the
                        // expanded group draws its new rows. Expanding also triggers the listener
                        // that collapses the other groups.
                        mAdapter.setChildList(position, child);//完成CHILDVIEW 赋值
                        mAdapter.notifyDataSetChanged();
                        mExpandableListView.expandGroup(position);//展开这个GROUP
                    }
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(NewBusDetialActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                Toast.makeText(NewBusDetialActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(NewBusDetialActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });
    }

    /**
     * Returning true consumes every group click, so the list never toggles a group on its own. A
     * collapsed group expands only once getStopInfo has data, and collapsing resets the group's
     * show flag to 0, the same value used when a stop has no buses.
     */
    class MyOnGroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            if (mExpandableListView.isGroupExpanded(groupPosition)) {
                mExpandableListView.collapseGroup(groupPosition);
                mAdapter.setShow(groupPosition, 0);
                mAdapter.notifyDataSetChanged();
            } else {
                initStopInfo(groupPosition);
            }
            return true;
        }
    }


}
