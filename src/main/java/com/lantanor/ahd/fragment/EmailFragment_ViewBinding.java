/*
 * Looks up each required view of an email form in the given source, casts it, and stores it in the
 * matching field of the target fragment. It then hooks three of those views (the state row, the
 * open row and the submit view) to the target's onClick through debounced listeners. The
 * constructor does all of the binding. unbind reverses it by nulling every field and detaching the
 * listeners, and it may be called only once per binding.
 */
package com.lantanor.ahd.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class EmailFragment_ViewBinding<T extends EmailFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  protected T target;

  /**
   * The three view fields keep the views that received click listeners, so unbind can remove those
   * listeners without looking the views up again.
   */
  private View view2131230954;

  private View view2131230952;

  private View view2131230957;

  /**
   * Views are bound in field order. A findRequired call throws an error naming the field if its id
   * is absent from source or the view has another type, so binding stops at that field.
   */
  public EmailFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.fragmentEmailTvPhone = finder.findRequiredViewAsType(source, R.id.fragment_email_tv_phone, "field 'fragmentEmailTvPhone'", EditText.class);
    target.fragmentEmailLayoutPhone = finder.findRequiredViewAsType(source, R.id.fragment_email_layout_phone, "field 'fragmentEmailLayoutPhone'", LinearLayout.class);
    target.fragmentEmailTvZipCode = finder.findRequiredViewAsType(source, R.id.fragment_email_tv_zip_code, "field 'fragmentEmailTvZipCode'", EditText.class);
    target.fragmentEmailLayoutZipCode = finder.findRequiredViewAsType(source, R.id.fragment_email_layout_zip_code, "field 'fragmentEmailLayoutZipCode'", LinearLayout.class);
    target.fragmentEmailTvEmail = finder.findRequiredViewAsType(source, R.id.fragment_email_tv_email, "field 'fragmentEmailTvEmail'", EditText.class);
    target.fragmentEmailLayoutEmail = finder.findRequiredViewAsType(source, R.id.fragment_email_layout_email, "field 'fragmentEmailLayoutEmail'", LinearLayout.class);
    target.fragmentEmailTvAddress = finder.findRequiredViewAsType(source, R.id.fragment_email_tv_address, "field 'fragmentEmailTvAddress'", EditText.class);
    target.fragmentEmailLayoutAddress = finder.findRequiredViewAsType(source, R.id.fragment_email_layout_address, "field 'fragmentEmailLayoutAddress'", LinearLayout.class);
    // A view that both fills a field and takes a click is fetched once with findRequiredView and
    // then cast. The same View instance is stored in the field, kept for unbind and given the
    // listener.
    view = finder.findRequiredView(source, R.id.fragment_email_layout_state, "field 'fragmentEmailLayoutState' and method 'onClick'");
    target.fragmentEmailLayoutState = finder.castView(view, R.id.fragment_email_layout_state, "field 'fragmentEmailLayoutState'", LinearLayout.class);
    view2131230954 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so rapid
    // taps reach the target's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragmentEmailTvKind = finder.findRequiredViewAsType(source, R.id.fragment_email_tv_kind, "field 'fragmentEmailTvKind'", TextView.class);
    target.fragmentEmailTitle = finder.findRequiredViewAsType(source, R.id.fragment_email_title, "field 'fragmentEmailTitle'", EditText.class);
    target.fragmentEmailLayoutTitle = finder.findRequiredViewAsType(source, R.id.fragment_email_layout_title, "field 'fragmentEmailLayoutTitle'", LinearLayout.class);
    target.fragmentEmailTvContent = finder.findRequiredViewAsType(source, R.id.fragment_email_tv_content, "field 'fragmentEmailTvContent'", EditText.class);
    target.fragmentEmailLayoutContent = finder.findRequiredViewAsType(source, R.id.fragment_email_layout_content, "field 'fragmentEmailLayoutContent'", LinearLayout.class);
    target.fragmentEmailTvOpen = finder.findRequiredViewAsType(source, R.id.fragment_email_tv_open, "field 'fragmentEmailTvOpen'", ImageView.class);
    view = finder.findRequiredView(source, R.id.fragment_email_layout_open, "field 'fragmentEmailLayoutOpen' and method 'onClick'");
    target.fragmentEmailLayoutOpen = finder.castView(view, R.id.fragment_email_layout_open, "field 'fragmentEmailLayoutOpen'", LinearLayout.class);
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_email_submit, "field 'fragmentEmailSubmit' and method 'onClick'");
    target.fragmentEmailSubmit = finder.castView(view, R.id.fragment_email_submit, "field 'fragmentEmailSubmit'", TextView.class);
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every view field on the target and detaches the three listeners, so the fragment no
   * longer holds the views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentEmailTvPhone = null;
    target.fragmentEmailLayoutPhone = null;
    target.fragmentEmailTvZipCode = null;
    target.fragmentEmailLayoutZipCode = null;
    target.fragmentEmailTvEmail = null;
    target.fragmentEmailLayoutEmail = null;
    target.fragmentEmailTvAddress = null;
    target.fragmentEmailLayoutAddress = null;
    target.fragmentEmailLayoutState = null;
    target.fragmentEmailTvKind = null;
    target.fragmentEmailTitle = null;
    target.fragmentEmailLayoutTitle = null;
    target.fragmentEmailTvContent = null;
    target.fragmentEmailLayoutContent = null;
    target.fragmentEmailTvOpen = null;
    target.fragmentEmailLayoutOpen = null;
    target.fragmentEmailSubmit = null;

    // Listeners are removed before the view references are dropped, because after nulling there is
    // no handle left to detach them.
    view2131230954.setOnClickListener(null);
    view2131230954 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
