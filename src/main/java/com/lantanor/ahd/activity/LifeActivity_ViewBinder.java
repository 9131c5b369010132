/*
 * Builds a LifeActivity_ViewBinding for the target activity and view source, and returns it as the
 * Unbinder.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LifeActivity_ViewBinder implements ViewBinder<LifeActivity> {
  @Override
  public Unbinder bind(Finder finder, LifeActivity target, Object source) {
    return new LifeActivity_ViewBinding<>(target, finder, source);
  }
}
