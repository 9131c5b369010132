// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in the app's
// SharedPreferences file "sharesdk_<name>" until removeAccount.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
    final SharedPreferences sp;

    PlatformDb(SharedPreferences sp) {
        this.sp = sp;
    }

    public String getUserId() {
        return sp.getString("userId", null);
    }

    public String getUserName() {
        return sp.getString("userName", null);
    }

    public String getUserIcon() {
        return sp.getString("icon", null);
    }

    public String getUserGender() {
        return sp.getString("gender", null);
    }
}
