/*
 * Lets ButterKnife bind SafeActivity's views by returning a SafeActivity_ViewBinding built from
 * the given target, finder and source.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SafeActivity_ViewBinder implements ViewBinder<SafeActivity> {
  @Override
  public Unbinder bind(Finder finder, SafeActivity target, Object source) {
    return new SafeActivity_ViewBinding<>(target, finder, source);
  }
}
