// Stand-in for the Baidu location SDK's LocationClient: start() reports one fix, on the main
// thread, to every registered listener. Its position is the JVM system property
// "baidu.location" = "lat,lng" (default 36.066200,120.382600).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Ignored here, unlike Baidu's client, which applies these options to how and how often it
     * locates.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mStarted = true;
        String[] position = System.getProperty("baidu.location", "36.066200,120.382600").split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(position[0].trim()),
                Double.parseDouble(position[1].trim()));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A stop() before the fix arrives cancels it.
                if (!mStarted) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }
}
