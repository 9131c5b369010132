package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Factory used by ButterKnife.bind to create the binding for CommentDetailActivity.
 */
public final class CommentDetailActivity_ViewBinder implements ViewBinder<CommentDetailActivity> {
  /**
   * Each call builds a new binding; keep the returned Unbinder to release that binding later.
   */
  @Override public Unbinder bind(Finder finder, CommentDetailActivity target, Object source) {
    return new CommentDetailActivity_ViewBinding<>(target, finder, source);
  }
}
