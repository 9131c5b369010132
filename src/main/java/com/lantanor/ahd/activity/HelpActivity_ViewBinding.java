/*
 * Fills a HelpActivity's webView and back fields from its layout, and fails at once if either id
 * is missing or has the wrong view type. unbind nulls both fields. No click handlers are attached
 * here, and a second unbind throws.
 */
package com.lantanor.ahd.activity;

import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class HelpActivity_ViewBinding<T extends HelpActivity> implements Unbinder {
    protected T target;

    public HelpActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.webView = finder.findRequiredViewAsType(source, R.id.help_webview, "field 'webView'", WebView.class);
        target.back = finder.findRequiredViewAsType(source, R.id.help_iv_back, "field 'back'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.back = null;

        this.target = null;
    }
}
