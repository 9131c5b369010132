package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binding for MagazineFragment: its layout has no views to bind, so it only holds the target.
 */
public class MagazineFragment_ViewBinding<T extends MagazineFragment> implements Unbinder {
  protected T target;

  public MagazineFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
