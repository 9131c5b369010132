/*
 * Shows comments and notifications as two NewMessageHomeFragment instances in a shared container,
 * switched by two tab buttons. Setup adds both fragments hidden and opens the comment tab, and
 * changeTab applies button state, colours and visibility. Each switch to the notification tab also
 * clears the stored unread count and sends a broadcast, so this happens when the user moves to
 * that tab, not when the activity opens.
 */
package com.lantanor.ahd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.base.BaseActivity;
import com.lantanor.ahd.fragment.NewMessageHomeFragment;
import com.lantanor.ahd.utils.SharedPreferenceUtil;

/**
 * 消息
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    private Button mBtnComment;
    private Button mBtnNotification;
    private LinearLayout mLinContent;
    private Tab mTab;
    private NewMessageHomeFragment mCommentFragment;
    private NewMessageHomeFragment mNotificationFragment;
    private ImageView back;

    private enum Tab {COMMENT, NOTIFICATION}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        initUI();
        initContent();
    }

    private void initContent() {
        // The comment list is created with 2 and the notification list with 1; only the fragment
        // uses that number.
        mCommentFragment = NewMessageHomeFragment.newInstance(2);
        mNotificationFragment = NewMessageHomeFragment.newInstance(1);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.my_message_lin_container, mCommentFragment);
        ft.hide(mCommentFragment);
        ft.add(R.id.my_message_lin_container, mNotificationFragment);
        ft.hide(mNotificationFragment);

        ft.commitAllowingStateLoss();
        // Starting on the comment tab means opening this screen leaves the unread notification
        // count untouched. mTab is still null here, so this call is not skipped.
        changeTab(Tab.COMMENT);
    }

    /**
     * 初始化视图
     */
    private void initUI() {
        mBtnComment = (Button) this.findViewById(R.id.my_message_comment);
        mBtnNotification = (Button) this.findViewById(R.id.my_message_notify);
        back = (ImageView) findViewById(R.id.my_message_iv_back);
        mLinContent = (LinearLayout) this.findViewById(R.id.my_message_lin_container);
        mLinContent.setOnClickListener(this);
        mBtnComment.setOnClickListener(this);
        mBtnNotification.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_message_iv_back:
                finish();
                break;
            case R.id.my_message_comment:
                changeTab(Tab.COMMENT);
                break;
            case R.id.my_message_notify:
                changeTab(Tab.NOTIFICATION);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the tab already shown returns here before any side effect, so the reset and
     * broadcast below run only on an actual switch to notifications.
     */
    private void changeTab(Tab tab) {
        if (mTab == tab) {
            return;
        }
        mTab = tab;
        mBtnComment.setSelected(mTab == Tab.COMMENT);
        mBtnNotification.setSelected(mTab == Tab.NOTIFICATION);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        switch (mTab) {
            case COMMENT:
                mBtnComment.setTextColor(0xffffffff);
                mBtnNotification.setTextColor(0xffC01920);
                ft.show(mCommentFragment);
                ft.hide(mNotificationFragment);
                break;
            case NOTIFICATION:
                //进入到通知界面清空未读通知数据
                SharedPreferenceUtil.setSharedIntData(this, "sp_user_message", 0);
                Intent intent = new Intent("com.lantanor.ahd.newscount");
                intent.putExtra("state", View.GONE);
                sendBroadcast(intent);
                mBtnComment.setTextColor(0xffC01920);
                mBtnNotification.setTextColor(0xffffffff);

                ft.show(mNotificationFragment);
                ft.hide(mCommentFragment);
                break;
            default:
                break;
        }
        ft.commitAllowingStateLoss();
    }
}
