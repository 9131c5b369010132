/*
 * Wires a SettingActivity to its layout. The constructor looks up twelve required views and stores
 * each one in the matching field of target. It also keeps its own reference to each view and
 * attaches a debounced click listener that passes the clicked view to target.onClick. unbind
 * reverses this: it nulls the activity's fields, detaches every listener and drops target. It must
 * run after the constructor has completed, and calling it a second time throws.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these View fields keeps a bound view so unbind can still remove its click listener
   * after the activity's own field has been cleared.
   */
  private View SettingIvBackView;

  private View settingPushView;

  private View settingLayoutPushView;

  private View settingTvClearView;

  private View settingLayoutClearView;

  private View settingLayoutNewUserView;

  private View settingLayoutAboutView;

  private View settingLayoutPolicyView;

  private View settingLayoutPersonalView;

  private View settingLayoutHelpView;

  private View settingLogoutView;

  private View settingCancelView;

  /**
   * The finder searches source for the ids and stores the results on target; the constructor must
   * finish before unbind, since unbind dereferences every saved view.
   */
  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method for that error message.
    view = finder.findRequiredView(source, R.id.Setting_iv_back, "field 'SettingIvBack' and method 'onClick'");
    // castView checks the found view against ImageView and throws if the layout uses another type
    // there.
    target.SettingIvBack = finder.castView(view, R.id.Setting_iv_back, "field 'SettingIvBack'", ImageView.class);
    SettingIvBackView = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same onClick with the clicked view, so the activity tells
        // them apart by view id.
        target.onClick(p0);
      }
    });
    // The push icon and the row around it in the next block are bound separately; a tap on either
    // reaches onClick, each passing its own view.
    view = finder.findRequiredView(source, R.id.setting_push, "field 'settingPush' and method 'onClick'");
    target.settingPush = finder.castView(view, R.id.setting_push, "field 'settingPush'", ImageView.class);
    settingPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_push, "field 'settingLayoutPush' and method 'onClick'");
    target.settingLayoutPush = finder.castView(view, R.id.setting_layout_push, "field 'settingLayoutPush'", LinearLayout.class);
    settingLayoutPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_tv_clear, "field 'settingTvClear' and method 'onClick'");
    target.settingTvClear = finder.castView(view, R.id.setting_tv_clear, "field 'settingTvClear'", TextView.class);
    settingTvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_clear, "field 'settingLayoutClear' and method 'onClick'");
    target.settingLayoutClear = finder.castView(view, R.id.setting_layout_clear, "field 'settingLayoutClear'", LinearLayout.class);
    settingLayoutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_newUser, "field 'settingLayoutNewUser' and method 'onClick'");
    target.settingLayoutNewUser = finder.castView(view, R.id.setting_layout_newUser, "field 'settingLayoutNewUser'", LinearLayout.class);
    settingLayoutNewUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_about, "field 'settingLayoutAbout' and method 'onClick'");
    target.settingLayoutAbout = finder.castView(view, R.id.setting_layout_about, "field 'settingLayoutAbout'", LinearLayout.class);
    settingLayoutAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_policy, "field 'settingLayoutPolicy' and method 'onClick'");
    target.settingLayoutPolicy = finder.castView(view, R.id.setting_layout_policy, "field 'settingLayoutPolicy'", LinearLayout.class);
    settingLayoutPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_personal, "field 'settingLayoutPersonal' and method 'onClick'");
    target.settingLayoutPersonal = finder.castView(view, R.id.setting_layout_personal, "field 'settingLayoutPersonal'", LinearLayout.class);
    settingLayoutPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout_help, "field 'settingLayoutHelp' and method 'onClick'");
    target.settingLayoutHelp = finder.castView(view, R.id.setting_layout_help, "field 'settingLayoutHelp'", LinearLayout.class);
    settingLayoutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_logout, "field 'settingLogout' and method 'onClick'");
    target.settingLogout = finder.castView(view, R.id.setting_logout, "field 'settingLogout'", TextView.class);
    settingLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_cancel, "field 'settingCancel' and method 'onClick'");
    target.settingCancel = finder.castView(view, R.id.setting_cancel, "field 'settingCancel'", TextView.class);
    settingCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings in three steps: activity fields, then listeners, then target.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity no longer holds any of these views.
    target.SettingIvBack = null;
    target.settingPush = null;
    target.settingLayoutPush = null;
    target.settingTvClear = null;
    target.settingLayoutClear = null;
    target.settingLayoutNewUser = null;
    target.settingLayoutAbout = null;
    target.settingLayoutPolicy = null;
    target.settingLayoutPersonal = null;
    target.settingLayoutHelp = null;
    target.settingLogout = null;
    target.settingCancel = null;

    // Each listener captures target, so removing it stops a later click on a surviving view from
    // reaching the activity.
    SettingIvBackView.setOnClickListener(null);
    SettingIvBackView = null;
    settingPushView.setOnClickListener(null);
    settingPushView = null;
    settingLayoutPushView.setOnClickListener(null);
    settingLayoutPushView = null;
    settingTvClearView.setOnClickListener(null);
    settingTvClearView = null;
    settingLayoutClearView.setOnClickListener(null);
    settingLayoutClearView = null;
    settingLayoutNewUserView.setOnClickListener(null);
    settingLayoutNewUserView = null;
    settingLayoutAboutView.setOnClickListener(null);
    settingLayoutAboutView = null;
    settingLayoutPolicyView.setOnClickListener(null);
    settingLayoutPolicyView = null;
    settingLayoutPersonalView.setOnClickListener(null);
    settingLayoutPersonalView = null;
    settingLayoutHelpView.setOnClickListener(null);
    settingLayoutHelpView = null;
    settingLogoutView.setOnClickListener(null);
    settingLogoutView = null;
    settingCancelView.setOnClickListener(null);
    settingCancelView = null;

    // Cleared last so the check at the top trips on any later call.
    this.target = null;
  }
}
