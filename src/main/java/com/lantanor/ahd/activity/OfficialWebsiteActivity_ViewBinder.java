/*
 * Binds the three header views of OfficialWebsiteActivity by creating a view binding object for
 * the given target and source.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OfficialWebsiteActivity_ViewBinder implements ViewBinder<OfficialWebsiteActivity> {
  @Override
  public Unbinder bind(Finder finder, OfficialWebsiteActivity target, Object source) {
    return new OfficialWebsiteActivity_ViewBinding<>(target, finder, source);
  }
}
