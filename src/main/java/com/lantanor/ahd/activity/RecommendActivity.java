/*
 * Submits a referral. The user enters an 11-character phone number, and the screen sends it to the
 * server along with the device id, the platform name, the device model and the app version name.
 * onClick either closes the screen or gathers those values and calls submitRecommend. The callback
 * closes the screen only when msg reads as "0".
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.request.RequestCallBack;

import org.json.JSONObject;

public class RecommendActivity extends BaseActivity {

    /**
     * Package-private so the ButterKnife binding in this package can set them during bind in
     * onCreate.
     */
    ImageView recommendIvBack;
    TextView recommendSubmit;
    EditText recommendName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
    }

    /**
     * Looks up this app's own package info; if the lookup throws, the stack trace is printed and
     * null is returned.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recommend_iv_back:
                // 返回
                finish();
                break;
            case R.id.recommend_submit:
                // 提交
                String phone = recommendName.getText().toString();
                // Only length is enforced, so any 11 characters pass: 13812345678 is sent as
                // typed, while a 10-digit entry shows the wrong-number Toast.
                if (!phone.equals("") && phone.length() == 11) {
                    String model = Build.MODEL;
                    String version = Build.VERSION.RELEASE;
                    PackageInfo pi = getPackageInfo(this);
                    String appVersion = pi.versionName;
                    TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = tm.getDeviceId();
                    // The platform string sent is the literal "android".
                    RequestManager.getInstance(getApplicationContext()).submitRecommend(imei, phone, "android", model, appVersion, new RequestCallBack<JSONObject>() {
                        @Override
                        public void onResult(JSONObject result) {
                            // msg is compared as text, so a numeric 0 also matches because
                            // optString turns it into "0"; anything else is shown as the server's
                            // message.
                            if (result.optString("msg").equals("0")) {
                                Toast.makeText(RecommendActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(RecommendActivity.this, result.optString("msg"), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(RecommendActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onReLogin() {
                            Toast.makeText(RecommendActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                            // Opens the login screen without finishing this one.
                            Intent login = new Intent(RecommendActivity.this, LoginActivity.class);
                            startActivity(login);
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
