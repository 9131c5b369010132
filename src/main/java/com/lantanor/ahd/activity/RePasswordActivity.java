/*
 * Lets a signed-in user change the password: onCreate inflates the form and binds its views
 * through ButterKnife, and onClick either closes the screen or checks the three inputs before
 * sending the change request. Each submit copies the typed values into fields. The server reply
 * comes back through a RequestCallBack, and each of its three outcomes shows a Toast; only a reply
 * whose msg is 0 closes the screen.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * 修改密码
 * @ClassName: RePasswordActivity
 */
public class RePasswordActivity extends BaseActivity {

    /**
     * Package-private so the binding class in this package can assign these views; they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    ImageView repasswordIvBack;
    EditText repasswordOldpassword;
    EditText repasswordNewpassword;
    EditText repasswordNewpasswords;
    TextView repasswordSubmit;

    private String newpassword;
    private String oldpassword;
    private String newpasswords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        ButterKnife.bind(this);
    }

    /**
     * Handles clicks from both the back arrow and the submit button, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.repassword_iv_back:
                // 返回上一页
                finish();
                break;
            case R.id.repassword_submit:
                // 提交修改密码
                oldpassword = repasswordOldpassword.getText().toString();
                newpassword = repasswordNewpassword.getText().toString();
                newpasswords = repasswordNewpasswords.getText().toString();
                // Only lengths are tested here: each of the three inputs must be 6 to 15
                // characters inclusive, so a 5-character old password stops the flow before any
                // comparison.
                if (oldpassword.length() < 6 || oldpassword.length() > 15
                        || newpassword.length() < 6 || newpassword.length() > 15
                        || newpasswords.length() < 6 || newpasswords.length() > 15) {
                    Toast.makeText(this, "密码为6-15位数字字母组合，请检查您输入的密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Checks run in order (lengths, then the two new entries must match, then the
                    // new one must differ from the old), so at most one Toast appears per tap.
                    if (!newpasswords.equals(newpassword)) {
                        Toast.makeText(this, "2次新密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        if (oldpassword.equals(newpassword)) {
                            Toast.makeText(this, "新密码与原始密码一致，无效操作", Toast.LENGTH_SHORT).show();
                        } else {
                            // The new password is passed first and the old one second.
                            RequestManager.getInstance(getApplicationContext()).changePassword(newpassword, oldpassword, new RequestCallBack<JSONObject>() {
                                @Override
                                public void onResult(JSONObject result) {
                                    if (result != null) {
                                        // A non-numeric msg makes optInt fall back to -1, so that
                                        // text is shown as the server's message; msg "0" reads as
                                        // 0 and means success, and any other number shows nothing.
                                        int msg = result.optInt("msg", -1);
                                        if (msg == -1) {
                                            Toast.makeText(RePasswordActivity.this, result.optString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                        if (msg == 0) {
                                            Toast.makeText(RePasswordActivity.this, "修改密码成功,请牢记您的密码", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void onError() {
                                    Toast.makeText(RePasswordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onReLogin() {
                                    Toast.makeText(RePasswordActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
                                    // Opens the login screen on top without finishing this one.
                                    Intent login = new Intent(RePasswordActivity.this, LoginActivity.class);
                                    startActivity(login);
                                }
                            });
                        }
                    }
                }
                break;
        }
    }
}
