/*
 * Gives ButterKnife the binder for AtlasNewsActivity: bind builds the view binding that fills the
 * activity's view fields and click handlers.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AtlasNewsActivity_ViewBinder implements ViewBinder<AtlasNewsActivity> {
  @Override
  public Unbinder bind(final Finder finder, final AtlasNewsActivity target, Object source) {
    return new AtlasNewsActivity_ViewBinding<>(target, finder, source);
  }
}
