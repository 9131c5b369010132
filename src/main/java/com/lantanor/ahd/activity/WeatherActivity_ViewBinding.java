/*
 * Binds WeatherActivity's back icon and its web view. The back icon gets a debounced click that
 * calls the no-argument onClick. unbind clears both fields, detaches the back icon's listener and
 * drops target, and it throws if run twice.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class WeatherActivity_ViewBinding<T extends WeatherActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  public WeatherActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.weather_iv_back, "field 'weatherIvBack' and method 'onClick'");
    target.weatherIvBack = finder.castView(view, R.id.weather_iv_back, "field 'weatherIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The web view gets no listener, so only the back icon needs a saved reference for unbind.
    target.weatherWebview = finder.findRequiredViewAsType(source, R.id.weather_webview, "field 'weatherWebview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weatherIvBack = null;
    target.weatherWebview = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
