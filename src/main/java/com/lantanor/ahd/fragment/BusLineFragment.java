/*
 * Loads the bus route list from the server when the lazily created view first appears, parses each
 * route and its stops into model objects, and shows them in a vertical list. The adapter starts
 * empty, and the load callback fills it by refilling mData and passing that list to the adapter,
 * so the list stays blank until a load succeeds. Tapping a row first reports the route name
 * through a separate request whose reply is ignored, and then opens the detail screen for that
 * route. A reply that asks for a new login shows a toast and opens the login screen.
 */
package com.lantanor.ahd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.shizhefei.fragment.LazyFragment;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.BusLineDetailActivity;
import com.lantanor.ahd.activity.LoginActivity;
import com.lantanor.ahd.adapter.RouteListAdapter;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.RouteList;
import com.lantanor.ahd.model.SiteList;
import com.lantanor.ahd.request.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusLineFragment extends LazyFragment {

    private RecyclerView buslineRecy;
    private RouteListAdapter mAdapter;
    /**
     * Holds every parsed route. Each successful load refills it, so a view created again (the
     * instance kept) shows each route once.
     */
    private List<RouteList> mData=new ArrayList<>();


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The order matters: initView must run before initAdapter, which attaches the listener and
        // adapter to buslineRecy. getBusLineList runs last because its callback writes into
        // mAdapter.
        setContentView(R.layout.fragment_busline);
        initView();
        initAdapter();
        getBusLineList();
    }

    private void initView() {
        buslineRecy = (RecyclerView) findViewById(R.id.fragment_busline_recy);
        // Tells the RecyclerView that content changes do not alter its own size, so adapter
        // updates do not trigger a full relayout of the parent.
        buslineRecy.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        buslineRecy.setLayoutManager(manager);
    }

    private void initAdapter() {
        // The adapter starts with an empty list and is filled only by setNewData in the load
        // callback.
        mAdapter = new RouteListAdapter(new ArrayList<>());
        buslineRecy.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The statistics request is sent without waiting for its reply, so the detail
                // screen opens whether or not it succeeds.
                routeNum(mAdapter.getData().get(position).getRouteName());
                Intent intent = new Intent(getActivity(), BusLineDetailActivity.class);
                Bundle bundle = new Bundle();
                // The route goes in as a Parcelable, and its site list is added as a separate
                // Serializable extra. The receiving screen reads the stops from the parcel, not from
                // "busstation".
                bundle.putParcelable("busline", mAdapter.getData().get(position));
                intent.putExtras(bundle);
                intent.putExtra("busstation", (Serializable) mAdapter.getData().get(position).getSiteList());
                startActivity(intent);
            }
        });
        buslineRecy.setAdapter(mAdapter);
    }

    //路线统计
    private void routeNum(String routeName) {
        // The request's callbacks are empty, so errors and relogin replies from this request have
        // no visible effect.
        RequestManager.getInstance(getActivity()).routeNum(routeName, 2, new RequestCallBack<JSONObject>() {


            @Override
            public void onError() {

            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onResult(JSONObject o) {
            }
        });
    }

    //获取公交路线列表
    private void getBusLineList() {
        RequestManager.getInstance(getActivity()).getRouteList(new RequestCallBack<JSONObject>() {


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

            @Override
            public void onResult(JSONObject o) {
               // A null reply is ignored and the list keeps whatever it showed before.
               if(o!=null){
                   String msg=o.optString("msg");
                  // Only a msg of exactly "0" counts as success. Any other msg is shown as a
                  // toast, and a reply with no msg field gives "" from optString, so it shows an
                  // empty toast.
                  if(!msg.equals("0")){
                      Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                  }else{
                      JSONArray list=o.optJSONArray("routeList");
                      // If routeList is missing, mData is left as it was and the adapter is not
                      // updated.
                      if(list!=null){
                          // Clearing first means a repeated load replaces the routes rather than
                          // adding them twice.
                          mData.clear();
                          for(int i=0;i<list.length();i++){
                              RouteList route=new RouteList();
                              route.parse(list.optJSONObject(i));
                              // The stops are parsed here, separately from route.parse. A route
                              // whose object has no siteList array never gets setSiteList called.
                              JSONArray siteList=list.optJSONObject(i).optJSONArray("siteList");
                              if(siteList!=null){
                                  List<SiteList> siteLists=new ArrayList<SiteList>();
                                  for(int j=0;j<siteList.length();j++){
                                      SiteList site=new SiteList();
                                      site.parse(siteList.optJSONObject(j));
                                      siteLists.add(site);
                                  }
                                  route.setSiteList(siteLists);
                              }
                              mData.add(route);
                          }
                          // The adapter is handed the fully built list in one call, after all
                          // routes and their stops are parsed.
                          mAdapter.setNewData(mData);
                      }
                  }
               }
            }
        });
    }
}
