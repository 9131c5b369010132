// Stand-in for ShareSDK's OnekeyShare: show() acts as if the user picked the platform named by the
// JVM system property "sharesdk.share.platform" (default "Wechat"); later on the main thread it
// builds ShareParams from the title and text and hands them to the customize callback.
// OnekeyShare.last holds the params of the last share, after the callback changed them.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    public static Platform.ShareParams last;

    private String mTitle;
    private String mText;
    private ShareContentCustomizeCallback mCallback;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCallback = callback;
    }

    /**
     * Does nothing in this stub. In ShareSDK it turns off single sign-on through the platform's
     * app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void show(Context context) {
        final Platform platform = ShareSDK.getPlatform(context,
                System.getProperty("sharesdk.share.platform", "Wechat"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(mTitle);
                params.setText(mText);
                if (mCallback != null) {
                    mCallback.onShare(platform, params);
                }
                last = params;
            }
        });
    }
}
