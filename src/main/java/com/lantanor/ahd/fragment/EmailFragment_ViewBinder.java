/*
 * Connects ButterKnife to EmailFragment: bind returns an EmailFragment_ViewBinding that binds the
 * target's views from the source.
 */
package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EmailFragment_ViewBinder implements ViewBinder<EmailFragment> {
  @Override
  public Unbinder bind(Finder finder, EmailFragment target, Object source) {
    return new EmailFragment_ViewBinding<>(target, finder, source);
  }
}
