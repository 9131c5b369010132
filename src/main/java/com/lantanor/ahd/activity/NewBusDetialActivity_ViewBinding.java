/*
 * Binds the activity's views and click handlers by id and clears them again on unbind. The
 * constructor looks up each of the ten views as a required view and casts it to its field's type.
 * For the back image and the change layout it also keeps the view and installs a listener that
 * forwards to target.onClick. unbind nulls those fields and listeners and then releases the
 * target, so it can run once.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class NewBusDetialActivity_ViewBinding<T extends NewBusDetialActivity> implements Unbinder {
  /**
   * Held until unbind so the listeners and field clearing can reach the activity; null afterwards.
   */
  protected T target;

  private View busDetailIvBackView;

  private View busDetailLlChangeView;

  public NewBusDetialActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error ButterKnife raises when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.bus_detail_iv_back, "field 'busDetailIvBack' and method 'onClick'");
    target.busDetailIvBack = finder.castView(view, R.id.bus_detail_iv_back, "field 'busDetailIvBack'", ImageView.class);
    // Kept so unbind can remove the listener after the activity's field has already been set to
    // null.
    busDetailIvBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick passes the view to the
    // activity's single onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.busDetailTvBeginstop = finder.findRequiredViewAsType(source, R.id.bus_detail_tv_beginstop, "field 'busDetailTvBeginstop'", TextView.class);
    target.busDetailTvBegintime = finder.findRequiredViewAsType(source, R.id.bus_detail_tv_begintime, "field 'busDetailTvBegintime'", TextView.class);
    target.busDetailTvEndstop = finder.findRequiredViewAsType(source, R.id.bus_detail_tv_endstop, "field 'busDetailTvEndstop'", TextView.class);
    target.busDetailTvEndtime = finder.findRequiredViewAsType(source, R.id.bus_detail_tv_endtime, "field 'busDetailTvEndtime'", TextView.class);
    target.busDetailTvCbeginstop = finder.findRequiredViewAsType(source, R.id.bus_detail_tv_cbeginstop, "field 'busDetailTvCbeginstop'", TextView.class);
    target.busDetailTvCendstop = finder.findRequiredViewAsType(source, R.id.bus_detail_tv_cendstop, "field 'busDetailTvCendstop'", TextView.class);
    // The change layout is bound the same way as the back image, both field and click forwarding.
    view = finder.findRequiredView(source, R.id.bus_detail_ll_change, "field 'busDetailLlChange' and method 'onClick'");
    target.busDetailLlChange = finder.castView(view, R.id.bus_detail_ll_change, "field 'busDetailLlChange'", LinearLayout.class);
    busDetailLlChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.busDetailTvLinename = finder.findRequiredViewAsType(source, R.id.bus_detail_tv_linename, "field 'busDetailTvLinename'", TextView.class);
    target.busDetailExpan = finder.findRequiredViewAsType(source, R.id.bus_detail_expan, "field 'busDetailExpan'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.busDetailIvBack = null;
    target.busDetailTvBeginstop = null;
    target.busDetailTvBegintime = null;
    target.busDetailTvEndstop = null;
    target.busDetailTvEndtime = null;
    target.busDetailTvCbeginstop = null;
    target.busDetailTvCendstop = null;
    target.busDetailLlChange = null;
    target.busDetailTvLinename = null;
    target.busDetailExpan = null;

    // Removing the listeners drops the hold the anonymous listeners keep on target.
    busDetailIvBackView.setOnClickListener(null);
    busDetailIvBackView = null;
    busDetailLlChangeView.setOnClickListener(null);
    busDetailLlChangeView = null;

    this.target = null;
  }
}
