/*
 * Butter Knife entry point that creates a SystemFeedBackActivity_ViewBinding on each bind call and
 * returns it as the Unbinder.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemFeedBackActivity_ViewBinder implements ViewBinder<SystemFeedBackActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemFeedBackActivity target, Object source) {
    return new SystemFeedBackActivity_ViewBinding<>(target, finder, source);
  }
}
