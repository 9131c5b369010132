/*
 * Binds SafeActivity's profile-edit views. The constructor looks up each id in source via Finder,
 * stores the typed views in target's fields and gives twelve views a debounced listener that
 * forwards to target.onClick. For sex, birth and work, both the row layout and its text view are
 * clickable, and the head layout, head image and default head are clickable too, so onClick
 * receives several ids for one action and has to treat each one. The name, username and idcard
 * rows and their EditTexts are bound without listeners. unbind nulls all eighteen fields, detaches
 * the twelve listeners and clears target, and a second call throws.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;
import com.lantanor.ahd.view.CircularImage;

public class SafeActivity_ViewBinding<T extends SafeActivity> implements Unbinder {
  protected T target;

  /**
   * Twelve private references, one per clickable view, used only by unbind to detach listeners.
   */
  private View safeIvBackView;

  private View safeLayoutHeadView;

  private View safeIvHeadView;

  private View safeDeaultHeadView;

  private View safeLayoutSexView;

  private View safeTvSexView;

  private View safeLayoutBirthView;

  private View safeTvBirthView;

  private View safeLayoutWorkView;

  private View safeTvWorkView;

  private View safeOkView;

  private View safeLogoutView;

  public SafeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from source, so every id
    // here has to exist in the layout.
    view = finder.findRequiredView(source, R.id.safe_iv_back, "field 'safeIvBack' and method 'onClick'");
    target.safeIvBack = finder.castView(view, R.id.safe_iv_back, "field 'safeIvBack'", ImageView.class);
    safeIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_layout_head, "field 'safeLayoutHead' and method 'onClick'");
    target.safeLayoutHead = finder.castView(view, R.id.safe_layout_head, "field 'safeLayoutHead'", RelativeLayout.class);
    safeLayoutHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_iv_head, "field 'safeIvHead' and method 'onClick'");
    // The head must be a CircularImage; castView fails with the field name if another type sits at
    // this id.
    target.safeIvHead = finder.castView(view, R.id.safe_iv_head, "field 'safeIvHead'", CircularImage.class);
    safeIvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_deault_head, "field 'safeDeaultHead' and method 'onClick'");
    target.safeDeaultHead = finder.castView(view, R.id.safe_deault_head, "field 'safeDeaultHead'", ImageView.class);
    safeDeaultHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name and username rows and their EditTexts are bound by type without listeners, so
    // onClick never sees these ids.
    target.safeLayoutName = finder.findRequiredViewAsType(source, R.id.safe_layout_name, "field 'safeLayoutName'", RelativeLayout.class);
    target.safeEtName = finder.findRequiredViewAsType(source, R.id.safe_et_name, "field 'safeEtName'", EditText.class);
    target.safeLayoutUsername = finder.findRequiredViewAsType(source, R.id.safe_layout_username, "field 'safeLayoutUsername'", RelativeLayout.class);
    target.safeEtUsername = finder.findRequiredViewAsType(source, R.id.safe_et_username, "field 'safeEtUsername'", EditText.class);
    view = finder.findRequiredView(source, R.id.safe_layout_sex, "field 'safeLayoutSex' and method 'onClick'");
    target.safeLayoutSex = finder.castView(view, R.id.safe_layout_sex, "field 'safeLayoutSex'", RelativeLayout.class);
    safeLayoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sex text view forwards to the same onClick as its row, so a tap on either one arrives
    // with a different id.
    view = finder.findRequiredView(source, R.id.safe_tv_sex, "field 'safeTvSex' and method 'onClick'");
    target.safeTvSex = finder.castView(view, R.id.safe_tv_sex, "field 'safeTvSex'", TextView.class);
    safeTvSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_layout_birth, "field 'safeLayoutBirth' and method 'onClick'");
    target.safeLayoutBirth = finder.castView(view, R.id.safe_layout_birth, "field 'safeLayoutBirth'", RelativeLayout.class);
    safeLayoutBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_tv_birth, "field 'safeTvBirth' and method 'onClick'");
    target.safeTvBirth = finder.castView(view, R.id.safe_tv_birth, "field 'safeTvBirth'", TextView.class);
    safeTvBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_layout_work, "field 'safeLayoutWork' and method 'onClick'");
    target.safeLayoutWork = finder.castView(view, R.id.safe_layout_work, "field 'safeLayoutWork'", RelativeLayout.class);
    safeLayoutWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_tv_work, "field 'safeTvWork' and method 'onClick'");
    target.safeTvWork = finder.castView(view, R.id.safe_tv_work, "field 'safeTvWork'", TextView.class);
    safeTvWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The idcard row and its field are likewise bound with no listener.
    target.safeLayoutIdcard = finder.findRequiredViewAsType(source, R.id.safe_layout_idcard, "field 'safeLayoutIdcard'", RelativeLayout.class);
    target.safeEtIdcard = finder.findRequiredViewAsType(source, R.id.safe_et_idcard, "field 'safeEtIdcard'", EditText.class);
    // The save and logout controls are TextViews, so castView expects a TextView at both ids.
    view = finder.findRequiredView(source, R.id.safe_ok, "field 'safeOk' and method 'onClick'");
    target.safeOk = finder.castView(view, R.id.safe_ok, "field 'safeOk'", TextView.class);
    safeOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.safe_logout, "field 'safeLogout' and method 'onClick'");
    target.safeLogout = finder.castView(view, R.id.safe_logout, "field 'safeLogout'", TextView.class);
    safeLogoutView = view;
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
    // A null target means unbind has already run; the call throws instead of touching cleared
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so the activity no longer holds the views.
    target.safeIvBack = null;
    target.safeLayoutHead = null;
    target.safeIvHead = null;
    target.safeDeaultHead = null;
    target.safeLayoutName = null;
    target.safeEtName = null;
    target.safeLayoutUsername = null;
    target.safeEtUsername = null;
    target.safeLayoutSex = null;
    target.safeTvSex = null;
    target.safeLayoutBirth = null;
    target.safeTvBirth = null;
    target.safeLayoutWork = null;
    target.safeTvWork = null;
    target.safeLayoutIdcard = null;
    target.safeEtIdcard = null;
    target.safeOk = null;
    target.safeLogout = null;

    // Each listener captures target, so removing them lets the activity be collected.
    safeIvBackView.setOnClickListener(null);
    safeIvBackView = null;
    safeLayoutHeadView.setOnClickListener(null);
    safeLayoutHeadView = null;
    safeIvHeadView.setOnClickListener(null);
    safeIvHeadView = null;
    safeDeaultHeadView.setOnClickListener(null);
    safeDeaultHeadView = null;
    safeLayoutSexView.setOnClickListener(null);
    safeLayoutSexView = null;
    safeTvSexView.setOnClickListener(null);
    safeTvSexView = null;
    safeLayoutBirthView.setOnClickListener(null);
    safeLayoutBirthView = null;
    safeTvBirthView.setOnClickListener(null);
    safeTvBirthView = null;
    safeLayoutWorkView.setOnClickListener(null);
    safeLayoutWorkView = null;
    safeTvWorkView.setOnClickListener(null);
    safeTvWorkView = null;
    safeOkView.setOnClickListener(null);
    safeOkView = null;
    safeLogoutView.setOnClickListener(null);
    safeLogoutView = null;

    // Clearing target last arms the guard above for any further call.
    this.target = null;
  }
}
