/*
 * Shows one feedback entry and the system's reply, fetched by the id passed in the intent extra
 * "feedBackId" (0 if absent). Butter Knife fills the view fields in onCreate. initData then
 * requests the entry through RequestManager, and the callback writes the time and text of both
 * sides into those views. A network error shows a toast, and an account-state error opens the
 * login screen.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
 * 系统反馈界面
 */
public class SystemFeedBackActivity extends BaseActivity {

  ImageView sysfeedbackIvBack;
  TextView feedbackMy;
  TextView myfeedbackTime;
  TextView feedbackSys;
  TextView sysfeedbackTime;
  private int feedBackId;
  private String createTime;
  private String myFeedback;
  private String replyTime;
  private String sysContent;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_system_feedback);
    ButterKnife.bind(this);
    // Read after bind, so the views are ready by the time the callback fills them.
    feedBackId = getIntent().getIntExtra("feedBackId", 0);
    initData();
  }

  private void initData() {
    RequestManager.getInstance(getApplicationContext()).getFeedback(feedBackId, new RequestCallBack<JSONObject>() {
      @Override
      public void onResult(JSONObject data) {
        if (null != data) {
          // A missing or non-numeric msg falls back to -1, and the toast then shows whatever text
          // the msg field holds.
          int msg = data.optInt("msg", -1);
          if (msg == -1) {
            Toast.makeText(SystemFeedBackActivity.this, data.optString("msg"), Toast.LENGTH_SHORT).show();
          }
          // Only msg 0 fills the views; any other value changes nothing on screen.
          if (msg == 0) {
            JSONObject feedBack = data.optJSONObject("feedBack");
            createTime = feedBack.optString("createTime");
            myfeedbackTime.setText(createTime);
            myFeedback = feedBack.optString("content");
            feedbackMy.setText(myFeedback);
            replyTime = feedBack.optString("replyTime");
            sysfeedbackTime.setText(replyTime);
            sysContent = feedBack.optString("replyContent");
            feedbackSys.setText(sysContent);
          }
        }
      }
      @Override
      public void onError() {
        Toast.makeText(SystemFeedBackActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
      }
      @Override
      public void onReLogin() {
        Toast.makeText(SystemFeedBackActivity.this, "用户账户状态异常，请重新登陆", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(SystemFeedBackActivity.this, LoginActivity.class);
        // Login is opened without finishing this screen, so this screen stays on the back stack.
        startActivity(intent);
      }
    });
  }

  /**
   * Called by the binding class with the tapped view, so the id check decides whether to close.
   */
  public void onClick(View view) {
    //返回
    if (view.getId() == R.id.sysfeedback_iv_back) {
        finish();
    }
  }
}
