/*
 * Connects RePasswordActivity's view fields to the inflated layout and routes clicks on the back
 * arrow and submit button to its onClick. The constructor looks up every view by id and keeps the
 * two clickable views so that unbind can detach their listeners. Unbind then nulls every reference
 * and can succeed only once.
 */
package com.lantanor.ahd.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class RePasswordActivity_ViewBinding<T extends RePasswordActivity> implements Unbinder {
  protected T target;

  private View repasswordIvBackView;

  private View repasswordSubmitView;

  @UiThread
  public RePasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a renamed
    // view breaks at bind time instead of on the first click.
    view = finder.findRequiredView(source, R.id.repassword_iv_back, "field 'repasswordIvBack' and method 'onClick'");
    target.repasswordIvBack = finder.castView(view, R.id.repassword_iv_back, "field 'repasswordIvBack'", ImageView.class);
    repasswordIvBackView = view;
    // DebouncingOnClickListener ignores a click that lands right after another, so a quick double
    // tap is not handed to onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.repasswordOldpassword = finder.findRequiredViewAsType(source, R.id.repassword_oldpassword, "field 'repasswordOldpassword'", EditText.class);
    target.repasswordNewpassword = finder.findRequiredViewAsType(source, R.id.repassword_newpassword, "field 'repasswordNewpassword'", EditText.class);
    target.repasswordNewpasswords = finder.findRequiredViewAsType(source, R.id.repassword_newpasswords, "field 'repasswordNewpasswords'", EditText.class);
    view = finder.findRequiredView(source, R.id.repassword_submit, "field 'repasswordSubmit' and method 'onClick'");
    target.repasswordSubmit = finder.castView(view, R.id.repassword_submit, "field 'repasswordSubmit'", TextView.class);
    repasswordSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.repasswordIvBack = null;
    target.repasswordOldpassword = null;
    target.repasswordNewpassword = null;
    target.repasswordNewpasswords = null;
    target.repasswordSubmit = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // listeners that point back at the activity.
    repasswordIvBackView.setOnClickListener(null);
    repasswordIvBackView = null;
    repasswordSubmitView.setOnClickListener(null);
    repasswordSubmitView = null;

    this.target = null;
  }
}
