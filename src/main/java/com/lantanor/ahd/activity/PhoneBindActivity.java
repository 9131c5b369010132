/*
 * Lets the signed-in user bind a phone number: it asks the server for an SMS verification code,
 * then submits phone, code and password through RequestManager.updateUserPhone. onCreate reads the
 * stored UserInfo once. If a phone is already present, it shows that phone as bound and hides the
 * password controls; onClick later uses the same userInfo to decide whether the password must be
 * checked. A 30-second CountDownTimer disables the code button between requests and is cancelled
 * in onDestroy. Each server reply is judged by its "msg" field: "0" means success, and any other
 * text is shown to the user.
 */
package com.lantanor.ahd.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.manager.DataManager;
import com.lantanor.ahd.manager.RequestManager;
import com.lantanor.ahd.model.UserInfo;
import com.lantanor.ahd.request.RequestCallBack;

import org.json.JSONObject;

public class PhoneBindActivity extends BaseActivity {

    /**
     * These view fields are filled by PhoneBindActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    ImageView phoneBindIvBack;
    TextView phoneBindBindState;
    TextView phoneBindPhoneShow;
    EditText phoneBindPhone;
    Button phoneBindBtnCode;
    EditText phoneBindCode;
    TextView registerNext;
    ImageView imagePhoneBind;
    EditText phonePassword;
    TextView phoneBindFirstNote;
    LinearLayout phonePassLayout;
    /**
     * Extra layout view that onCreate hides along with the password controls once a phone is
     * bound.
     */
    View view;
    CheckBox bindCheckBox;          //同意隐私政策选择框
    TextView bind_privacypolicy;    //手机绑定隐私声明

