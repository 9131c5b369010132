/*
 * Butter Knife binder that creates a MyMessageCommentFragment_ViewBinding, which sets the
 * fragment's views from the given finder and source.
 */
package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMessageCommentFragment_ViewBinder
    implements ViewBinder<MyMessageCommentFragment> {
  @Override
  public Unbinder bind(Finder finder, MyMessageCommentFragment target, Object source) {
    return new MyMessageCommentFragment_ViewBinding<>(target, finder, source);
  }
}
