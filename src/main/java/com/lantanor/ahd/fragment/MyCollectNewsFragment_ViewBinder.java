/*
 * Binds MyCollectNewsFragment's views by building a MyCollectNewsFragment_ViewBinding for the
 * target and source, and returns it as the Unbinder that later clears them.
 */
package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCollectNewsFragment_ViewBinder implements ViewBinder<MyCollectNewsFragment> {
  @Override public Unbinder bind(Finder finder, MyCollectNewsFragment target, Object source) {
    return new MyCollectNewsFragment_ViewBinding<>(target, finder, source);
  }
}
