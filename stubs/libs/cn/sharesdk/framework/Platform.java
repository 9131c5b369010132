// Stand-in for ShareSDK's Platform, a sign-in service. showUser answers later on the main thread
// from JVM system properties, <name> being the platform name (SinaWeibo, Wechat):
//   sharesdk.<name>.error    set: onError with a Throwable of that message
//   sharesdk.<name>.cancel   "true", or no sharesdk.<name>.userId: onCancel
//   sharesdk.<name>.userId   the account; with .userName (default the userId), .icon (default ""),
//                            .gender ("m" or "f", default "m"): stored in getDb(), then onComplete
//                            with a map of "id", "name", "gender", "avatar_large".
// Once signed in, isAuthValid() is true until removeAccount.
package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_USER_INFOR = 8;

    private final String mName;
    private final PlatformDb mDb;
    private PlatformActionListener mListener;

    Platform(Context context, String name) {
        mName = name;
        mDb = new PlatformDb(context.getSharedPreferences("sharesdk_" + name, Context.MODE_PRIVATE));
    }

    public String getName() {
        return mName;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    public boolean isAuthValid() {
        return mDb.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        mDb.sp.edit().clear().apply();
    }

    /**
     * The argument is ignored in this stub. In ShareSDK it turns single sign-on through the
     * platform's own app off or on.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String key = "sharesdk." + mName + ".";
                String error = System.getProperty(key + "error");
                String userId = System.getProperty(key + "userId");
                if (mListener == null) {
                    return;
                }
                if (error != null) {
                    mListener.onError(Platform.this, ACTION_USER_INFOR, new Throwable(error));
                    return;
                }
                if (userId == null || "true".equals(System.getProperty(key + "cancel"))) {
                    mListener.onCancel(Platform.this, ACTION_USER_INFOR);
                    return;
                }
                String userName = System.getProperty(key + "userName", userId);
                String icon = System.getProperty(key + "icon", "");
                String gender = System.getProperty(key + "gender", "m");
                mDb.sp.edit().putString("userId", userId).putString("userName", userName)
                        .putString("icon", icon).putString("gender", gender).apply();
                HashMap<String, Object> res = new HashMap<String, Object>();
                res.put("id", userId);
                res.put("name", userName);
                res.put("gender", gender);
                res.put("avatar_large", icon);
                mListener.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        });
    }

    /** What is shared, as OnekeyShare builds it and the app's customize callback changes it. */
    public static class ShareParams {
        public String title;
        public String text;
        public String url;
        public String imageUrl;
        public Bitmap imageData;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
