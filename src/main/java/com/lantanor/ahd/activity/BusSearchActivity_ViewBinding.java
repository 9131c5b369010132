/*
 * Looks up the back icon, the autocomplete box, the container and the search icon of a
 * BusSearchActivity by id and stores them in its fields. Clicks on the back icon are forwarded to
 * the activity's onClick. unbind nulls those fields, removes the click listener through the
 * separately kept view, and throws if it is called twice.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class BusSearchActivity_ViewBinding<T extends BusSearchActivity> implements Unbinder {
  protected T target;

  private View busIvBackView;

  public BusSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.bus_iv_back, "field 'busIvBack' and method 'onClick'");
    target.busIvBack = finder.castView(view, R.id.bus_iv_back, "field 'busIvBack'", ImageView.class);
    busIvBackView = view;
    // Debounced, so clicks arriving before the main thread has handled the previous one are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.busAutoTv = finder.findRequiredViewAsType(source, R.id.bus_auto_tv, "field 'busAutoTv'", AutoCompleteTextView.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.busSearchImg = finder.findRequiredViewAsType(source, R.id.bus_search_img, "field 'busSearchImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.busIvBack = null;
    target.busAutoTv = null;
    target.linearLayout = null;
    target.busSearchImg = null;

    busIvBackView.setOnClickListener(null);
    busIvBackView = null;

    this.target = null;
  }
}
