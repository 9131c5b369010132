// Stand-in for the Baidu map SDK's InfoWindow: a popup view anchored at a position.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final View mView;

    /**
     * Position and yOffset are dropped here; Baidu's InfoWindow anchors the view by them.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
