/*
 * Lets ButterKnife create the activity's view binding by passing the target, finder and source to
 * NewBusDetialActivity_ViewBinding.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewBusDetialActivity_ViewBinder implements ViewBinder<NewBusDetialActivity> {
  @Override
  public Unbinder bind(Finder finder, NewBusDetialActivity target, Object source) {
    return new NewBusDetialActivity_ViewBinding<>(target, finder, source);
  }
}
