/*
 * Privacy consent dialog built in onCreate, so its views are found only when it is first shown or
 * created. Two bracketed titles inside one sentence become tappable, colored spans that open
 * RuleActivity with a url extra. The agree and cancel buttons forward to listeners that the owner
 * sets. Neither button dismisses the dialog itself and tapping outside does not close it, so the
 * owner's listeners must close it.
 */
package com.lantanor.ahd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lantanor.ahd.R;
import com.lantanor.ahd.activity.RuleActivity;

public class PrivacyPolicyDialog extends Dialog {
    private TextView tvPpdialogLink;  //隐私链接
    private TextView tvPpdialogCancel;  //取消
    private TextView tvPpdialogSure; //同意

    /**
     * The span offsets in initData are tied to this text: 8 to 14 covers the first bracketed title
     * and 15 to 21 covers the second, ending at the string's length of 21.
     */
    private String linkStr = "您可以查看完整版《用户协议》和《隐私政策》";

    private Context context;
    private onSureOnclickListener sureOnclickListener;
    private onCancelOnclickListener cancelOnclickListener;

    public PrivacyPolicyDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);     //加载布局文件到Dialog中来
        setCanceledOnTouchOutside(false);  //点击空白处不会取消Dialog

        // Order matters: initData and initEvent use the views that initView looks up.
        initView();
        initData();
        initEvent();
    }

    //初始化控件
    private void initView() {
        tvPpdialogLink = findViewById(R.id.tv_ppdialog_link);
        tvPpdialogCancel = findViewById(R.id.tv_ppdialog_cancel);
        tvPpdialogSure = findViewById(R.id.tv_ppdialog_sure);
    }

    //初始化数据，扩充文本
    private void initData() {
        final SpannableString ss = new SpannableString(linkStr);
        // One Intent is shared by both spans; each click overwrites its url extra before starting
        // the activity.
        final Intent intent = new Intent(context, RuleActivity.class);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent.putExtra("url","http://app.example/policy.html");
                context.startActivity(intent);
            }
        };
        // The end index is exclusive, so characters 8 through 13 are clickable and the joining
        // character at 14 stays plain.
        ss.setSpan(clickableSpan, 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//第二个参数表示起始位置，第三个参数表示结束位置
        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent.putExtra("url","http://app.example/personal.html");
                context.startActivity(intent);
            }
        };
        ss.setSpan(clickableSpan, 15, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置ForegroundColorSpan 可以将其后的文字颜色设置为高亮。
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5AC8FB")), 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5AC8FB")), 15, 21, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvPpdialogLink.setText(ss);
        // Without a LinkMovementMethod the ClickableSpans would not receive taps.
        tvPpdialogLink.setMovementMethod(LinkMovementMethod.getInstance());  //开始响应点击事件
    }

    //初始化点击事件
    private void initEvent() {
        tvPpdialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing and the dialog stays open.
                if (cancelOnclickListener != null) {
                    cancelOnclickListener.onCancelClick();
                }
            }
        });

        tvPpdialogSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureOnclickListener != null) {
                    sureOnclickListener.onSureClick();
                }
            }
        });
    }

    /***************************对外部提供接口部分*****************************/
    //提供set方法
    public void setSureOnclickListener(onSureOnclickListener sureOnclickListener) {
        // Listeners are read at click time, so they may be set before or after show.
        this.sureOnclickListener = sureOnclickListener;
    }

    public void setCancelOnclickListener(onCancelOnclickListener cancelOnclickListener) {
        this.cancelOnclickListener = cancelOnclickListener;
    }


    //提供监听接口
    public interface onSureOnclickListener {
        void onSureClick();
    }

    public interface onCancelOnclickListener {
        void onCancelClick();
    }
}
