/*
 * Settings screen: shows and toggles push notifications, reports and clears the size of the files
 * under Constants.EXTERNAL_PATH, opens the help, guide, about and rule pages, and sends logout or
 * account-cancel requests. onCreate binds the views and runs initContent before any click can
 * arrive; onClick reads settingPush and settingTvClear, and logout and cancel use mLoadingDialog.
 * The push choice is stored under "sp_push". Login state lives in the "sp_user_logined",
 * "sp_user_info" and "sp_user_phone" preferences and in DataManager's user, which the request
 * callbacks reset.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.android.pushservice.PushManager;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.constants.Constants;
import com.lantanor.ahd.dialog.LoadingDialog;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.FileSizeUtil;
import com.lantanor.ahd.utils.FileUtil;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    /**
     * Created in initContent and shown while a logout or cancel request runs; each of their
     * callbacks dismisses it.
     */
    private LoadingDialog mLoadingDialog;

    ImageView SettingIvBack;
    LinearLayout settingLayoutPush;
    LinearLayout settingLayoutNewUser;
    LinearLayout settingLayoutAbout;
    LinearLayout settingLayoutPolicy;
    LinearLayout settingLayoutPersonal;
    LinearLayout settingLayoutHelp;
    LinearLayout settingLayoutClear;
    TextView settingLogout;
    TextView settingCancel;
    TextView settingTvClear;
    ImageView settingPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initContent();
    }

    /**
     * 初始化界面控件
     */
    private void initContent() {
        // The switch shows the saved "sp_push" (on unless turned off, as PushReceiver reads it).
        settingPush.setSelected(SharedPreferenceUtil.getSharedBooleanData(this, "sp_push", true));
        // Shows the size of everything under EXTERNAL_PATH, computed with size type 3, followed by
        // an "M" suffix; the same expression refreshes the label after clearing.
        settingTvClear.setText(FileSizeUtil.getFileOrFilesSize(Constants.EXTERNAL_PATH, 3) + "M");
        mLoadingDialog = new LoadingDialog(this);
    }

    /**
     * 获取工程下的key
     */
    public String getMetaValue(Context context, String metaKey) {
        // Reads a string from the application's manifest meta-data. It returns null when either
        // argument is null, when the key is absent, or when the lookup throws, because the
        // exception is swallowed.
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            // GET_META_DATA is required here, otherwise ai.metaData is not filled in.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (Exception e) {

        }
        return apiKey;
    }

    /**
     * 退出登录
     */
    private void logout() {
        mLoadingDialog.show();
        RequestManager.getInstance(getApplicationContext()).logout(new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                mLoadingDialog.dismiss();
                // optInt without a default gives 0 for a missing or non-numeric "msg". In this
                // reply 2 means logged out, and only then is the login flag set to 0 and the
                // stored user info emptied.
                int msg = data.optInt("msg");
                if (msg == 2) {
                    SharedPreferenceUtil.setSharedIntData(getApplicationContext(),"sp_user_logined",0);
                    SharedPreferenceUtil.setSharedStringData(getApplicationContext(),"sp_user_info","");
                    Toast.makeText(SettingActivity.this, "退出登录成功", Toast.LENGTH_SHORT).show();
                } else if (msg == -1) {
                    Toast.makeText(SettingActivity.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(SettingActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                // A relogin reply clears more than a plain logout: the stored phone is emptied
                // too, and DataManager's user is replaced with an empty UserInfo before the screen
                // closes.
                SharedPreferenceUtil.setSharedIntData(getApplicationContext(),"sp_user_logined",0);
                SharedPreferenceUtil.setSharedStringData(getApplicationContext(),"sp_user_info","");
                SharedPreferenceUtil.setSharedStringData(getApplicationContext(),"sp_user_phone","");
                DataManager.getInstance().mUser = new UserInfo();
                Toast.makeText(SettingActivity.this, "用户已退出登录", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * 注销
     */
    private void cancel() {
        mLoadingDialog.show();
        RequestManager.getInstance(getApplicationContext()).cancel(new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                mLoadingDialog.dismiss();
                int msg = data.optInt("msg");
                // In this reply 0 means the account was cancelled; the same login flag and user
                // info are then cleared as on logout.
                if (msg == 0) {
                    SharedPreferenceUtil.setSharedIntData(getApplicationContext(),"sp_user_logined",0);
                    SharedPreferenceUtil.setSharedStringData(getApplicationContext(),"sp_user_info","");
                    Toast.makeText(SettingActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                } else if (msg == -1) {
                    Toast.makeText(SettingActivity.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError() {
                mLoadingDialog.dismiss();
                Toast.makeText(SettingActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReLogin() {
                mLoadingDialog.dismiss();
                SharedPreferenceUtil.setSharedIntData(getApplicationContext(),"sp_user_logined",0);
                SharedPreferenceUtil.setSharedStringData(getApplicationContext(),"sp_user_info","");
                SharedPreferenceUtil.setSharedStringData(getApplicationContext(),"sp_user_phone","");
                DataManager.getInstance().mUser = new UserInfo();
                Toast.makeText(SettingActivity.this, "用户未登录", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Setting_iv_back:
                finish();
                break;
            case R.id.setting_layout_push: // 消息推送
                break;
            case R.id.setting_push: // 消息推送开关

                // The switch's selected state decides. It is flipped first, then PushManager is
                // started or stopped only when its own state differs, and the new state is saved
                // to "sp_push" so initContent can restore it.
                if(settingPush.isSelected()){
                    settingPush.setSelected(false);
                    if (PushManager.isPushEnabled(this)) {
                        PushManager.stopWork(this );
                    }
                }else{
                    settingPush.setSelected(true);
                    if (!PushManager.isPushEnabled(this)) {
                        // The push API key comes from the "api_key" manifest meta-data through
                        // getMetaValue; it is null if that entry is missing.
                        PushManager.startWork(this, 0, getMetaValue(this , "api_key" ));
                    }
                }
                SharedPreferenceUtil.setSharedBooleanData(this,"sp_push",settingPush.isSelected());

                break;
            case R.id.setting_layout_newUser: // 新手引导
                Intent intent = new Intent(this, NewUserActivity.class);
                // NewUserActivity receives "source" set to "0" from this screen.
                intent.putExtra("source", "0");
                startActivity(intent);
                break;
            case R.id.setting_layout_about: // 关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.setting_layout_policy:
                // Both rule rows open RuleActivity with a page address in its "url" extra.
                Intent intent1 = new Intent(SettingActivity.this, RuleActivity.class);
                intent1.putExtra("url", "http://portal.example/personal.html");
                startActivity(intent1);
                break;
            case R.id.setting_layout_personal:
                Intent intent2 = new Intent(SettingActivity.this, RuleActivity.class);
                intent2.putExtra("url", "http://portal.example/policy.html");
                startActivity(intent2);
                break;
            case R.id.setting_layout_help: // 帮助
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.setting_layout_clear: // 清理
                // Deletes the files under EXTERNAL_PATH, then recomputes the label so it shows
                // what remains; the setting_tv_clear case repeats exactly these two steps.
                FileUtil.deleteFile(Constants.EXTERNAL_PATH);
                settingTvClear.setText(FileSizeUtil.getFileOrFilesSize(Constants.EXTERNAL_PATH, 3) + "M");
                break;
            case R.id.setting_tv_clear: // 清理
                FileUtil.deleteFile(Constants.EXTERNAL_PATH);
                settingTvClear.setText(FileSizeUtil.getFileOrFilesSize(Constants.EXTERNAL_PATH, 3) + "M");
                break;
            case R.id.setting_logout: // 退出登录
                // finish runs right after the request is started, without waiting for the
                // callback, which later dismisses the dialog and shows its toast.
                logout();
                finish();
                break;
            case R.id.setting_cancel: // 注销
                cancel();
                finish();
                break;
        }
    }
}
