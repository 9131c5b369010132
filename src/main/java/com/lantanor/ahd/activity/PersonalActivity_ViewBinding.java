/*
 * Connects PersonalActivity's fields to views in its layout. The constructor looks up each id in
 * source through Finder and stores the typed view in the matching field of target. For every
 * clickable view it also keeps its own reference and installs a debouncing listener that forwards
 * the click to target.onClick. unbind reverses this: it nulls the target's fields, removes each
 * stored listener and drops target, so it can run only once and only after construction. The
 * nickname view and the unread indicator are bound without listeners, so onClick never receives
 * their ids.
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
import com.lantanor.ahd.view.CircularImage;

/**
 * The type parameter lets one binding serve PersonalActivity or any subclass, whose onClick then
 * receives every forwarded click.
 */
public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as proof that it has already
   * run.
   */
  protected T target;

  /**
   * Each private view reference exists only so unbind can detach the listener set on it; views
   * bound without a listener get no such field.
   */
  private View psersonalIvBackView;

  private View personalIvHeadView;

  private View personalDeaultHeadView;

  private View personalLayoutRecommendFriendView;

  private View personalLayoutIsLandcollectView;

  private View personalLayoutCollectView;

  private View personalLayoutSafeView;

  private View personalLayoutMessageView;

  private View personalLayoutFeedbackView;

  private View personalLayoutRecommedView;

  private View personalLayoutSettingView;

  /**
   * Lookups run in a fixed sequence, and any single missing or mistyped view aborts the whole
   * binding.
   */
  public PersonalActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.psersonal_iv_back, "field 'psersonalIvBack' and method 'onClick'");
    // castView checks the found view against ImageView and reports the same field name if the type
    // differs.
    target.psersonalIvBack = finder.castView(view, R.id.psersonal_iv_back, "field 'psersonalIvBack'", ImageView.class);
    psersonalIvBackView = view;
    // Every listener forwards the clicked view to the same onClick, which has to tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_iv_head, "field 'personalIvHead' and method 'onClick'");
    // The head view must be a CircularImage; a plain ImageView under this id would fail the cast.
    target.personalIvHead = finder.castView(view, R.id.personal_iv_head, "field 'personalIvHead'", CircularImage.class);
    personalIvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_deault_head, "field 'personalDeaultHead' and method 'onClick'");
    target.personalDeaultHead = finder.castView(view, R.id.personal_deault_head, "field 'personalDeaultHead'", ImageView.class);
    personalDeaultHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound by type with no listener, so this text view's id never reaches onClick.
    target.personalTvNickname = finder.findRequiredViewAsType(source, R.id.personal_tv_nickname, "field 'personalTvNickname'", TextView.class);
    view = finder.findRequiredView(source, R.id.personal_layout_recommend_friend, "field 'personalLayoutRecommendFriend' and method 'onClick'");
    target.personalLayoutRecommendFriend = finder.castView(view, R.id.personal_layout_recommend_friend, "field 'personalLayoutRecommendFriend'", LinearLayout.class);
    personalLayoutRecommendFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout_IsLandcollect, "field 'personalLayoutIsLandcollect' and method 'onClick'");
    target.personalLayoutIsLandcollect = finder.castView(view, R.id.personal_layout_IsLandcollect, "field 'personalLayoutIsLandcollect'", LinearLayout.class);
    personalLayoutIsLandcollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout_collect, "field 'personalLayoutCollect' and method 'onClick'");
    target.personalLayoutCollect = finder.castView(view, R.id.personal_layout_collect, "field 'personalLayoutCollect'", LinearLayout.class);
    personalLayoutCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout_safe, "field 'personalLayoutSafe' and method 'onClick'");
    target.personalLayoutSafe = finder.castView(view, R.id.personal_layout_safe, "field 'personalLayoutSafe'", LinearLayout.class);
    personalLayoutSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout_message, "field 'personalLayoutMessage' and method 'onClick'");
    target.personalLayoutMessage = finder.castView(view, R.id.personal_layout_message, "field 'personalLayoutMessage'", LinearLayout.class);
    personalLayoutMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The unread indicator is looked up as a plain View and gets no listener.
    target.msgNoReadView = finder.findRequiredViewAsType(source, R.id.personal_msg_noread, "field 'msgNoReadView'", View.class);
    view = finder.findRequiredView(source, R.id.personal_layout_feedback, "field 'personalLayoutFeedback' and method 'onClick'");
    target.personalLayoutFeedback = finder.castView(view, R.id.personal_layout_feedback, "field 'personalLayoutFeedback'", LinearLayout.class);
    personalLayoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout_recommed, "field 'personalLayoutRecommed' and method 'onClick'");
    target.personalLayoutRecommed = finder.castView(view, R.id.personal_layout_recommed, "field 'personalLayoutRecommed'", LinearLayout.class);
    personalLayoutRecommedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_layout_setting, "field 'personalLayoutSetting' and method 'onClick'");
    target.personalLayoutSetting = finder.castView(view, R.id.personal_layout_setting, "field 'personalLayoutSetting'", LinearLayout.class);
    personalLayoutSettingView = view;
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
    // A second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first so the activity stops holding on to the views.
    target.psersonalIvBack = null;
    target.personalIvHead = null;
    target.personalDeaultHead = null;
    target.personalTvNickname = null;
    target.personalLayoutRecommendFriend = null;
    target.personalLayoutIsLandcollect = null;
    target.personalLayoutCollect = null;
    target.personalLayoutSafe = null;
    target.personalLayoutMessage = null;
    target.msgNoReadView = null;
    target.personalLayoutFeedback = null;
    target.personalLayoutRecommed = null;
    target.personalLayoutSetting = null;

    // Removing each listener also releases the anonymous listener, which captured target.
    psersonalIvBackView.setOnClickListener(null);
    psersonalIvBackView = null;
    personalIvHeadView.setOnClickListener(null);
    personalIvHeadView = null;
    personalDeaultHeadView.setOnClickListener(null);
    personalDeaultHeadView = null;
    personalLayoutRecommendFriendView.setOnClickListener(null);
    personalLayoutRecommendFriendView = null;
    personalLayoutIsLandcollectView.setOnClickListener(null);
    personalLayoutIsLandcollectView = null;
    personalLayoutCollectView.setOnClickListener(null);
    personalLayoutCollectView = null;
    personalLayoutSafeView.setOnClickListener(null);
    personalLayoutSafeView = null;
    personalLayoutMessageView.setOnClickListener(null);
    personalLayoutMessageView = null;
    personalLayoutFeedbackView.setOnClickListener(null);
    personalLayoutFeedbackView = null;
    personalLayoutRecommedView.setOnClickListener(null);
    personalLayoutRecommedView = null;
    personalLayoutSettingView.setOnClickListener(null);
    personalLayoutSettingView = null;

    // Clearing target last makes any later unbind hit the exception above.
    this.target = null;
  }
}
