/*
 * Looks up each view of a BusLineDetailActivity by id, stores it in the activity's fields and
 * wires the back icon to the activity's onClick; unbind reverses all of this. The findRequired
 * calls fail when an id is absent from the inflated layout, so every view listed here must exist.
 * The clickable view is also kept in its own field, so unbind can remove its listener after the
 * target's fields are cleared.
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

public class BusLineDetailActivity_ViewBinding<T extends BusLineDetailActivity> implements Unbinder {
  protected T target;

  private View buslinedetailIvBackView;

  public BusLineDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and appears in the error raised when
    // the view is missing.
    view = finder.findRequiredView(source, R.id.buslinedetail_iv_back, "field 'buslinedetailIvBack' and method 'onClick'");
    target.buslinedetailIvBack = finder.castView(view, R.id.buslinedetail_iv_back, "field 'buslinedetailIvBack'", ImageView.class);
    buslinedetailIvBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // previous one, so a double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.buslinedetailTvRoutename = finder.findRequiredViewAsType(source, R.id.buslinedetail_tv_routename, "field 'buslinedetailTvRoutename'", TextView.class);
    target.buslinedetailTvRouteline = finder.findRequiredViewAsType(source, R.id.buslinedetail_tv_routeline, "field 'buslinedetailTvRouteline'", TextView.class);
    target.buslineDetailTvTime = finder.findRequiredViewAsType(source, R.id.buslineDetail_tv_time, "field 'buslineDetailTvTime'", TextView.class);
    target.buslineDetailTvPrice = finder.findRequiredViewAsType(source, R.id.buslineDetail_tv_price, "field 'buslineDetailTvPrice'", TextView.class);
    target.buslineDetailTvDate = finder.findRequiredViewAsType(source, R.id.buslineDetail_tv_date, "field 'buslineDetailTvDate'", TextView.class);
    target.buslinedetailRecy = finder.findRequiredViewAsType(source, R.id.buslinedetail_recy, "field 'buslinedetailRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buslinedetailIvBack = null;
    target.buslinedetailTvRoutename = null;
    target.buslinedetailTvRouteline = null;
    target.buslineDetailTvTime = null;
    target.buslineDetailTvPrice = null;
    target.buslineDetailTvDate = null;
    target.buslinedetailRecy = null;

    buslinedetailIvBackView.setOnClickListener(null);
    buslinedetailIvBackView = null;

    this.target = null;
  }
}
