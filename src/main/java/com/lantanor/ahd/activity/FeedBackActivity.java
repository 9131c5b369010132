/*
 * Collects feedback text and a contact phone, then sends them to the server with the app version,
 * network type, device model and OS release. The phone field starts with the stored user's phone.
 * submit sends only non-blank text, and the callback closes the page when the reply's msg is "0".
 */
package com.lantanor.ahd.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.request.RequestCallBack;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private EditText content;
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        content = (EditText) findViewById(R.id.feedback_content);
        phone = (EditText) findViewById(R.id.feedback_phone);
        // getUser must return a non-null user here, or onCreate throws; the field stays editable,
        // and its value at submit time is what gets sent.
        phone.setText(DataManager.getInstance().getUser(this).getPhone());
        findViewById(R.id.feedback_iv_back).setOnClickListener(this);
        findViewById(R.id.feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_iv_back:
                finish();
                break;
            case R.id.feedback_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Trimmed, so whitespace-only input counts as empty and shows the prompt instead of
        // sending.
        String text = content.getText().toString().trim();
        if (text.equals("")) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays empty if the package lookup fails, so the request still goes out with a blank
        // version.
        String versionName = "";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives an empty type; otherwise the system type name is used, for
        // example WIFI or MOBILE.
        String webType = info == null ? "" : info.getTypeName();
        RequestManager.getInstance(getApplicationContext()).feedback(text, phone.getText().toString(), webType, "android",
                versionName, Build.MODEL, Build.VERSION.RELEASE, new RequestCallBack<JSONObject>() {
                    @Override
                    public void onResult(JSONObject result) {
                        // msg "0" means success; any other msg text is shown as the error, and the
                        // page stays open for another try.
                        if (result.optString("msg").equals("0")) {
                            Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedBackActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(FeedBackActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReLogin() {
                        Toast.makeText(FeedBackActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(FeedBackActivity.this, LoginActivity.class));
                    }
                });
    }
}
