/*
 * Looks up the three required header views of OfficialWebsiteActivity, casts each into the
 * matching field, and attaches a debouncing click listener that forwards to target.onClick. It
 * also keeps each raw view, so that unbind can later remove the listeners and clear the fields and
 * the target.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class OfficialWebsiteActivity_ViewBinding<T extends OfficialWebsiteActivity> implements Unbinder {
  /**
   * Cleared by unbind; it is also how a second unbind call is detected.
   */
  protected T target;

  /**
   * The raw views are kept separately from the target's fields so their listeners can still be
   * detached after those fields are nulled.
   */
  private View ivBackView;

  private View btnBackView;

  private View btnCloseView;

  public OfficialWebsiteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method if the layout lacks the
    // id, instead of returning null.
    view = finder.findRequiredView(source, R.id.official_website_iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.official_website_iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive too close to each other, so a double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.official_website_btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.official_website_btn_back, "field 'btnBack'", TextView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.official_website_btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.official_website_btn_close, "field 'btnClose'", TextView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnBack = null;
    target.btnClose = null;

    // Detaching the listeners stops the anonymous classes from keeping the activity reachable
    // through these views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    this.target = null;
  }
}
