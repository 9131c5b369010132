/*
 * Binds LifeActivity's views from source and routes clicks on seven of them to target.onClick: the
 * two text buttons, the four category blocks and the back arrow. Each clickable view gets its own
 * debouncing listener. Its View is also kept in a private field, so unbind can remove the listener
 * after the target's fields are cleared. The swipe layout and the category underlines and labels
 * get fields only. unbind clears all sixteen target fields, then the listeners, and throws if
 * called twice.
 */
package com.lantanor.ahd.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

/**
 * The type parameter lets a subclass of LifeActivity use this binding; target is held until
 * unbind.
 */
public class LifeActivity_ViewBinding<T extends LifeActivity> implements Unbinder {
  protected T target;
  /**
   * These seven fields hold the same views as the target's clickable fields, kept separately so
   * unbind can still reach them.
   */
  private View btnBackView;
  private View btnCloseView;
  private View lifeSamecityView;
  private View lifeFoodView;
  private View lifePlayView;
  private View lifeLiveView;
  private View lifeIvBackView;

  public LifeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description text when the id is missing from source;
    // castView then checks that the view is a TextView before it is stored.
    view = finder.findRequiredView(source, R.id.life_btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.life_btn_back, "field 'btnBack'", TextView.class);
    btnBackView = view;
    // Each view gets a separate listener, but all forward the clicked View, so target.onClick
    // tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.life_btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.life_btn_close, "field 'btnClose'", TextView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.life_samecity, "field 'lifeSamecity' and method 'onClick'");
    target.lifeSamecity = finder.castView(view, R.id.life_samecity, "field 'lifeSamecity'", LinearLayout.class);
    lifeSamecityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.life_food, "field 'lifeFood' and method 'onClick'");
    target.lifeFood = finder.castView(view, R.id.life_food, "field 'lifeFood'", LinearLayout.class);
    lifeFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step; no listener is attached.
    target.lifeSwipeLayout = finder.findRequiredViewAsType(source, R.id.life_swipe_layout, "field 'lifeSwipeLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.life_play, "field 'lifePlay' and method 'onClick'");
    target.lifePlay = finder.castView(view, R.id.life_play, "field 'lifePlay'", LinearLayout.class);
    lifePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.life_live, "field 'lifeLive' and method 'onClick'");
    target.lifeLive = finder.castView(view, R.id.life_live, "field 'lifeLive'", LinearLayout.class);
    lifeLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Underline images for the four categories get fields only, with no click handling.
    target.lifeSamecityLine = finder.findRequiredViewAsType(source, R.id.life_samecity_line, "field 'lifeSamecityLine'", ImageView.class);
    target.lifeFoodLine = finder.findRequiredViewAsType(source, R.id.life_food_line, "field 'lifeFoodLine'", ImageView.class);
    target.lifePlayLine = finder.findRequiredViewAsType(source, R.id.life_play_line, "field 'lifePlayLine'", ImageView.class);
    target.lifeLiveLine = finder.findRequiredViewAsType(source, R.id.life_live_line, "field 'lifeLiveLine'", ImageView.class);
    view = finder.findRequiredView(source, R.id.life_iv_back, "field 'lifeIvBack' and method 'onClick'");
    target.lifeIvBack = finder.castView(view, R.id.life_iv_back, "field 'lifeIvBack'", ImageView.class);
    lifeIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Category labels get fields only, like the underlines.
    target.lifeSamecityTv = finder.findRequiredViewAsType(source, R.id.life_samecity_tv, "field 'lifeSamecityTv'", TextView.class);
    target.lifeFoodTv = finder.findRequiredViewAsType(source, R.id.life_food_tv, "field 'lifeFoodTv'", TextView.class);
    target.lifePlayTv = finder.findRequiredViewAsType(source, R.id.life_play_tv, "field 'lifePlayTv'", TextView.class);
    target.lifeLiveTv = finder.findRequiredViewAsType(source, R.id.life_live_tv, "field 'lifeLiveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first; the listeners below are removed through this binding's own
    // View references, which is why those are kept.
    target.btnBack = null;
    target.btnClose = null;
    target.lifeSamecity = null;
    target.lifeFood = null;
    target.lifeSwipeLayout = null;
    target.lifePlay = null;
    target.lifeLive = null;
    target.lifeSamecityLine = null;
    target.lifeFoodLine = null;
    target.lifePlayLine = null;
    target.lifeLiveLine = null;
    target.lifeIvBack = null;
    target.lifeSamecityTv = null;
    target.lifeFoodTv = null;
    target.lifePlayTv = null;
    target.lifeLiveTv = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    lifeSamecityView.setOnClickListener(null);
    lifeSamecityView = null;
    lifeFoodView.setOnClickListener(null);
    lifeFoodView = null;
    lifePlayView.setOnClickListener(null);
    lifePlayView = null;
    lifeLiveView.setOnClickListener(null);
    lifeLiveView = null;
    lifeIvBackView.setOnClickListener(null);
    lifeIvBackView = null;

    // Clearing target marks the binding as unbound for the check above.
    this.target = null;
  }
}
