/*
 * ButterKnife's binder for SpecialNewsActivity: bind returns a new SpecialNewsActivity_ViewBinding
 * for the source, which later serves as the Unbinder.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpecialNewsActivity_ViewBinder implements ViewBinder<SpecialNewsActivity> {
  @Override public Unbinder bind(final Finder finder, final SpecialNewsActivity target, Object source) {
    return new SpecialNewsActivity_ViewBinding<>(target, finder, source);
  }
}
