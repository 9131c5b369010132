/*
 * Shows a Baidu map centred on a fixed default point at zoom 16, then uses the location client to
 * recentre on the device and add a location marker whose bundle holds position -1. refresh(List)
 * replaces the stored traffic list and adds one marker for each entry whose coordinates parse,
 * storing that entry's list index in the marker bundle. A marker click reads the index back and
 * fills one shared popup view with that entry's icon, name and attention state, then shows or
 * hides it as an InfoWindow. The attention button updates the local database and reports to the
 * server, and the play button opens the video activity. onCreateView must call initViews before
 * initContent, which reads the map from the inflated MapView, and initContent before setListener,
 * which needs mBaiduMap.
 */
package com.lantanor.ahd.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.StreetScapeVideoActivity;
import com.lantanor.ahd.image.ImageLoader;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.TrafficBean;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.DBUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StreetScapeMapFragment extends Fragment implements BaiduMap.OnMarkerClickListener {
    private View mContentView;
    /**
     * One popup view is inflated once and reused for every marker; onMarkerClick rewrites its
     * image, text and listeners before wrapping it in a new InfoWindow.
     */
    private View mMapPopView;
    // 地图视图
    private MapView mMapView;
    // 地图对象
    private BaiduMap mBaiduMap;
    // 定位
    private LocationClient mLocationClient;
    // 弹出窗口视图
    private ImageView mIvPopImage;
    private TextView mTvPopName;
    private ImageView mIvPopAttention;
    private ImageView mIvPopPlay;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;

    /**
     * 默认图标
     */
    private Drawable mDefaultMark;
    /**
     * 显示区域点的经纬度
     */
    private static final double DEFAULT_LAT = 36.070733;
    private static final double DEFAULT_LON = 120.386413;
    /**
     * 是否显示弹窗
     */
    private int isShowing = 0;
    /**
     * Only list indices are stored here, because a click on the location marker (-1) returns
     * before this field is compared.
     */
    private int mPopIndex = -1;// 弹窗所属的标记
    /**
     * Kept so refresh(List) can add the location marker again after clearing the map; it stays
     * null until the first location fix arrives.
     */
    private MarkerOptions mLocationOption;// 定位标记
    /**
     * Holds the last non-empty list passed to refresh(List), and the marker bundles index into it.
     */
    private List<TrafficBean> mTraffics = new ArrayList<TrafficBean>();
    /**
     * Only points that parsed are added, so an index here can differ from the same entry's index
     * in mTraffics once an entry is skipped.
     */
    private List<LatLng> mGeoPoints = new ArrayList<LatLng>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_streetscape_map, container, false);
        // This order is required: initContent reads mMapView, and setListener uses the mBaiduMap
        // that initContent assigns.
        initViews();
        initContent();
        setListener();
        return mContentView;
    }

    @Override
    public void onPause() {
        // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
        mMapView.onDestroy();
        // 未收到定位结果就销毁时停止定位
        mLocationClient.stop();
        super.onDestroy();
    }

    private void initViews() {
        mMapView = (MapView) mContentView.findViewById(R.id.streetscape_mv_display);
        // Inflated with no parent, because the view is handed to an InfoWindow and not added to
        // this layout.
        mMapPopView = LayoutInflater.from(getActivity()).inflate(R.layout.include_streetscape_map_pop, null);
        mIvPopImage = (ImageView) mMapPopView.findViewById(R.id.streetscape_map_pop_iv_image);
        mTvPopName = (TextView) mMapPopView.findViewById(R.id.streetscape_map_pop_tv_name);
        mIvPopAttention = (ImageView) mMapPopView.findViewById(R.id.streetscape_map_pop_iv_attention);
        mIvPopPlay = (ImageView) mMapPopView.findViewById(R.id.streetscape_map_pop_iv_play);
    }

    private void setListener() {
        mBaiduMap.setOnMarkerClickListener(this);
    }

    private void initContent() {
        mImageLoader = ImageLoader.getInstance(getActivity());
        mOptions = mImageLoader.createDefaultOptions(R.drawable.streetscape_default_pic);
        mDefaultMark = getResources().getDrawable(R.drawable.streetscape_mark);
        mBaiduMap = mMapView.getMap();
        // 设置缩放级别
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomTo(16);
        mBaiduMap.setMapStatus(zoomUpdate);
        // 设定中心点坐标
        LatLng center = new LatLng(DEFAULT_LAT, DEFAULT_LON);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(center);
        // This centre holds only until the first location fix animates the map to the device
        // position.
        mBaiduMap.animateMapStatus(mapStatusUpdate);

        // Called last because the location listener uses mBaiduMap.
        startLocation();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every marker added here has a "position" entry: its index in mTraffics, or -1 for the
        // location marker.
        final int index = marker.getExtraInfo().getInt("position");
        if (index == -1) {
            // Returning true consumes the click, so the location marker opens no popup.
            return true;
        }
        // Valid only while mTraffics still holds the list the markers were built from.
        final TrafficBean traffic = mTraffics.get(index);
        // A failure while recentring is swallowed so that the popup is still filled and shown.
        try {
            MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLng(marker.getPosition());
            mBaiduMap.animateMapStatus(statusUpdate);
        } catch (Exception e) {
        }
        // The image loads into the shared view, and the placeholder from mOptions shows until it
        // arrives.
        mImageLoader.displayImage("http://streetscape.example/" + traffic.getTrafficIcon(), mIvPopImage, mOptions);
        mTvPopName.setText(traffic.getTrafficName());
        // The attention state is read from the database each time the popup opens, so the icon
        // matches what is stored.
        boolean isAttention = DBUtil.getInstance(getActivity()).isAttentionTraffic(traffic.getTrafficId());
        mIvPopAttention.setImageResource(isAttention ? R.drawable.streetscape_attentioned : R.drawable.streetscape_attention);
        mIvPopAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database is checked again at click time instead of reusing isAttention, so
                // repeated taps keep alternating between remove and insert.
                if (DBUtil.getInstance(getActivity()).isAttentionTraffic(traffic.getTrafficId())) {
                    DBUtil.getInstance(getActivity()).removeAttentionTraffic(traffic.getTrafficId());
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    ((ImageView) v).setImageResource(R.drawable.streetscape_attention);
                    // The server is sent type 0 after a removal and type 1 after an insert.
                    updateTraffic(0, traffic.getTrafficId());
                } else {
                    DBUtil.getInstance(getActivity()).insertAttentionTraffic(traffic);
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    ((ImageView) v).setImageResource(R.drawable.streetscape_attentioned);
                    updateTraffic(1, traffic.getTrafficId());
                }
            }
        });
        mIvPopPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StreetScapeVideoActivity.class);
                intent.putExtra("url", traffic.getShowUrl());
                startActivity(intent);
                // trafficId is a String and is parsed to an int for the count request, which is
                // sent after the video activity starts.
                sundryNum(Integer.valueOf(traffic.getTrafficId()));
            }
        });
        // The negative y offset is the icon height, which raises the popup above the pin; with a
        // 48 px icon, the window sits 48 px above the marker position.
        InfoWindow infoWindow = new InfoWindow(mMapPopView, marker.getPosition(), -mDefaultMark.getIntrinsicHeight());

        // 显示、隐藏弹窗（点击另一个标记时显示它的弹窗）
        if (index != mPopIndex) {
            isShowing = 0;
            mPopIndex = index;
        }
        switch (isShowing) {
            case 0:
                mBaiduMap.showInfoWindow(infoWindow);
                isShowing = 1;
                break;
            case 1:
                mBaiduMap.hideInfoWindow();
                isShowing = 0;
                break;
        }
        // Returning true stops the map from applying its own marker-click handling.
        return true;
    }

    private void sundryNum(int trafficId) {
        // Every callback is empty, so the request is fire-and-forget and its result and errors are
        // ignored.
        RequestManager.getInstance(getActivity()).sundryNum(3, trafficId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {

            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void updateTraffic(int type, String trafficId) {
        // As in sundryNum, the callbacks do nothing, so failures of this update are not shown to
        // the user.
        RequestManager.getInstance(getActivity()).updateTraffic(type, trafficId, new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {

            }

            @Override
            public void onReLogin() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Removes every overlay, including the location marker; only refresh(List) adds the location
     * marker back.
     */
    public void refresh() {
        mBaiduMap.clear();
    }

    /**
     * 显示覆盖物
     */
    public void refresh(List<TrafficBean> data) {
        // A null or empty list leaves the current markers and mTraffics unchanged.
        if (data == null || data.size() == 0) {
            return;
        }
        mTraffics.clear();
        mTraffics.addAll(data);
        mGeoPoints.clear();
        // The old markers (and the popup) go; the location marker is put back.
        refresh();
        // The popup is treated as hidden, so the next click on any marker shows it, even for the
        // same index.
        isShowing = 0;
        if (mLocationOption != null) {
            mBaiduMap.addOverlay(mLocationOption);
        }
        // The bundle index is i, not a count of markers added, so it still matches mTraffics when
        // entries are skipped; if entry 1 fails to parse, the markers carry 0 and 2.
        for (int i = 0; i < data.size(); i++) {
            TrafficBean traffic = data.get(i);
            double lat = 0;
            double lon = 0;
            try {
                lat = Double.parseDouble(traffic.getLat());
                lon = Double.parseDouble(traffic.getLng());
            } catch (Exception e) {
                // A null or non-numeric coordinate makes parseDouble throw, and that entry gets no
                // marker.
                continue;
            }
            LatLng pointCenter = new LatLng(lat, lon);
            mGeoPoints.add(pointCenter);
            // 构建MarkerOption，用于在地图上添加Marker
            MarkerOptions option = new MarkerOptions().position(pointCenter).zIndex(16).icon(BitmapDescriptorFactory.fromResource(R.drawable.streetscape_mark));
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            option.extraInfo(bundle);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null result is ignored and the client keeps running, so a later callback can
                // still deliver a fix.
                if (location == null) {
                    return;
                }
                // 停止定位
                mLocationClient.stop();
                // 设定中心点坐标
                LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                // 定义地图状态
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(center);
                mBaiduMap.animateMapStatus(mapStatusUpdate);

                LatLng pointCenter = new LatLng(location.getLatitude(), location.getLongitude());
                // 构建MarkerOption，用于在地图上添加Marker
                MarkerOptions option = new MarkerOptions().position(pointCenter).zIndex(16).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark));
                Bundle bundle = new Bundle();
                // -1 is the value onMarkerClick checks to ignore clicks on this marker.
                bundle.putInt("position", -1);
                option.extraInfo(bundle);
                mLocationOption = option;
                // 在地图上添加Marker，并显示
                mBaiduMap.addOverlay(option);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        // Asks for repeated fixes, but the listener stops the client after the first non-null one.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }
}
