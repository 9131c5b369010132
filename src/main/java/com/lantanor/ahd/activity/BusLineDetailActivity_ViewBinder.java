/*
 * Creates the view binding for a BusLineDetailActivity and returns it as the Unbinder that clears
 * those fields again.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BusLineDetailActivity_ViewBinder implements ViewBinder<BusLineDetailActivity> {
  @Override public Unbinder bind(Finder finder, BusLineDetailActivity target, Object source) {
    return new BusLineDetailActivity_ViewBinding<>(target, finder, source);
  }
}
