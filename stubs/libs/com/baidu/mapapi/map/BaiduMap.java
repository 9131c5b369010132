// Stand-in for the Baidu map SDK's BaiduMap: keeps markers, the shown info window and the marker
// click listener; tests read them and fire clicks with performMarkerClick. Moving the map's centre
// and zoom shows nothing here (there is no map to draw), so those calls do nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<Marker>();
    private InfoWindow mInfoWindow;
    private OnMarkerClickListener mMarkerClickListener;

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        return marker;
    }

    /** Removes every marker and the info window. */
    public void clear() {
        mMarkers.clear();
        mInfoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    public List<Marker> getMarkers() {
        return mMarkers;
    }

    /** The info window shown now, or null. */
    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    /** What a tap on the marker does: hands it to the marker click listener, if one is set. */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
    }
}
