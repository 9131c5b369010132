/*
 * ButterKnife entry point for RePasswordActivity; bind creates a RePasswordActivity_ViewBinding,
 * which does the view lookups and is returned as the Unbinder.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RePasswordActivity_ViewBinder implements ViewBinder<RePasswordActivity> {
  @Override
  public Unbinder bind(Finder finder, RePasswordActivity target, Object source) {
    return new RePasswordActivity_ViewBinding<>(target, finder, source);
  }
}
