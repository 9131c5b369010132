/*
 * Creates the view binding for a BusSearchActivity and returns it as the Unbinder that clears
 * those fields.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BusSearchActivity_ViewBinder implements ViewBinder<BusSearchActivity> {
  @Override public Unbinder bind(Finder finder, BusSearchActivity target, Object source) {
    return new BusSearchActivity_ViewBinding<>(target, finder, source);
  }
}
