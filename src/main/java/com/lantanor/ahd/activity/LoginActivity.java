/*
 * Signs the user in either with phone and password, or through Weibo or WeChat via ShareSDK. Each
 * login request also sends the device model, the OS release and the app versionName. On success it
 * saves the session id, the user record as Gson JSON, the phone and a logged-in flag of 1 in
 * shared preferences, then finishes. A password login for the phone just returned from
 * RegisterActivity, with register == 1, first opens SafeActivity. A third-party login whose user
 * has no phone first opens PhoneBindActivity. Failures are shown as toasts.
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.lantanor.ahd.R;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;
import com.lantanor.ahd.view.CircularImage;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.login_iv_head)
    CircularImage loginIvHead;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.login_tv_register)
    TextView loginTvRegister;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    @BindView(R.id.login_tv_forget)
    TextView loginTvForget;
    @BindView(R.id.login_iv_back)
    ImageView loginIvBack;
    @BindView(R.id.login_weibo)
    ImageView loginWeibo;
    @BindView(R.id.login_wechat)
    ImageView loginWechat;

    /**
     * Both values come back from RegisterActivity in onActivityResult. The SafeActivity redirect
     * needs register == 1 and the typed phone to equal registerPhone.
     */
    private int register = 0;//register = 1 时 为注册登录，不是注册则为0
    private String registerPhone = null;//registerPhone 为不为空时，则为从注册登录
    private String phone;
    private String password;
    /**
     * One shared instance is filled by whichever login callback succeeds and then serialized.
     * Every field is overwritten by a setter on each success.
     */
    public UserInfo userInfo = new UserInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ShareSDK is set up here, before any Weibo or WeChat click calls getPlatform.
        ShareSDK.initSDK(this);
        ButterKnife.bind(this);
    }

    /**
     * 获取到 MetaData下的数据
     */
    public String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String value = null;
        if (context == null || metaKey == null) {
            return value;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                value = metaData.getString(metaKey);
            }
        } catch (Exception e) {

        }
        return value;
    }

    /**
     * Returns null if the package lookup throws, after printing the stack trace; both login paths
     * read versionName from the result.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are ignored. Any returned Intent overwrites register
        // (defaulting to 0) and registerPhone, and a non-null phone is pre-filled so the user only
        // types the password.
        if (data != null) {
            register = data.getIntExtra("register", 0);
            registerPhone = data.getStringExtra("registerphone");
            if (registerPhone != null) {
                loginPhone.setText(registerPhone);
            }
        }
    }

    @OnClick({R.id.login_iv_back, R.id.login_tv_register, R.id.login_tv_login, R.id.login_tv_forget, R.id.login_weibo, R.id.login_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_iv_back:
                finish();
                break;
            case R.id.login_tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                // Request code 0; RegisterActivity's result arrives in onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.login_tv_login:
                // Kept in fields because the success callback later compares phone with
                // registerPhone.
                phone = loginPhone.getText().toString();
                password = loginPassword.getText().toString();
                String phoneModel = android.os.Build.MODEL;
                String osVersion = android.os.Build.VERSION.RELEASE;
                PackageInfo packageInfo = getPackageInfo(LoginActivity.this);
                String versionName = packageInfo.versionName;
                RequestManager.getInstance(getApplication()).login(phone, password, versionName, phoneModel, osVersion, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        //当请求成功时
                        if (result != null) {
                            // The status is read from the "msg" field. optInt returns -1 when msg
                            // is missing or not a number, such as an error text, and that branch
                            // shows the text itself. A msg of 0 or "0" means success, and any
                            // other number shows the generic wrong-credentials toast. A null
                            // result does nothing.
                            int status = result.optInt("msg", -1);
                            //请求失败（比如用户名有误，用户名/密码错误）
                            if (status == -1) {
                                Toast.makeText(LoginActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            //请求成功
                            else if (status == 0) {
                                String sessionId = result.optString("sessionId");
                                SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_sessionId",sessionId);
                                //用户信息
                                JSONObject jsonUser = result.optJSONObject("user");
                                userInfo.setFace(jsonUser.optString("face"));
                                userInfo.setNickName(jsonUser.optString("nickName"));
                                userInfo.setUserName(jsonUser.optString("userName"));
                                userInfo.setSex(jsonUser.optInt("sex"));
                                userInfo.setBirth(jsonUser.optString("birth"));
                                userInfo.setCardCode(jsonUser.optString("cardCode"));
                                userInfo.setProfession(jsonUser.optString("profession"));
                                userInfo.setUserId(jsonUser.optInt("userId"));
                                userInfo.setChannelId(jsonUser.optString("channelId"));
                                userInfo.setPhone(jsonUser.optString("phone"));
                                userInfo.setWxid(jsonUser.optString("wxid"));
                                userInfo.setWeiboid(jsonUser.optString("weiboid"));
                                userInfo.setQqid(jsonUser.optString("qqid"));
                                userInfo.setDiploma(jsonUser.optString("diploma"));
                                userInfo.setDevice(jsonUser.optString("device"));
                                Gson gson = new Gson();
                                String userInfoJson = gson.toJson(userInfo);
                                // Stores the full user record, the phone and a login flag of 1
                                // alongside the session id saved above.
                                SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_info", userInfoJson);
                                SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_phone", jsonUser.optString("phone"));
                                SharedPreferenceUtil.setSharedIntData(getApplicationContext(), "sp_user_logined", 1);
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                //如果是注册登录，则跳转到安全页面
                                if (phone.equals(registerPhone)) {
                                    if (register == 1) {
                                        Intent intent = new Intent(LoginActivity.this, SafeActivity.class);
                                        startActivity(intent);
                                    }
                                }
                                // Runs after any SafeActivity start, so backing out of
                                // SafeActivity does not return to this screen.
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, "账号或密码有误，请重新输入", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        //网络错误，请重试
                        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onReLogin() {
                        //账号或密码输入有误，请重新输入
                        Toast.makeText(getApplicationContext(), "账号或密码有误，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.login_tv_forget:
                Intent forgetIntent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(forgetIntent);
                break;
            case R.id.login_wechat:
                loginWechat();
                Toast.makeText(getApplicationContext(), "微信调用中。。。", Toast.LENGTH_SHORT).show();
                break;
            case R.id.login_weibo:
                loginWeibo();
                Toast.makeText(this, "微博调用中。。。", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 微博登录
     */
    private void loginWeibo() {
        //获取微博的相关数据
        Platform platform = ShareSDK.getPlatform(getApplicationContext(), SinaWeibo.NAME);
        if (null == platform) {
            return;
        }
        //判断该账户登录许可是否有效
        if (platform.isAuthValid()) {
            //已授权则移除账户，再重新授权登录
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        //设置监听
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Weibo profile values come from the response map under name, id, gender and
                // avatar_large. Gender "m" maps to sex 0 and any other value to 1; for example "f"
                // gives 1.
                String userNickname = hashMap.get("name").toString();
                // 获取用户ID
                String userId = hashMap.get("id").toString();
                int sex;
                if ("m".equals(hashMap.get("gender").toString())) {
                    sex = 0;
                } else {
                    sex = 1;
                }
                String userIcon = hashMap.get("avatar_large").toString();
                // Type code 3 marks Weibo and 2 marks WeChat in threeLogin.
                threeLogin(3, userIcon, userNickname, sex, userId);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the authorize-and-fetch flow, whose outcome arrives in the listener set above.
        platform.showUser(null);
    }

    /**
     * 微信登录
     */
    public void loginWechat() {
        //获取微信的相关数据
        Platform platform = ShareSDK.getPlatform(getApplicationContext(), Wechat.NAME);
        if (null == platform) {
            return;
        }
        //判断该账户登录许可是否有效
        if (platform.isAuthValid()) {
            //已授权则移除账户，再重新授权登录
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        //设置监听
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 获取用户资料
                String userNickname = platform.getDb().getUserName();
                // 获取用户ID
                String userId = platform.getDb().getUserId();
                // 获取用户性别
                int sex;
                if ("m".equals(platform.getDb().getUserGender())) {
                    sex = 0;
                } else {
                    sex = 1;
                }
                String userIcon = platform.getDb().getUserIcon();
                threeLogin(2, userIcon, userNickname, sex, userId);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(), "取消登录", Toast.LENGTH_SHORT).show();
            }
        });
        platform.showUser(null);
    }

    /**
     * Sends the platform type code, the third-party profile, the fixed client "android", the app
     * details and the channelId saved in shared preferences. Here msg is compared as a string: "0"
     * means success, and any other text is shown as the toast. A null result is reported as a
     * network error.
     */
    public void threeLogin(int type, String face, String nickName, int sex, String userId) {
        String channelId = SharedPreferenceUtil.getSharedStringData(this, "sp_user_channelId");
        String phoneModel = android.os.Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;
        PackageInfo packageInfo = getPackageInfo(LoginActivity.this);
        String versionName = packageInfo.versionName;
        RequestManager.getInstance(getApplication()).threeLogin(type, face, nickName, sex, userId, "android", versionName, phoneModel, osVersion, channelId,new RequestCallBack<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                if (result != null) {
                    String msg = result.optString("msg");
                    if (msg.equals("0")) {
                        String sessionId = result.optString("sessionId");
                        SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_sessionId",sessionId);
                        //用户信息
                        JSONObject jsonUser = result.optJSONObject("user");
                        userInfo.setFace(jsonUser.optString("face"));
                        userInfo.setNickName(jsonUser.optString("nickName"));
                        userInfo.setUserName(jsonUser.optString("userName"));
                        userInfo.setSex(jsonUser.optInt("sex"));
                        userInfo.setBirth(jsonUser.optString("birth"));
                        userInfo.setCardCode(jsonUser.optString("cardCode"));
                        userInfo.setProfession(jsonUser.optString("profession"));
                        userInfo.setUserId(jsonUser.optInt("userId"));
                        userInfo.setChannelId(jsonUser.optString("channelId"));
                        userInfo.setPhone(jsonUser.optString("phone"));
                        userInfo.setWxid(jsonUser.optString("wxid"));
                        userInfo.setWeiboid(jsonUser.optString("weiboid"));
                        userInfo.setQqid(jsonUser.optString("qqid"));
                        userInfo.setDiploma(jsonUser.optString("diploma"));
                        userInfo.setDevice(jsonUser.optString("device"));
                        Gson gson = new Gson();
                        String userInfoJson = gson.toJson(userInfo);
                        SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_info", userInfoJson);
                        SharedPreferenceUtil.setSharedStringData(getApplicationContext(), "sp_user_phone", jsonUser.optString("phone"));
                        SharedPreferenceUtil.setSharedIntData(getApplicationContext(), "sp_user_logined", 1);
                        // A null or empty phone means the account is not tied to a phone yet, so
                        // PhoneBindActivity starts before this screen finishes.
                        if (userInfo.getPhone() != null && !userInfo.getPhone().equals("")) {
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "登录成功,请绑定您的手机号", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(LoginActivity.this, PhoneBindActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "网络错误,请检查网络状态", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {
                //网络错误，请重试
                Toast.makeText(getApplicationContext(), "网络错误,请检查网络状态", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onReLogin() {
                //账号或密码输入有误，请重新输入
                Toast.makeText(getApplicationContext(), "账号或密码有误，请重新输入", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
