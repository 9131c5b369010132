// Stand-in for the Baidu map SDK's Marker: a marker placed on a BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private final LatLng mPosition;
    private final Bundle mExtraInfo;

    Marker(MarkerOptions options) {
        mPosition = options.position;
        mExtraInfo = options.extraInfo;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
