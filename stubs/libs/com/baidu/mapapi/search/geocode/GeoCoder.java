// Stand-in for the Baidu map search SDK's GeoCoder: reverseGeoCode names the places of a small
// table kept here, nearest first, and hands them to the listener later on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    /** name, address, latitude, longitude */
    private static final Object[][] PLACES = {
            {"示例新区管委会", "示例新区中心路1号", 36.0665, 120.3830},
            {"示例新区图书馆", "示例新区文化路8号", 36.0689, 120.3851},
            {"市民服务中心", "示例新区中心路20号", 36.0641, 120.3802},
            {"中心广场", "示例新区中心路与文化路交叉口", 36.0707, 120.3864},
            {"滨海公园", "示例新区海滨大道66号", 36.0598, 120.3917},
            {"科技产业园", "示例新区创新路3号", 36.0754, 120.3768},
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * Always lists all six places and never fails; Baidu's GeoCoder asks its server and reports
     * errors in the result.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng at = option.location;
        List<Object[]> places = new ArrayList<Object[]>();
        Collections.addAll(places, PLACES);
        Collections.sort(places, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Double.compare(distance(a, at), distance(b, at));
            }
        });
        final List<PoiInfo> pois = new ArrayList<PoiInfo>();
        for (Object[] place : places) {
            PoiInfo poi = new PoiInfo();
            poi.name = (String) place[0];
            poi.address = (String) place[1];
            pois.add(poi);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(pois));
                }
            }
        });
    }

    /** Squared distance on a flat map, longitude scaled by the cosine of the latitude. */
    private static double distance(Object[] place, LatLng at) {
        double dLat = (Double) place[2] - at.latitude;
        double dLng = ((Double) place[3] - at.longitude) * Math.cos(Math.toRadians(at.latitude));
        return dLat * dLat + dLng * dLng;
    }
}
