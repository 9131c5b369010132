/*
 * Connects AtlasNewsActivity's view fields to the views of its layout and routes six of them to
 * its onClick. The constructor looks up each view by id, casts it to the field's type and assigns
 * it to the target, keeping the clickable ones so their listeners can be removed later. unbind
 * reverses this once: it nulls the activity's view fields, detaches and drops the six listeners,
 * and clears the target so that a repeated call is rejected.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

public class AtlasNewsActivity_ViewBinding<T extends AtlasNewsActivity> implements Unbinder {
  protected T target;

  /**
   * Each kept view is one that got a click listener; the other bound views are not stored here.
   */
  private View atlasNewsIvBackView;

  private View atlasNewsCommentLinView;

  private View atlasNewsCollectLinView;

  private View atlasNewsShareLinView;

  private View atlasNewsEditView;

  private View atlasNewsImgView;

  public AtlasNewsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the text names the field
    // and method for that error; castView then checks the view against ImageView.
    view = finder.findRequiredView(source, R.id.atlas_news_iv_back, "field 'atlasNewsIvBack' and method 'onClick'");
    target.atlasNewsIvBack = finder.castView(view, R.id.atlas_news_iv_back, "field 'atlasNewsIvBack'", ImageView.class);
    atlasNewsIvBackView = view;
    // The debouncing listener suppresses rapid repeat clicks, then forwards to the activity's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener need only the typed lookup and are not kept for unbind.
    target.atlasNewsTitle = finder.findRequiredViewAsType(source, R.id.atlas_news_title, "field 'atlasNewsTitle'", TextView.class);
    target.atlasNewsWebview = finder.findRequiredViewAsType(source, R.id.atlas_news_webview, "field 'atlasNewsWebview'", WebView.class);
    target.atlasNewsComment = finder.findRequiredViewAsType(source, R.id.atlas_news_comment, "field 'atlasNewsComment'", ImageView.class);
    view = finder.findRequiredView(source, R.id.atlas_news_comment_lin, "field 'atlasNewsCommentLin' and method 'onClick'");
    target.atlasNewsCommentLin = finder.castView(view, R.id.atlas_news_comment_lin, "field 'atlasNewsCommentLin'", RelativeLayout.class);
    atlasNewsCommentLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.atlasNewsCollect = finder.findRequiredViewAsType(source, R.id.atlas_news_collect, "field 'atlasNewsCollect'", ImageView.class);
    view = finder.findRequiredView(source, R.id.atlas_news_collect_lin, "field 'atlasNewsCollectLin' and method 'onClick'");
    target.atlasNewsCollectLin = finder.castView(view, R.id.atlas_news_collect_lin, "field 'atlasNewsCollectLin'", LinearLayout.class);
    atlasNewsCollectLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.atlasNewsShare = finder.findRequiredViewAsType(source, R.id.atlas_news_share, "field 'atlasNewsShare'", ImageView.class);
    view = finder.findRequiredView(source, R.id.atlas_news_share_lin, "field 'atlasNewsShareLin' and method 'onClick'");
    target.atlasNewsShareLin = finder.castView(view, R.id.atlas_news_share_lin, "field 'atlasNewsShareLin'", LinearLayout.class);
    atlasNewsShareLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.atlas_news_edit, "field 'atlasNewsEdit' and method 'onClick'");
    target.atlasNewsEdit = finder.castView(view, R.id.atlas_news_edit, "field 'atlasNewsEdit'", TextView.class);
    atlasNewsEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.atlas_news_img, "field 'atlasNewsImg' and method 'onClick'");
    target.atlasNewsImg = finder.castView(view, R.id.atlas_news_img, "field 'atlasNewsImg'", ImageView.class);
    atlasNewsImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The badge field newsCount is bound to the id atlas_news_count.
    target.newsCount = finder.findRequiredViewAsType(source, R.id.atlas_news_count, "field 'newsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.atlasNewsIvBack = null;
    target.atlasNewsTitle = null;
    target.atlasNewsWebview = null;
    target.atlasNewsComment = null;
    target.atlasNewsCommentLin = null;
    target.atlasNewsCollect = null;
    target.atlasNewsCollectLin = null;
    target.atlasNewsShare = null;
    target.atlasNewsShareLin = null;
    target.atlasNewsEdit = null;
    target.atlasNewsImg = null;
    target.newsCount = null;

    // Listeners are removed from the kept views so those views no longer call into the activity.
    atlasNewsIvBackView.setOnClickListener(null);
    atlasNewsIvBackView = null;
    atlasNewsCommentLinView.setOnClickListener(null);
    atlasNewsCommentLinView = null;
    atlasNewsCollectLinView.setOnClickListener(null);
    atlasNewsCollectLinView = null;
    atlasNewsShareLinView.setOnClickListener(null);
    atlasNewsShareLinView = null;
    atlasNewsEditView.setOnClickListener(null);
    atlasNewsEditView = null;
    atlasNewsImgView.setOnClickListener(null);
    atlasNewsImgView = null;

    this.target = null;
  }
}
