/*
 * Handles first-time sign-up: the user enters a phone number, requests an SMS code, ticks the
 * terms checkbox and moves on to SetPasswordActivity, carrying the number and the code. Requesting
 * a code starts a 30-second countdown that disables the code button, and onDestroy cancels that
 * countdown. The code is not checked here; it only has to be non-empty before it is passed along.
 * Before leaving, the screen sets a result holding a register flag and the phone number for
 * whichever screen started it.
 */
package com.lantanor.ahd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lantanor.ahd.R;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.request.RequestCallBack;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 注册（初次使用APP）
 *
 */
public class RegisterActivity extends AppCompatActivity {
    /**
     * Package-private so the ButterKnife binding can fill them; they stay null until bind runs in
     * onCreate.
     */
    ImageView registerIvBack;
    TextView registerNext;
    Button registerBtnCode;
    TextView privacypolicy;
    CheckBox registerCheckbox;
    EditText registerCode;
    EditText registerPhone;

    private String phonenumber;
    private String code;
    /**
     * Accepts 11 digits: a 1, then a second digit of 3, 4, 5, 7 or 8 followed by a third digit
     * allowed for that branch, then 8 more digits. 13812345678 matches, and 14612345678 fails
     * because after 4 only 5, 7 or 9 is allowed.
     */
    String ALL_PHONE_NUMBER = "^1(3[0-9]|4[579]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$";
    private int type = 1; // 获取验证码用途（1:注册）
    private int register = 1; // 注册成功后回传给上一页面的标记（1注册）

