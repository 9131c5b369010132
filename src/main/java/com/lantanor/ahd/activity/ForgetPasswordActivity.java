/*
 * Resets a forgotten password in two steps. First it requests an SMS code for a valid phone, then
 * it submits the phone, the code and a new password typed twice. A 30 second CountDownTimer locks
 * the code button between requests and is cancelled in onDestroy. Both requests go through
 * RequestManager and read the reply's msg field: 0 is success, and non-numeric msg text is shown
 * to the user as the error.
 */
package com.lantanor.ahd.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.request.RequestCallBack;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 忘记密码：手机号、验证码和新密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    ImageView forgetIvBack;
    EditText forgetPhone;
    Button forgetBtnCode;
    EditText forgetCode;
    EditText forgetPassword;
    EditText forgetPasswords;
    TextView forgetSubmit;

    /**
     * Matches 11 digits starting with 1, with the second and third digits limited to the listed
     * ranges; for example 13812345678 matches and 12012345678 does not.
     */
    String ALL_PHONE_NUMBER = "^1(3[0-9]|4[579]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$";
    private int type = 2; // 获取验证码用途（2:找回密码）

    /**
     * Counts 30 seconds in 1 second steps. Each tick rewrites the label and keeps the button grey
     * and unclickable; onFinish restores the red, clickable state.
     */
    private CountDownTimer timer = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: 29400 ms shows 29.
            forgetBtnCode.setText(millisUntilFinished / 1000 + " 秒后可重新获取");
            forgetBtnCode.setTextColor(getResources().getColor(R.color.text));
            forgetBtnCode.setBackground(getResources().getDrawable(R.drawable.btn_grey));
            forgetBtnCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            forgetBtnCode.setText("获取验证码");
            forgetBtnCode.setTextColor(getResources().getColor(R.color.white));
            forgetBtnCode.setBackground(getResources().getDrawable(R.drawable.btn_red));
            forgetBtnCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        forgetIvBack = (ImageView) findViewById(R.id.forget_iv_back);
        forgetPhone = (EditText) findViewById(R.id.forget_phone);
        forgetBtnCode = (Button) findViewById(R.id.forget_btn_code);
        forgetCode = (EditText) findViewById(R.id.forget_code);
        forgetPassword = (EditText) findViewById(R.id.forget_password);
        forgetPasswords = (EditText) findViewById(R.id.forget_passwords);
        forgetSubmit = (TextView) findViewById(R.id.forget_submit);
        forgetIvBack.setOnClickListener(this);
        forgetBtnCode.setOnClickListener(this);
        forgetSubmit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks, so they never touch the button after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 验证手机号码
     */
    public boolean isMobileNO(String phoneNumber) {
        // Compiles the pattern on each call; matches() requires the whole string to fit, not just
        // part of it.
        return Pattern.compile(ALL_PHONE_NUMBER).matcher(phoneNumber).matches();
    }

    public void onClick(View view) {
        // Read once before the switch, so the code and submit branches check the same value.
        String phoneNumber = forgetPhone.getText().toString();
        switch (view.getId()) {
            case R.id.forget_iv_back:
                finish();
                break;
            case R.id.forget_btn_code:
                // 获取验证码
                if (phoneNumber.length() == 11 && isMobileNO(phoneNumber)) {
                    // Started before the request, so the button stays locked for 30 seconds even
                    // if the request fails.
                    timer.start();
                    RequestManager.getInstance(getApplicationContext()).getCode(phoneNumber, type, new RequestCallBack<JSONObject>() {
                        @Override
                        public void onResult(JSONObject result) {
                            if (result != null) {
                                // optInt turns a numeric msg, number or numeric string, into an
                                // int. Any other text yields -1, and that text is then shown as
                                // is. A numeric msg other than 0 or -1 shows nothing.
                                int msg = result.optInt("msg", -1);
                                if (msg == -1) {
                                    Toast.makeText(ForgetPasswordActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                                } else if (msg == 0) {
                                    Toast.makeText(ForgetPasswordActivity.this, "请查看短信", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(ForgetPasswordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onReLogin() {
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.forget_submit:
                // 提交新密码
                String code = forgetCode.getText().toString();
                String password = forgetPassword.getText().toString();
                // Checks run in order and stop at the first failure, so only one toast shows:
                // phone first, then a non-empty code, then a length of 6 to 15, then the two
                // entries matching.
                if (!(phoneNumber.length() == 11 && isMobileNO(phoneNumber))) {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (code.length() == 0) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6 || password.length() > 15) {
                    Toast.makeText(this, "密码格式有误，请使用6-15位字母数字组合", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(forgetPasswords.getText().toString())) {
                    Toast.makeText(this, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    RequestManager.getInstance(getApplicationContext()).forgetPassword(phoneNumber, code, password, new RequestCallBack<JSONObject>() {
                        @Override
                        public void onResult(JSONObject result) {
                            if (result != null) {
                                int msg = result.optInt("msg", -1);
                                if (msg == -1) {
                                    Toast.makeText(ForgetPasswordActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                                } else if (msg == 0) {
                                    // Only a msg of 0 closes the page; any other reply keeps the
                                    // inputs for another try.
                                    Toast.makeText(ForgetPasswordActivity.this, "密码已重置，请使用新密码登录", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(ForgetPasswordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onReLogin() {
                        }
                    });
                }
                break;
        }
    }
}
