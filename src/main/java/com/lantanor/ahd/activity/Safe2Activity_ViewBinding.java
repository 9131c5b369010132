/*
 * Binds Safe2Activity's views. Five views get a debounced listener that forwards to
 * target.onClick: the back button plus the change-password, phone-bind, xinlang and wechat rows.
 * The text views inside the last three rows are bound without a listener. The constructor fills
 * target's fields from source through Finder, and unbind clears them, detaches the five stored
 * listeners and drops target, so a second call throws.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class Safe2Activity_ViewBinding<T extends Safe2Activity> implements Unbinder {
  protected T target;

  /**
   * Private references exist for the five clickable views only, so unbind can remove their
   * listeners.
   */
  private View safe2IvBackView;

  private View safe2LayoutChangePasswordView;

  private View safe2LayoutPhoneBindView;

  private View safe2LayoutXinlangView;

  private View safe2LayoutWechatView;

  public Safe2Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so a layout lacking any
    // bound id stops binding here.
    view = finder.findRequiredView(source, R.id.safe2_iv_back, "field 'safe2IvBack' and method 'onClick'");
    target.safe2IvBack = finder.castView(view, R.id.safe2_iv_back, "field 'safe2IvBack'", ImageView.class);
    safe2IvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe2_layout_change_password, "field 'safe2LayoutChangePassword' and method 'onClick'");
    // The rows are RelativeLayouts; castView rejects any other type and names the field in the
    // error.
    target.safe2LayoutChangePassword = finder.castView(view, R.id.safe2_layout_change_password, "field 'safe2LayoutChangePassword'", RelativeLayout.class);
    safe2LayoutChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by type with no listener, so this text view's id never reaches onClick; only the row
    // bound next to it does.
    target.safe2TvPhoneBind = finder.findRequiredViewAsType(source, R.id.safe2_tv_phone_bind, "field 'safe2TvPhoneBind'", TextView.class);
    view = finder.findRequiredView(source, R.id.safe2_layout_phone_bind, "field 'safe2LayoutPhoneBind' and method 'onClick'");
    target.safe2LayoutPhoneBind = finder.castView(view, R.id.safe2_layout_phone_bind, "field 'safe2LayoutPhoneBind'", RelativeLayout.class);
    safe2LayoutPhoneBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the phone row: the text view has no listener, and the row after it carries
    // the click.
    target.safe2TvXinlang = finder.findRequiredViewAsType(source, R.id.safe2_tv_xinlang, "field 'safe2TvXinlang'", TextView.class);
    view = finder.findRequiredView(source, R.id.safe2_layout_xinlang, "field 'safe2LayoutXinlang' and method 'onClick'");
    target.safe2LayoutXinlang = finder.castView(view, R.id.safe2_layout_xinlang, "field 'safe2LayoutXinlang'", RelativeLayout.class);
    safe2LayoutXinlangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.safe2TvWechat = finder.findRequiredViewAsType(source, R.id.safe2_tv_wechat, "field 'safe2TvWechat'", TextView.class);
    view = finder.findRequiredView(source, R.id.safe2_layout_wechat, "field 'safe2LayoutWechat' and method 'onClick'");
    target.safe2LayoutWechat = finder.castView(view, R.id.safe2_layout_wechat, "field 'safe2LayoutWechat'", RelativeLayout.class);
    safe2LayoutWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.safe2IvBack = null;
    target.safe2LayoutChangePassword = null;
    target.safe2TvPhoneBind = null;
    target.safe2LayoutPhoneBind = null;
    target.safe2TvXinlang = null;
    target.safe2LayoutXinlang = null;
    target.safe2TvWechat = null;
    target.safe2LayoutWechat = null;

    // Detaching the listeners releases the anonymous listeners, each of which holds target.
    safe2IvBackView.setOnClickListener(null);
    safe2IvBackView = null;
    safe2LayoutChangePasswordView.setOnClickListener(null);
    safe2LayoutChangePasswordView = null;
    safe2LayoutPhoneBindView.setOnClickListener(null);
    safe2LayoutPhoneBindView = null;
    safe2LayoutXinlangView.setOnClickListener(null);
    safe2LayoutXinlangView = null;
    safe2LayoutWechatView.setOnClickListener(null);
    safe2LayoutWechatView = null;

    // Cleared last so any later unbind throws.
    this.target = null;
  }
}
