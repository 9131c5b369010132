// Stand-in for the Baidu location demo's LocationService: one LocationClient for the whole app
// (the Application creates it); its fix comes from the stand-in LocationClient.
package com.baidu.location.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {
    private final LocationClient mClient;
    private final LocationClientOption mDefaultOption = new LocationClientOption();
    private final LocationClientOption mOption = new LocationClientOption();

    public LocationService(Context context) {
        mClient = new LocationClient(context.getApplicationContext());
    }

    public void registerListener(BDLocationListener listener) {
        mClient.registerLocationListener(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        mClient.unRegisterLocationListener(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        mClient.setLocOption(option);
    }

    /**
     * Gives an option with nothing set; the Baidu demo's LocationService fills its default option
     * with a coordinate type, scan span and similar settings.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        return mDefaultOption;
    }

    public LocationClientOption getOption() {
        return mOption;
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
