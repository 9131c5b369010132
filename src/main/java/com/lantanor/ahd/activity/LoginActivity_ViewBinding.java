/*
 * Binds the login screen's views into a LoginActivity and sends their clicks to its single onClick
 * method. The constructor looks up each view by id in source through the Finder and stores it in
 * the activity's matching field. For eight of the nine views it also keeps a private reference and
 * attaches a debouncing click listener; the head image is only looked up. unbind undoes this in
 * reverse. It nulls the activity fields, detaches each listener, drops the private references, and
 * works only once per instance, because afterwards target is null and a second call throws.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;
import com.lantanor.ahd.view.CircularImage;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each private View field below keeps the view that received a click listener, so unbind can
   * still detach that listener after it has nulled the activity's own field for the same view.
   */
  private View ivBackView;

  private View phoneView;

  private View passwordView;

  private View registerView;

  private View forgetView;

  private View loginView;

  private View weiboView;

  private View wechatView;

  /**
   * Lookups run in a fixed order. If one fails, the constructor throws: fields and listeners set
   * before it stay in place, and no instance exists on which to call unbind.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description when source has no view with
    // the id. The text names both the field and onClick because this one view serves both.
    view = finder.findRequiredView(source, R.id.login_iv_back, "field 'loginIvBack' and method 'onClick'");
    target.loginIvBack = finder.castView(view, R.id.login_iv_back, "field 'loginIvBack'", ImageView.class);
    ivBackView = view;
    // Every listener here forwards to the same target.onClick, so the activity must tell the views
    // apart from the View argument. Butter Knife's debouncing listener ignores further clicks, on
    // this or any other such listener, until a runnable it posts to the view has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The head image gets no listener, so it has no private field. unbind clears it only through
    // the activity's field.
    target.loginIvHead = finder.findRequiredViewAsType(source, R.id.login_iv_head, "field 'loginIvHead'", CircularImage.class);
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onClick'");
    target.loginPhone = finder.castView(view, R.id.login_phone, "field 'loginPhone'", EditText.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_password, "field 'loginPassword' and method 'onClick'");
    target.loginPassword = finder.castView(view, R.id.login_password, "field 'loginPassword'", EditText.class);
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_register, "field 'loginTvRegister' and method 'onClick'");
    target.loginTvRegister = finder.castView(view, R.id.login_tv_register, "field 'loginTvRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_forget, "field 'loginTvForget' and method 'onClick'");
    target.loginTvForget = finder.castView(view, R.id.login_tv_forget, "field 'loginTvForget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_login, "field 'loginTvLogin' and method 'onClick'");
    target.loginTvLogin = finder.castView(view, R.id.login_tv_login, "field 'loginTvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weibo, "field 'loginWeibo' and method 'onClick'");
    target.loginWeibo = finder.castView(view, R.id.login_weibo, "field 'loginWeibo'", ImageView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onClick'");
    target.loginWechat = finder.castView(view, R.id.login_wechat, "field 'loginWechat'", ImageView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target is the only sign that unbind already ran, so a second call throws here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity fields are cleared first so the activity stops holding the views. The listeners
    // are removed next through the private copies, which are still set at that point.
    target.loginIvBack = null;
    target.loginIvHead = null;
    target.loginPhone = null;
    target.loginPassword = null;
    target.loginTvRegister = null;
    target.loginTvForget = null;
    target.loginTvLogin = null;
    target.loginWeibo = null;
    target.loginWechat = null;

    // Removing each listener drops the anonymous class that captured target, so the view no longer
    // refers back to the activity. Each private reference is then nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;

    // target is cleared last, which makes any later unbind call fail at the check above.
    this.target = null;
  }
}
