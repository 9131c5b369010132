// Stand-in for the Baidu map SDK's BMapManager: holds the application context set by init().
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private static Context sContext;

    /** The app's Application calls this once in onCreate, before any screen reads getContext(). */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
