/*
 * Binds RegisterActivity's views: the constructor looks up each id in source via Finder and
 * assigns the typed views to target. It also attaches debounced listeners that forward to
 * target.onClick for the back button, the next step, the code button and the privacy-policy text.
 * The checkbox and the code and phone inputs are bound without listeners, so onClick receives only
 * those four ids. unbind nulls every target field, detaches the four listeners and then clears
 * target, after which another unbind throws.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach its listener; the three input views have no such field.
   */
  private View registerIvBackView;

  private View registerNextView;

  private View registerBtnCodeView;

  private View privacypolicyView;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Any id missing from the layout makes findRequiredView throw with this description, so
    // binding fails at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.register_iv_back, "field 'registerIvBack' and method 'onClick'");
    target.registerIvBack = finder.castView(view, R.id.register_iv_back, "field 'registerIvBack'", ImageView.class);
    registerIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_next, "field 'registerNext' and method 'onClick'");
    target.registerNext = finder.castView(view, R.id.register_next, "field 'registerNext'", TextView.class);
    registerNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_btn_code, "field 'registerBtnCode' and method 'onClick'");
    // This view must be a Button in the layout; any other type fails castView here.
    target.registerBtnCode = finder.castView(view, R.id.register_btn_code, "field 'registerBtnCode'", Button.class);
    registerBtnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacypolicy, "field 'privacypolicy' and method 'onClick'");
    target.privacypolicy = finder.castView(view, R.id.privacypolicy, "field 'privacypolicy'", TextView.class);
    privacypolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three inputs are bound by type with no listener; each lookup stands alone, so their
    // position after the clickable views has no effect.
    target.registerCheckbox = finder.findRequiredViewAsType(source, R.id.register_checkbox, "field 'registerCheckbox'", CheckBox.class);
    target.registerCode = finder.findRequiredViewAsType(source, R.id.register_code, "field 'registerCode'", EditText.class);
    target.registerPhone = finder.findRequiredViewAsType(source, R.id.register_phone, "field 'registerPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerIvBack = null;
    target.registerNext = null;
    target.registerBtnCode = null;
    target.privacypolicy = null;
    target.registerCheckbox = null;
    target.registerCode = null;
    target.registerPhone = null;

    // Removing the listeners drops the anonymous classes that hold target.
    registerIvBackView.setOnClickListener(null);
    registerIvBackView = null;
    registerNextView.setOnClickListener(null);
    registerNextView = null;
    registerBtnCodeView.setOnClickListener(null);
    registerBtnCodeView = null;
    privacypolicyView.setOnClickListener(null);
    privacypolicyView = null;

    this.target = null;
  }
}
