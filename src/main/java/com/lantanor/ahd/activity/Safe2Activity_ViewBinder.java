/*
 * Creates a Safe2Activity_ViewBinding for the target Safe2Activity, passing the finder and source,
 * and returns it as the Unbinder.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Safe2Activity_ViewBinder implements ViewBinder<com.lantanor.ahd.activity.Safe2Activity> {
  @Override
  public Unbinder bind(Finder finder, com.lantanor.ahd.activity.Safe2Activity target, Object source) {
    return new com.lantanor.ahd.activity.Safe2Activity_ViewBinding<>(target, finder, source);
  }
}
