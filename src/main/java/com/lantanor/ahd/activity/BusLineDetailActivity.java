/*
 * Shows one bus route taken from the launching intent: its name, its endpoints, its first and last
 * times, its fare, its running period and a vertical list of stops. The views are assigned by
 * ButterKnife.bind through the binding class, which also forwards clicks on the back icon to
 * onClick.
 */
package com.lantanor.ahd.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.adapter.BusLineDetailAdapter;
import com.lantanor.ahd.model.RouteList;

public class BusLineDetailActivity extends BaseActivity {

    ImageView buslinedetailIvBack;
    TextView buslinedetailTvRoutename;
    TextView buslinedetailTvRouteline;
    RecyclerView buslinedetailRecy;

    TextView buslineDetailTvTime,buslineDetailTvPrice,buslineDetailTvDate;


    private RouteList routeList;
    private BusLineDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_detail);
        ButterKnife.bind(this);
        // getParcelableExtra returns null when the "busline" extra is absent, and initContent
        // dereferences routeList at once, so the caller must supply it.
        routeList = getIntent().getParcelableExtra("busline");

        initContent();

        // Tells RecyclerView that its own size does not change with the adapter contents, so item
        // changes do not force a relayout of the list view itself.
        buslinedetailRecy.setHasFixedSize(true);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        buslinedetailRecy.setLayoutManager(layoutManager);
    }

    private void initContent() {
        buslinedetailTvRoutename.setText(routeList.getRouteName());
        buslinedetailTvRouteline.setText(routeList.getStart()+"——"+routeList.getEnd());

        //首末班车有两个的时候
        if (routeList.getDowntime() != null && (!routeList.getDowntime().equals("")) && (!routeList.getDowntime().equals("null"))){
            // Empty text and the literal text "null" count as absent, just like null; only then
            // does the return-direction time after "←" get dropped.
            buslineDetailTvTime.setText("首末时间："+"→"+routeList.getUptime()+"  "+"←"+routeList.getDowntime());
        }else{
            buslineDetailTvTime.setText("首末时间：→"+routeList.getUptime());
        }
        //票价两个的时候
        if (routeList.getAirprice() != null && !routeList.getAirprice().equals("") && !routeList.getAirprice().equals("null")){
            // When an airprice is present it follows the regular price after a single space.
            buslineDetailTvPrice.setText("票价："+routeList.getPrice()+" "+routeList.getAirprice());
        }else{
            buslineDetailTvPrice.setText("票价："+routeList.getPrice());
        }
        //是否有运行时间
        if (routeList.getSporttime() != null && !routeList.getSporttime().equals("") && !routeList.getSporttime().equals("null")){
            // GONE, not INVISIBLE, so the date row takes no space when sporttime is missing.
            buslineDetailTvDate.setVisibility(View.VISIBLE);
            buslineDetailTvDate.setText("运行时间："+routeList.getSporttime());
        }else{
            buslineDetailTvDate.setVisibility(View.GONE);
        }

        mAdapter = new BusLineDetailAdapter(routeList.getSiteList());
        buslinedetailRecy.setAdapter(mAdapter);
    }

    /**
     * Reached through the binding class, which calls it for clicks on the back icon.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buslinedetail_iv_back:
                finish();
                break;
        }
    }
}
