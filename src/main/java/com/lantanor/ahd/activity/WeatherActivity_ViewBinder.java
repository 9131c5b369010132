/*
 * Butter Knife entry point that creates a WeatherActivity_ViewBinding on each bind call and
 * returns it as the Unbinder.
 */
package com.lantanor.ahd.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WeatherActivity_ViewBinder implements ViewBinder<WeatherActivity> {
  @Override
  public Unbinder bind(Finder finder, WeatherActivity target, Object source) {
    return new WeatherActivity_ViewBinding<>(target, finder, source);
  }
}
