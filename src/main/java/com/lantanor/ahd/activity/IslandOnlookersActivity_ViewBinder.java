/*
 * Creates the IslandOnlookersActivity_ViewBinding that fills an IslandOnlookersActivity's view
 * fields, and returns it as the Unbinder that later clears them.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IslandOnlookersActivity_ViewBinder implements ViewBinder<IslandOnlookersActivity> {
  @Override
  public Unbinder bind(Finder finder, IslandOnlookersActivity target,
      Object source) {
    return new IslandOnlookersActivity_ViewBinding<>(target, finder, source);
  }
}
