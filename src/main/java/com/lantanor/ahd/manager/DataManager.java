/*
 * Keeps process-wide user and draft-text state in a lazily created singleton. getUser reloads the
 * user and phone from shared preferences on every call, parsing the stored JSON with Gson. isLogin
 * decides login only from whether the stored token is non-empty, and refreshes the user as a side
 * effect. clear drops the singleton reference, so the next getInstance builds a new instance with
 * an empty UserInfo.
 */
package com.lantanor.ahd.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.utils.EmptyUtil;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

public class DataManager {
    /**
     * volatile together with the synchronized getInstance means every thread sees the instance
     * that was created, and sees null after clear.
     */
    private static volatile DataManager mManager = null;
    /**
     * 用户信息
     */
    public UserInfo mUser = new UserInfo();
    /**
     * 设备唯一号
     */
    public String mChannelId;
    /**
     * 短打发布的内容
     */
    private String submitContent;
    /**
     * 当前登陆用户的电话
     */
    private String userPhone;
    /**
     * 评论发布的内容
     */
    private String mCommentContent;

    private DataManager() {

    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getCommentContent() {
        return mCommentContent;
    }

    public void setCommentContent(String commentContent) {
        mCommentContent = commentContent;
    }

    public String getSubmitContent() {
        return submitContent;
    }

    public void setSubmitContent(String submitContent) {
        this.submitContent = submitContent;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * 获取DataManager的实例
     */
    public static synchronized DataManager getInstance() {
        // The check runs under the class lock, so two threads cannot both create an instance.
        if (mManager == null) {
            mManager = new DataManager();
        }
        return mManager;
    }

    /**
     * 获取登陆的用户
     */
    public UserInfo getUser(Context context) {
        String userData = SharedPreferenceUtil.getSharedStringData(context, "sp_user_info");
        /**
         * 从SharedPreferenceUtil读取当前用户的电话
         */
        String userPhone = SharedPreferenceUtil.getSharedStringData(context, "sp_user_phone");
        // An empty stored phone leaves any earlier userPhone in place.
        if (!EmptyUtil.isEmpty(userPhone)) {
            setUserPhone(userPhone);
        }
        if (!EmptyUtil.isEmpty(userData)) {
            // When nothing is stored, the previous mUser is returned unchanged. This is an empty
            // UserInfo on a new instance and after a logout.
            mUser = new Gson().fromJson(userData, UserInfo.class);
        }
        return mUser;
    }

    /**
     * 检查是否登录
     */
    public boolean isLogin(Context context) {
        String token = SharedPreferenceUtil.getSharedStringData(context, "sp_token");
        // Called only for its side effect of reloading mUser and userPhone; the returned user is
        // not used.
        getUser(context);
        return !EmptyUtil.isEmpty(token);
    }

    public void clear() {
        // Callers that still hold the old instance keep its data, and only later getInstance calls
        // get a fresh one.
        mManager = null;
    }
}
