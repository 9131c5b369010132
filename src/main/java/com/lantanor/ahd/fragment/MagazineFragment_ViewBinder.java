/*
 * Binds MagazineFragment's views by creating a MagazineFragment_ViewBinding for the given target
 * and source, and returns it as the Unbinder.
 */
package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MagazineFragment_ViewBinder implements ViewBinder<MagazineFragment> {
  @Override public Unbinder bind(Finder finder, MagazineFragment target, Object source) {
    return new MagazineFragment_ViewBinding<>(target, finder, source);
  }
}
