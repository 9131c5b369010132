/*
 * Binds RecommendActivity's back button, name field and submit button. The constructor looks up
 * each id, and clicks on the back and submit views reach target.onClick through debounced
 * listeners. unbind clears the fields, removes those two listeners and refuses a second call.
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

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  private View recommendIvBackView;

  private View recommendSubmitView;

  public RecommendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.recommend_iv_back, "field 'recommendIvBack' and method 'onClick'");
    target.recommendIvBack = finder.castView(view, R.id.recommend_iv_back, "field 'recommendIvBack'", ImageView.class);
    recommendIvBackView = view;
    // Both listeners capture target, so they keep the activity reachable until unbind removes
    // them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name field is bound by type with no listener, so onClick only ever sees the back and
    // submit ids.
    target.recommendName = finder.findRequiredViewAsType(source, R.id.recommend_name, "field 'recommendName'", EditText.class);
    view = finder.findRequiredView(source, R.id.recommend_submit, "field 'recommendSubmit' and method 'onClick'");
    target.recommendSubmit = finder.castView(view, R.id.recommend_submit, "field 'recommendSubmit'", TextView.class);
    recommendSubmitView = view;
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
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recommendIvBack = null;
    target.recommendName = null;
    target.recommendSubmit = null;

    recommendIvBackView.setOnClickListener(null);
    recommendIvBackView = null;
    recommendSubmitView.setOnClickListener(null);
    recommendSubmitView = null;

    this.target = null;
  }
}
