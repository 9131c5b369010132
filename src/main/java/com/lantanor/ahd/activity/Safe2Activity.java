/*
 * Shows the account-security screen. onCreate reads the cached user and labels the phone, Weibo
 * and WeChat rows as bound or not bound, and onClick sends each tap to password change, phone
 * binding or a third-party login. For Weibo and WeChat, a ShareSDK login yields a platform user
 * id, which is sent to the server through RequestManager.saveThree. On a "0" reply, the row label
 * and the user JSON stored under "sp_user_info" are both updated. The row labels also serve as
 * state: onClick decides whether to start a login by comparing a label's text with "未绑定".
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class Safe2Activity extends BaseActivity {

    /**
     * The RelativeLayouts are the tappable rows, and each TextView holds its row's binding status
     * text, which onClick reads back as state.
     */
    ImageView safe2IvBack;
    RelativeLayout safe2LayoutChangePassword;
    TextView safe2TvPhoneBind;
    RelativeLayout safe2LayoutPhoneBind;
    TextView safe2TvXinlang;
    RelativeLayout safe2LayoutXinlang;
    TextView safe2TvWechat;
    RelativeLayout safe2LayoutWechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe2);
        ButterKnife.bind(this);

        // ShareSDK is initialised here, before loginWeibo or loginWechat call
        // ShareSDK.getPlatform.
        ShareSDK.initSDK(this);

        UserInfo info = DataManager.getInstance().getUser(this);
        // An empty phone string counts as unbound, the same as null.
        if (info.getPhone()!=null && !info.getPhone().equals("")){
            safe2TvPhoneBind.setText(info.getPhone());
        }else {
            safe2TvPhoneBind.setText("未绑定");
        }
        // The literal text "null" is also treated as unbound, so an id stored as that string shows
        // "未绑定" rather than "已绑定".
        if (info.getWeiboid()==null || info.getWeiboid().equals("") || info.getWeiboid().equals("null")){
            safe2TvXinlang.setText("未绑定");
        }else {
            safe2TvXinlang.setText("已绑定");
        }
        if (info.getWxid()==null || info.getWxid().equals("") || info.getWxid().equals("null")){
            safe2TvWechat.setText("未绑定");
        }else {
            safe2TvWechat.setText("已绑定");
        }
    }

    /**
     * Dispatches on the tapped view's id; any id not listed here does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.safe2_iv_back:
                finish();
                break;
            // 修改密码
            case R.id.safe2_layout_change_password:
                startActivity(new Intent(this,RePasswordActivity.class));
                break;
            case R.id.safe2_layout_phone_bind:
                // 判断用户是否登陆
                if (SharedPreferenceUtil.getSharedIntData(this,"sp_user_logined")==1){
                    startActivity(new Intent(this,PhoneBindActivity.class));
                    finish();
                }else{
                    startActivity(new Intent(this,LoginActivity.class));
                    finish();
                }
                break;
            // 绑定微博账号
            case R.id.safe2_layout_xinlang:
                // The decision compares against the same label text set in onCreate and after a
                // successful bind, so these strings must stay identical.
                if (safe2TvXinlang.getText().toString().equals("未绑定")){
                    loginWeibo();
                }else {
                    Toast.makeText(this,"您已绑定新浪微博账号，无需再次绑定",Toast.LENGTH_SHORT).show();
                }
                break;
            // 绑定微信账号
            case R.id.safe2_layout_wechat:
                if (safe2TvWechat.getText().toString().equals("未绑定")){
                    loginWechat();
                }else {
                    Toast.makeText(this,"您已绑定微信账号，无需再次绑定",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    // 调用第三方接口，获取用户ID并绑定
    private void loginWechat(){

        final Platform wechat = ShareSDK.getPlatform(getApplicationContext(), Wechat.NAME);
        // Returns silently when no platform object is available.
        if (wechat == null) {
            return;
        }

        // If an authorization is already cached, it is cleared and the method returns without
        // logging in, so the user must tap again to start a fresh login.
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
            return;
        }
        wechat.SSOSetting(false);
        // The listener is set before showUser, which starts the login and reports the outcome only
        // through these callbacks.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
                // The WeChat id comes from the platform's stored account data, whereas the Weibo
                // path reads "id" from the returned map.
                final String tokenId = platform.getDb().getUserId();

                // 2 is passed as the platform code here, and 3 in loginWeibo. The reply's "msg"
                // field is "0" on success; any other value is shown to the user as is.
                RequestManager.getInstance(getApplicationContext()).saveThree(2, tokenId, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        // A null result gets the same network-error toast as onError.
                        if (result!=null){
                            String msg = result.optString("msg");
                            if (msg.equals("0")){
                                safe2TvWechat.setText("已绑定");
                                Gson gson = new Gson();
                                // Read-modify-write of the cached user: parse the JSON under
                                // "sp_user_info", set the WeChat id, then serialise it back,
                                // leaving the other fields as parsed.
                                UserInfo info = gson.fromJson(SharedPreferenceUtil.getSharedStringData(Safe2Activity.this,"sp_user_info"),UserInfo.class);
                                info.setWxid(tokenId);
                                SharedPreferenceUtil.setSharedStringData(getApplicationContext(),"sp_user_info",gson.toJson(info));
                                Toast.makeText(Safe2Activity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(Safe2Activity.this,msg,Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(),"网络错误,请检查网络状态",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getApplicationContext(),"网络错误,请检查网络状态",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onReLogin() {
                        // Opens LoginActivity but, unlike the phone-bind branch, does not finish
                        // this screen.
                        Toast.makeText(Safe2Activity.this,"用户账户状态异常，请重新登陆",Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(Safe2Activity.this,LoginActivity.class);
                        startActivity(i);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // A failure prints the stack trace and shows a toast; nothing is retried.
                throwable.printStackTrace();
                Toast.makeText(getApplicationContext(),"绑定失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(),"取消登录",Toast.LENGTH_SHORT).show();
            }
        });
        wechat.showUser(null);
    }



    // 调用第三方接口，获取用户ID并绑定
    private void loginWeibo(){
        // 调用ShareSDK
        final Platform weibo = ShareSDK.getPlatform(getApplicationContext(), SinaWeibo.NAME);
        if (weibo == null) {
            return;
        }

        // As in loginWechat, an existing authorization is only cleared, and the next tap starts
        // the login.
        if (weibo.isAuthValid()) {
            weibo.removeAccount(true);
            return;
        }
        weibo.SSOSetting(false);
        weibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                // The Weibo id is the "id" entry of the user-info map delivered to onComplete,
                // converted with toString.
                final String tokenId = hashMap.get("id").toString();

                // 储存用户数据
                RequestManager.getInstance(getApplication()).saveThree(3, tokenId, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        if (result!=null){
                            String msg = result.optString("msg");
                            if (msg.equals("0")){
                                safe2TvXinlang.setText("已绑定");
                                Gson gson = new Gson();
                                // Same read-modify-write of "sp_user_info" as the WeChat path, but
                                // setting the Weibo id.
                                UserInfo info = gson.fromJson(SharedPreferenceUtil.getSharedStringData(Safe2Activity.this,"sp_user_info"),UserInfo.class);
                                info.setWeiboid(tokenId);
                                SharedPreferenceUtil.setSharedStringData(getApplicationContext(),"sp_user_info",gson.toJson(info));
                                Toast.makeText(Safe2Activity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(Safe2Activity.this,msg,Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(),"网络错误,请检查网络状态",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getApplicationContext(),"网络错误,请检查网络状态",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onReLogin() {
                        Toast.makeText(Safe2Activity.this,"用户账户状态异常，请重新登陆",Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(Safe2Activity.this,LoginActivity.class);
                        startActivity(i);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                Toast.makeText(getApplicationContext(),"绑定失败",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(getApplicationContext(),"取消登录",Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the Weibo login; the result arrives only through the listener set above.
        weibo.showUser(null);
    }
}
