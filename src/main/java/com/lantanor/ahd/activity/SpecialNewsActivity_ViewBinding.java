/*
 * Connects the views of a SpecialNewsActivity layout to that activity's fields and sends back-icon
 * taps to its no-argument onClick. The constructor fills the target's fields once from the given
 * source. unbind nulls those fields, detaches the click listener and clears the target, so a
 * second unbind throws.
 */
package com.lantanor.ahd.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class SpecialNewsActivity_ViewBinding<T extends SpecialNewsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so that unbind can still reach the back view and remove its
   * listener after that field has been set to null.
   */
  private View specialNewsIvBackView;

  public SpecialNewsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.specialNewsIvBack = finder.castView(view = finder.findRequiredView(
        source, R.id.special_news_iv_back, "field 'specialNewsIvBack' and method 'onClick'"), R.id.special_news_iv_back, "field 'specialNewsIvBack'", ImageView.class);
    specialNewsIvBackView = view;
    // Butter Knife's debouncing listener drops a tap that arrives before the previous one has been
    // handled, so onClick is not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.specialNewsImg = finder.findRequiredViewAsType(source, R.id.special_news_img, "field 'specialNewsImg'", ImageView.class);
    target.specialNewsTitle = finder.findRequiredViewAsType(source, R.id.special_news_title, "field 'specialNewsTitle'", TextView.class);
    target.specialNewsContent = finder.findRequiredViewAsType(source, R.id.special_news_content, "field 'specialNewsContent'", TextView.class);
    target.specialNewsRecy = finder.findRequiredViewAsType(source, R.id.special_news_recy, "field 'specialNewsRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is set to null only at the end of a completed unbind, so a repeated call stops
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.specialNewsIvBack = null;
    target.specialNewsImg = null;
    target.specialNewsTitle = null;
    target.specialNewsContent = null;
    target.specialNewsRecy = null;

    specialNewsIvBackView.setOnClickListener(null);
    specialNewsIvBackView = null;

    this.target = null;
  }
}
