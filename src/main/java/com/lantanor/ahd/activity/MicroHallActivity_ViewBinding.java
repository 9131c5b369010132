/*
 * Binds four views of a MicroHallActivity, two images and two text views, and sends clicks from
 * all of them to its single onClick method. The constructor finds each view by id, checks its
 * type, stores it in the activity field, keeps a private copy and attaches a debouncing listener.
 * unbind nulls the fields, detaches the listeners and clears target, and throws if called a second
 * time.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class MicroHallActivity_ViewBinding<T extends MicroHallActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View ivShareView;

  private View btnBackView;

  private View btnCloseView;

  public MicroHallActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws here with the description. No instance is then
    // returned for unbind.
    view = finder.findRequiredView(source, R.id.micro_hall_iv_back, "field 'microHallIvBack' and method 'onClick'");
    target.microHallIvBack = finder.castView(view, R.id.micro_hall_iv_back, "field 'microHallIvBack'", ImageView.class);
    ivBackView = view;
    // Each listener forwards to the same target.onClick, so the activity tells the four views
    // apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.micro_hall_iv_share, "field 'microHallIvShare' and method 'onClick'");
    target.microHallIvShare = finder.castView(view, R.id.micro_hall_iv_share, "field 'microHallIvShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The text views are bound exactly like the image views, each with its own listener.
    view = finder.findRequiredView(source, R.id.micro_btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.micro_btn_back, "field 'btnBack'", TextView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.micro_btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.micro_btn_close, "field 'btnClose'", TextView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeated calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.microHallIvBack = null;
    target.microHallIvShare = null;
    target.btnBack = null;
    target.btnClose = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;

    // target is cleared last, after the views have lost their listeners, leaving nothing that
    // refers back to the activity.
    this.target = null;
  }
}
