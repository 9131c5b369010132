/*
 * ButterKnife's binder for SetPasswordActivity: bind creates a SetPasswordActivity_ViewBinding for
 * the source and returns it as the Unbinder.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetPasswordActivity_ViewBinder implements ViewBinder<SetPasswordActivity> {
  @Override public Unbinder bind(final Finder finder, final SetPasswordActivity target, Object source) {
    return new SetPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
