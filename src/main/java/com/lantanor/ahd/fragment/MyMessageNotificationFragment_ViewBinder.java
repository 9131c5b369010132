/*
 * Butter Knife binder that creates a MyMessageNotificationFragment_ViewBinding, which sets the
 * fragment's views from the given finder and source.
 */
package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMessageNotificationFragment_ViewBinder implements ViewBinder<MyMessageNotificationFragment> {
  @Override
  public Unbinder bind(Finder finder, MyMessageNotificationFragment target, Object source) {
    return new MyMessageNotificationFragment_ViewBinding<>(target, finder, source);
  }
}
