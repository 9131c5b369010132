/*
 * Creates the view binding for a ColumnSortActivity and returns it as the Unbinder that clears
 * those fields.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ColumnSortActivity_ViewBinder implements ViewBinder<ColumnSortActivity> {
  @Override public Unbinder bind(Finder finder, ColumnSortActivity target, Object source) {
    return new ColumnSortActivity_ViewBinding<>(target, finder, source);
  }
}