    /**
     * Ticks once a second for 30 seconds, and the label shows whole seconds left: 25400 ms shows
     * 25 because long division truncates.
     */
    private CountDownTimer timer = new CountDownTimer(30000, 1000) {// CountDownTimer是一个抽象类

        @Override
        public void onTick(long millisUntilFinished) {// onTick倒计时过程中显示
            registerBtnCode.setText(millisUntilFinished / 1000 + " 秒后可重新获取");
            registerBtnCode.setTextColor(getResources().getColor(R.color.text));
            registerBtnCode.setBackground(getResources().getDrawable(R.drawable.btn_grey));
            // Disabling the button during the countdown blocks repeated code requests until
            // onFinish restores it.
            registerBtnCode.setClickable(false);
        }

        @Override
        public void onFinish() {// onFinish倒计时完成时被调用
            registerBtnCode.setText("获取验证码");
            registerBtnCode.setTextColor(getResources().getColor(R.color.white));
            registerBtnCode.setBackground(getResources().getDrawable(R.drawable.btn_red));
            registerBtnCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from updating the button after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 验证手机号码
     */
    public boolean isMobileNO(String phoneNumber) {
        // Compiles the pattern on every call; matches requires the whole string to fit, so a
        // trailing space fails.
        return Pattern.compile(ALL_PHONE_NUMBER).matcher(phoneNumber).matches();
    }

    /**
     * 显示隐私政策条款
     */
    private void showPrivacypolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("使用条款及隐私政策")
                .setMessage("使用条款：\n" +
                        "\t您在蓝湾新区平台上使用蓝湾新区服务过程中，您遵守以下约定：\n" +
                        "1、您在使用蓝湾新区平台服务过程中实施的所有行为均遵守国家法律、法规等规范性文件及蓝湾新区各项规则的规定和要求，不违背社会公共利益或公共道德，不损害他人的合法权益，不违反本协议及相关规则。\n" +
                        "2、您注册或绑定时所填写的手机号必须真实准确。\n" +
                        "3、您须自行负责对您的账号及密码保密，且须对您在该账号和密码下发生的所有活动（包括但不限于信息披露、发布信息、网上购买服务等）承担责任。您同意：如发现任何人未经授权使用您的账号和密码，或发生违反保密规定的任何其他情况，您会立即通知蓝湾新区，并授权蓝湾新区对该信息进行相应处理。\n" +
                        "4、蓝湾新区将为用户提供服务的过程中，竭尽可能地维护和完善蓝湾新区提供的各种服务。用户在使用蓝湾新区过程中自行承担风险，蓝湾新区不担保服务一定能满足用户的要求，也不担保服务不会中断。蓝湾新区不对用户所发布的信息的删除或存储失败负责。\n" +
                        "隐私政策：\n" +
                        "\t蓝湾新区非常重视对您隐私权的保护，您的注册信息及手机号等个人资料为您的重要隐私，蓝湾新区承诺不会将个人资料用作它途，承诺不会在未获得您许可的情况下擅自将您的个人资料信息出租或出售给任何第三方，但以下情况除外：\n" +
                        "1、您同意让第三方共享资料；\n" +
                        "2、您同意公开其个人资料，享受为其提供的产品和服务；\n" +
                        "蓝湾新区的隐私声明正在不断改进中，随着蓝湾新区服务范围的扩大，会随时更新隐私声明。我们欢迎您随时查看隐私声明。")
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
        // Not cancelable, so the dialog closes only through its own back button.
        builder.setCancelable(false);
        builder.show();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_iv_back:
                // 返回
                finish();
                break;
            case R.id.register_next:
                // 下一步
                phonenumber = registerPhone.getText().toString();
                // Checks run in order (phone, code, checkbox), so only the first failing one shows
                // its Toast.
                if (phonenumber.length() == 11 && isMobileNO(phonenumber)) {
                    String rCode = registerCode.getText().toString();
                    if (rCode.length() > 0) {
                        // 验证码由服务器在注册时核对，跳转设置密码页面
                        code = registerCode.getText().toString();
                        Intent setPasswordIntent = new Intent(this,SetPasswordActivity.class);
                        setPasswordIntent.putExtra("phonenumber",phonenumber);
                        setPasswordIntent.putExtra("code",code);
                        // Navigation happens only with the terms box ticked; otherwise the user
                        // stays on this screen with the entered values kept.
                        if (registerCheckbox.isChecked()) {
                            startActivity(setPasswordIntent);
                            Intent intent = new Intent();
                            intent.putExtra("register",register);
                            intent.putExtra("registerphone",phonenumber);
                            // The result code sent back is RESULT_CANCELED, with the register flag
                            // 1 and the phone number as extras, so the caller has to read the
                            // extras rather than look for RESULT_OK.
                            setResult(RESULT_CANCELED,intent);
                            finish();
                        } else {
                            Toast.makeText(this,"请阅读并同意《使用条款及隐私政策》",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入正确的的验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_btn_code:
                // 获取验证码
                phonenumber = registerPhone.getText().toString();
                if (phonenumber.length() == 11 && isMobileNO(phonenumber)) {
                    // The countdown starts before the request is sent, so the button stays
                    // disabled for 30 seconds even if the request fails.
                    timer.start();
                    RequestManager.getInstance(getApplicationContext()).getCode(phonenumber, type, new RequestCallBack<JSONObject>() {
                        @Override
                        public void onResult(JSONObject result) {
                            if (result != null) {
                                // A non-numeric msg becomes -1 and is shown as text; 0 means the
                                // SMS was sent; any other number shows nothing.
                                int msg = result.optInt("msg", -1);
                                if (msg == -1) {
                                    Toast.makeText(RegisterActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (msg == 0) {
                                    Toast.makeText(RegisterActivity.this, "请查看短信", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onReLogin() {
                            Toast.makeText(RegisterActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                            Intent login = new Intent(RegisterActivity.this, LoginActivity.class);
                            // Opens the login screen without finishing this one.
                            startActivity(login);
                        }
                    });
                } else {
                    Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.privacypolicy:
                // There is no break here, so control falls into default, which only breaks.
                showPrivacypolicy();
            default:
                break;
        }
    }
}
