/*
 * Injects ReleaseActivity's views and click handling for ButterKnife. The constructor looks up
 * each required view by id, casts it into the matching activity field, and routes clicks on the
 * back and more images to the activity's onClick through debouncing listeners. The two clickable
 * views are also kept here so that unbind can detach their listeners. unbind then nulls every
 * injected field and the stored target.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.viewpager.SViewPager;
import com.lantanor.ahd.R;

public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View releaseIvBackView;

  private View releaseTitleMoreView;

  /**
   * Each description string names the field, and for clickable views also the method, that the
   * lookup serves, so a missing or mistyped id can be traced to its binding.
   */
  public ReleaseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.release_iv_back, "field 'releaseIvBack' and method 'onClick'");
    target.releaseIvBack = finder.castView(view, R.id.release_iv_back, "field 'releaseIvBack'", ImageView.class);
    releaseIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.releaseIndicator = finder.findRequiredViewAsType(source, R.id.release_indicator, "field 'releaseIndicator'", ScrollIndicatorView.class);
    view = finder.findRequiredView(source, R.id.release_title_more, "field 'releaseTitleMore' and method 'onClick'");
    target.releaseTitleMore = finder.castView(view, R.id.release_title_more, "field 'releaseTitleMore'", ImageView.class);
    releaseTitleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.releasePager = finder.findRequiredViewAsType(source, R.id.release_pager, "field 'releasePager'", SViewPager.class);
    target.releaseTitle = finder.findRequiredViewAsType(source, R.id.release_title, "field 'releaseTitle'", TextView.class);
    target.releaseLl1 = finder.findRequiredViewAsType(source, R.id.release_ll1, "field 'releaseLl1'", LinearLayout.class);
    target.releaseBtnBack = finder.findRequiredViewAsType(source, R.id.release_btn_back, "field 'releaseBtnBack'", TextView.class);
    target.releaseBtnClose = finder.findRequiredViewAsType(source, R.id.release_btn_close, "field 'releaseBtnClose'", TextView.class);
    target.releaseLl2 = finder.findRequiredViewAsType(source, R.id.release_ll2, "field 'releaseLl2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.releaseIvBack = null;
    target.releaseIndicator = null;
    target.releaseTitleMore = null;
    target.releasePager = null;
    target.releaseTitle = null;
    target.releaseLl1 = null;
    target.releaseBtnBack = null;
    target.releaseBtnClose = null;
    target.releaseLl2 = null;

    // Detaching the listeners drops their captured reference to the activity.
    releaseIvBackView.setOnClickListener(null);
    releaseIvBackView = null;
    releaseTitleMoreView.setOnClickListener(null);
    releaseTitleMoreView = null;

    this.target = null;
  }
}
