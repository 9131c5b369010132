// Stand-in for the Baidu push SDK's PushManager: startWork marks push enabled and sends the app
// the BIND broadcast (with a channel id made once and kept), stopWork sends UNBIND and marks it
// disabled. State lives in the app's SharedPreferences file "baidu_push".
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Random;

public class PushManager {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE);
    }

    public static boolean isPushEnabled(Context context) {
        return prefs(context).getBoolean("enabled", false);
    }

    /**
     * Ignores loginType and always reports errorCode 0; Baidu's SDK binds through its server and
     * can fail.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences sp = prefs(context);
        String channelId = sp.getString("channelId", null);
        if (channelId == null) {
            channelId = String.valueOf(new Random().nextLong() >>> 1);
        }
        sp.edit().putBoolean("enabled", true).putString("channelId", channelId).apply();
        send(context, new Intent(PushMessageReceiver.ACTION_BIND)
                .putExtra("appid", apiKey)
                .putExtra("userId", "u" + channelId)
                .putExtra("channelId", channelId));
    }

    public static void stopWork(Context context) {
        prefs(context).edit().putBoolean("enabled", false).apply();
        send(context, new Intent(PushMessageReceiver.ACTION_UNBIND));
    }

    private static void send(Context context, Intent intent) {
        intent.putExtra("errorCode", 0).putExtra("requestId", String.valueOf(System.currentTimeMillis()));
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
