// Stand-in for the Baidu location SDK's BDLocation: a GPS fix at a given position; the other
// details are plain fixed values.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    /**
     * These type codes run from 1 to 6 here. In the Baidu location SDK, the same names are 61,
     * 161, 66, 167, 63 and 62, so any code comparing against raw numbers sees different values.
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    private final double mLatitude;
    private final double mLongitude;
    private final String mTime =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

    public BDLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public int getLocType() {
        return TypeGpsLocation;
    }

    public String getLocTypeDescription() {
        return "gps";
    }

    public String getTime() {
        return mTime;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return 10f;
    }

    public String getCountryCode() {
        return "0";
    }

    public String getCountry() {
        return "中国";
    }

    public String getCityCode() {
        return "0";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getAddrStr() {
        return "";
    }

    public String getLocationDescribe() {
        return "";
    }

    public int getUserIndoorState() {
        return 0;
    }

    public float getDirection() {
        return 0f;
    }

    public List<Poi> getPoiList() {
        return null;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 8;
    }

    public double getAltitude() {
        return 0d;
    }

    public boolean hasAltitude() {
        return false;
    }

    public int getGpsAccuracyStatus() {
        return 1;
    }

    public String getOperators() {
        return "";
    }
}
