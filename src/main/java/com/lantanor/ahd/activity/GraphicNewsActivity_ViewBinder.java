/*
 * Lets ButterKnife bind a GraphicNewsActivity by creating a GraphicNewsActivity_ViewBinding for
 * the target, finder and view source.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GraphicNewsActivity_ViewBinder implements ViewBinder<GraphicNewsActivity> {
  @Override
  public Unbinder bind(Finder finder, GraphicNewsActivity target, Object source) {
    return new GraphicNewsActivity_ViewBinding<>(target, finder, source);
  }
}
