/*
 * Builds a PhoneBindActivity_ViewBinding for the given activity and view source and returns it as
 * the Unbinder that releases those bindings.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhoneBindActivity_ViewBinder implements ViewBinder<PhoneBindActivity> {
  @Override
  public Unbinder bind(Finder finder, PhoneBindActivity target, Object source) {
    return new PhoneBindActivity_ViewBinding<>(target, finder, source);
  }
}
