/*
 * Final step of sign-up: takes the phone number and verification code passed in the launching
 * Intent, checks the password typed twice, and submits all three through RequestManager.register.
 * onCreate must bind the views and read the extras before any click, because onClick uses both.
 * The back view closes the screen. The OK button runs the checks and reports the server's reply
 * with toasts.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.request.RequestCallBack;

import org.json.JSONObject;

public class SetPasswordActivity extends BaseActivity {

    /**
     * Read from the "phonenumber" and "code" extras in onCreate and sent unchanged with the
     * password; it is null if the extra was absent.
     */
    private String phoneNumber;
    private String code;

    ImageView SetPasswordIvBack;
    /**
     * Despite its name, this field holds the new password; changePswEtNew holds the confirmation.
     */
    EditText changePswEtOld;
    EditText changePswEtNew;
    Button changePswBtnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Fills the view fields and routes their clicks to onClick through the generated
        // SetPasswordActivity_ViewBinding.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phonenumber");
        code = intent.getStringExtra("code");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Set_password_iv_back:
                finish();
                break;
            case R.id.change_psw_btn_ok:
                String password = changePswEtOld.getText().toString();
                String confirmPassword = changePswEtNew.getText().toString();

                // Length is the only test here: 6 to 15 characters pass. A 5-character entry is
                // refused, and a 15-character one goes on to the match check.
                if (password.length()<6||password.length()>15) {
                    Toast.makeText(this, "密码格式有误，请使用6-15位字母数字组合", Toast.LENGTH_SHORT).show();
                } else {
                    if (password.equals(confirmPassword)) {
                        RequestManager.getInstance(getApplicationContext()).register(phoneNumber, password, code, new RequestCallBack<JSONObject>() {
                            @Override
                            public void onResult(JSONObject data) {
                                if (data != null) {
                                    // optInt falls back to -1 when "msg" is missing or not a
                                    // number, so a text message from the server lands in the first
                                    // branch and is shown as is; codes other than -1 and 0 show
                                    // nothing.
                                    int msg = data.optInt("msg", -1);
                                    if (msg == -1) {
                                        Toast.makeText(SetPasswordActivity.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
                                    } else if (msg == 0) {
                                        Toast.makeText(SetPasswordActivity.this, "注册成功，请返回登录页面登录", Toast.LENGTH_SHORT).show();
                                        SetPasswordActivity.this.finish();
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(SetPasswordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onReLogin() {
                                Toast.makeText(SetPasswordActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Toast.makeText(this, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
