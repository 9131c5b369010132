/*
 * Connects PhoneBindActivity to its layout. The constructor looks up each required view by id,
 * casts it and stores it in the matching activity field. For four clickable views it also installs
 * a debouncing listener that forwards to the activity's onClick. Those four views are kept here so
 * unbind can remove their listeners after it nulls every activity field. unbind may run only once
 * per instance, because it clears target and throws if called again.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class PhoneBindActivity_ViewBinding<T extends PhoneBindActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * This view and the three below are kept only so unbind can detach their click listeners.
   */
  private View phoneBindIvBackView;

  private View phoneBindBtnCodeView;

  private View registerNextView;

  private View bindPrivacypolicyView;

  public PhoneBindActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id. The text names
    // both the field and onClick because this view serves both roles.
    view = finder.findRequiredView(source, R.id.phone_bind_iv_back, "field 'phoneBindIvBack' and method 'onClick'");
    target.phoneBindIvBack = finder.castView(view, R.id.phone_bind_iv_back, "field 'phoneBindIvBack'", ImageView.class);
    phoneBindIvBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap generally reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are found and cast in a single call.
    target.phoneBindBindState = finder.findRequiredViewAsType(source, R.id.phone_bind_bind_state, "field 'phoneBindBindState'", TextView.class);
    target.phoneBindPhoneShow = finder.findRequiredViewAsType(source, R.id.phone_bind_phone_show, "field 'phoneBindPhoneShow'", TextView.class);
    target.phoneBindPhone = finder.findRequiredViewAsType(source, R.id.phone_bind_phone, "field 'phoneBindPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.phone_bind_btn_code, "field 'phoneBindBtnCode' and method 'onClick'");
    target.phoneBindBtnCode = finder.castView(view, R.id.phone_bind_btn_code, "field 'phoneBindBtnCode'", Button.class);
    phoneBindBtnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneBindCode = finder.findRequiredViewAsType(source, R.id.phone_bind_code, "field 'phoneBindCode'", EditText.class);
    view = finder.findRequiredView(source, R.id.register_next, "field 'registerNext' and method 'onClick'");
    target.registerNext = finder.castView(view, R.id.register_next, "field 'registerNext'", TextView.class);
    registerNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imagePhoneBind = finder.findRequiredViewAsType(source, R.id.image_phone_bind, "field 'imagePhoneBind'", ImageView.class);
    target.phonePassword = finder.findRequiredViewAsType(source, R.id.phone_bind_password, "field 'phonePassword'", EditText.class);
    target.phoneBindFirstNote = finder.findRequiredViewAsType(source, R.id.phone_bind_first_note, "field 'phoneBindFirstNote'", TextView.class);
    target.phonePassLayout = finder.findRequiredViewAsType(source, R.id.phone_bind_password_layout, "field 'phonePassLayout'", LinearLayout.class);
    // Stored as a plain View because the field has no narrower type.
    target.view = finder.findRequiredView(source, R.id.phone_bind_first_view, "field 'view'");
    target.bindCheckBox = finder.findRequiredViewAsType(source, R.id.bind_checkbox, "field 'bindCheckBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.bind_privacypolicy, "field 'bind_privacypolicy' and method 'onClick'");
    target.bind_privacypolicy = finder.castView(view, R.id.bind_privacypolicy, "field 'bind_privacypolicy'", TextView.class);
    bindPrivacypolicyView = view;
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
    // Guards against a second unbind, since target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneBindIvBack = null;
    target.phoneBindBindState = null;
    target.phoneBindPhoneShow = null;
    target.phoneBindPhone = null;
    target.phoneBindBtnCode = null;
    target.phoneBindCode = null;
    target.registerNext = null;
    target.imagePhoneBind = null;
    target.phonePassword = null;
    target.phoneBindFirstNote = null;
    target.phonePassLayout = null;
    target.view = null;
    target.bindCheckBox = null;
    target.bind_privacypolicy = null;

    // Listeners are removed through the retained views, because the activity fields were already
    // nulled above.
    phoneBindIvBackView.setOnClickListener(null);
    phoneBindIvBackView = null;
    phoneBindBtnCodeView.setOnClickListener(null);
    phoneBindBtnCodeView = null;
    registerNextView.setOnClickListener(null);
    registerNextView = null;
    bindPrivacypolicyView.setOnClickListener(null);
    bindPrivacypolicyView = null;

    this.target = null;
  }
}
