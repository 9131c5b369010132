/*
 * Binds five views of the feedback layout to SystemFeedBackActivity's fields and sends back-icon
 * taps to its onClick(View). Every lookup is required, so a missing id or a wrong view type fails
 * while the binding is constructed. unbind reverses each assignment and may be called only once.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class SystemFeedBackActivity_ViewBinding<T extends SystemFeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from the target's field so unbind can still remove the listener after that field is
   * cleared.
   */
  private View sysfeedbackIvBackView;

  public SystemFeedBackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.sysfeedbackIvBack = finder.castView(view = finder.findRequiredView(
        source, R.id.sysfeedback_iv_back, "field 'sysfeedbackIvBack' and method 'onClick'"), R.id.sysfeedback_iv_back, "field 'sysfeedbackIvBack'", ImageView.class);
    sysfeedbackIvBackView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so onClick can compare its id with sysfeedback_iv_back.
        target.onClick(p0);
      }
    });
    target.feedbackMy = finder.findRequiredViewAsType(source, R.id.feedback_my, "field 'feedbackMy'", TextView.class);
    target.myfeedbackTime = finder.findRequiredViewAsType(source, R.id.myfeedback_time, "field 'myfeedbackTime'", TextView.class);
    target.feedbackSys = finder.findRequiredViewAsType(source, R.id.feedback_sys, "field 'feedbackSys'", TextView.class);
    target.sysfeedbackTime = finder.findRequiredViewAsType(source, R.id.sysfeedback_time, "field 'sysfeedbackTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target becomes null at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sysfeedbackIvBack = null;
    target.feedbackMy = null;
    target.myfeedbackTime = null;
    target.feedbackSys = null;
    target.sysfeedbackTime = null;

    sysfeedbackIvBackView.setOnClickListener(null);
    sysfeedbackIvBackView = null;

    this.target = null;
  }
}
