// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of centre and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final LatLng mTarget;
    private final Float mZoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    void applyTo(MapStatus status) {
        if (mTarget != null) {
            status.target = mTarget;
        }
        if (mZoom != null) {
            status.zoom = mZoom;
        }
    }
}
