/*
 * Butter Knife binder that creates the MicroHallActivity_ViewBinding object, which performs the
 * view binding for a given MicroHallActivity target.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MicroHallActivity_ViewBinder implements ViewBinder<MicroHallActivity> {
  @Override public Unbinder bind(Finder finder, MicroHallActivity target, Object source) {
    return new MicroHallActivity_ViewBinding<>(target, finder, source);
  }
}