    /**
     * Read once in onCreate, so a phone bound elsewhere while this screen is open is not reflected
     * until it is recreated.
     */
    UserInfo userInfo;
    /**
     * Counts down 30000 ms in 1000 ms steps. onTick shows whole seconds left, so 29500 ms
     * remaining displays 29, and keeps the button grey and unclickable until onFinish restores the
     * red, clickable state.
     */
    private CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            phoneBindBtnCode.setText(millisUntilFinished / 1000 + " 秒后可重新获取");
            phoneBindBtnCode.setTextColor(getResources().getColor(R.color.text));
            phoneBindBtnCode.setBackground(getResources().getDrawable(R.drawable.btn_grey));
            phoneBindBtnCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            phoneBindBtnCode.setText("获取验证码");
            phoneBindBtnCode.setTextColor(getResources().getColor(R.color.white));
            phoneBindBtnCode.setBackground(getResources().getDrawable(R.drawable.btn_red));
            phoneBindBtnCode.setClickable(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        // Must run before any view field is touched below, because it fills the view fields and
        // routes clicks on four views to onClick.
        ButterKnife.bind(this);
        userInfo = DataManager.getInstance().getUser(this);
        // A null or empty phone counts as unbound; only the bound case hides the password input
        // and its layout.
        if (userInfo.getPhone() != null && !userInfo.getPhone().equals("")) {
            imagePhoneBind.setSelected(true);
            phoneBindBindState.setText("已绑定");
            phoneBindPhoneShow.setText(userInfo.getPhone());
            phonePassword.setVisibility(View.GONE);
            // Preset to "0" so the bound path still passes a non-empty password to
            // updateUserPhone; onClick skips the length rule for bound users, so this value is not
            // checked.
            phonePassword.setText("0");
            phoneBindFirstNote.setVisibility(View.GONE);
            phonePassLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else{
            imagePhoneBind.setSelected(false);
            phoneBindBindState.setText("未绑定");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not update the button after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Receives clicks from the four views wired by PhoneBindActivity_ViewBinding. Each branch is a
     * separate if on the view id, so only the branch matching that view runs.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.phone_bind_iv_back) {
            finish();
        }
        if (view.getId() == R.id.phone_bind_btn_code) {
            // The countdown starts as soon as the button is pressed, before any reply arrives, so
            // the button stays disabled for 30 s whatever the outcome of the request.
            timer.start();
            String account = phoneBindPhone.getText().toString();
            // The phone text is sent as typed, together with the argument 3. The callbacks only
            // show toasts, except onReLogin, which opens LoginActivity while leaving this screen
            // open beneath it.
            RequestManager.getInstance(getApplicationContext()).getCode(account, 3,
                    new RequestCallBack<JSONObject>() {
                @Override
                public void onResult(JSONObject result) {
                    // optString yields an empty string when "msg" is absent, so such a reply falls
                    // into the else branch and shows an empty toast.
                    String msg = result.optString("msg");
                    if (msg.equals("0")) {
                        Toast.makeText(PhoneBindActivity.this, "已发送短信，请注意查收", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(PhoneBindActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError() {
                    Toast.makeText(PhoneBindActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onReLogin() {
                    Toast.makeText(PhoneBindActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(PhoneBindActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Checks run in order and stop at the first failure: phone, then code, then password
        // length (6 to 15 characters, only when no phone was bound at onCreate), then the policy
        // checkbox. For example, an unbound user with a 5-character password sees the password
        // toast, and no request is sent.
        if (view.getId() == R.id.register_next) {
            String phone = phoneBindPhone.getText().toString();
            String code = phoneBindCode.getText().toString();
            String password = phonePassword.getText().toString();
            if ("".equals(phone)) {
                Toast.makeText(this, "请输入手机号并获取验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            if ("".equals(code)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            if(userInfo.getPhone() == null || "".equals(userInfo.getPhone())) {
                if(password.length() < 6 || password.length() > 15) {
                    Toast.makeText(this, "密码格式有误，请使用6-15位字母数字组合", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if(!bindCheckBox.isChecked()){
                Toast.makeText(this, "请阅读并同意《使用条款及隐私政策》", Toast.LENGTH_SHORT).show();
                return;
            }

            RequestManager.getInstance(getApplicationContext()).
                    updateUserPhone(phone, code, password, new RequestCallBack<JSONObject>() {
                @Override
                public void onResult(JSONObject result) {
                    String msg = result.optString("msg");
                    // On success the user is sent to LoginActivity and this screen is finished,
                    // unlike onReLogin, which leaves it open.
                    if(msg.equals("0")){
                        Toast.makeText(PhoneBindActivity.this, "绑定成功，请重新登录", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(PhoneBindActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(PhoneBindActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError() {
                    Toast.makeText(PhoneBindActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onReLogin() {
                    Toast.makeText(PhoneBindActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(PhoneBindActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        if(view.getId()==R.id.bind_privacypolicy){
            showPrivacypolicy();
        }
    }
    /**
     * 提示：使用条款及隐私政策
     */
    private void showPrivacypolicy(){
        // Shows the terms and privacy text in a dialog that cannot be cancelled by back or outside
        // taps; only the return button closes it.
        AlertDialog.Builder builder=new AlertDialog.Builder(this).setTitle("使用条款及隐私政策")
                .setMessage("使用条款：\n\t您在云帆新区平台上使用云帆新区服务过程中，您遵守以下约定：\n"
                        +"1、您在使用云帆新区平台服务过程中实施的所有行为均遵守国家法律、法规等规范性文件及云帆新区各项规则的规定和要求，不违背社会公共利益或公共道德，不损害他人的合法权益，不违反本协议及相关规则。\n"
                        +"2、您注册或绑定时所填写的手机号必须真实准确。\n"
                        +"3、您须自行负责对您的账号及密码保密，且须对您在该账号和密码下发生的所有活动（包括但不限于信息披露、发布信息、网上购买服务等）承担责任。您同意：如发现任何人未经授权使用您的账号和密码，或发生违反保密规定的任何其他情况，您会立即通知云帆新区，并授权云帆新区对该信息进行相应处理。\n"
                        +"4、云帆新区将为用户提供服务的过程中，竭尽可能地维护和完善云帆新区提供的各种服务。用户在使用云帆新区过程中自行承担风险，云帆新区不担保服务一定能满足用户的要求，也不担保服务不会中断。云帆新区不对用户所发布的信息的删除或存储失败负责。\n"
                        +"隐私政策：\n\t云帆新区非常重视对您隐私权的保护，您的注册信息及手机号等个人资料为您的重要隐私，云帆新区承诺不会将个人资料用作它途，承诺不会在未获得您许可的情况下擅自将您的个人资料信息出租或出售给任何第三方，但以下情况除外：\n"
                        +"1、您同意让第三方共享资料；\n"
                        +"2、您同意公开其个人资料，享受为其提供的产品和服务；\n"
                        +"云帆新区的隐私声明正在不断改进中，随着云帆新区服务范围的扩大，会随时更新隐私声明。我们欢迎您随时查看隐私声明。")
                .setNegativeButton("返回",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }
}
