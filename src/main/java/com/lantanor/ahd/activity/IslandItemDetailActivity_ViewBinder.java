/*
 * Creates the IslandItemDetailActivity_ViewBinding that fills an IslandItemDetailActivity's view
 * fields. unbind on the returned Unbinder clears them again.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IslandItemDetailActivity_ViewBinder implements ViewBinder<IslandItemDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, IslandItemDetailActivity target,
      Object source) {
    return new IslandItemDetailActivity_ViewBinding<>(target, finder, source);
  }
}
