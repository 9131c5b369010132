/*
 * Fills six CommentActivity fields from source and attaches one shared debouncing listener to
 * three of them. The clickable views are also kept in private fields, so unbind can detach their
 * listeners after the target's fields are nulled. A second unbind throws.
 */
package com.lantanor.ahd.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

/**
 * Binds CommentActivity's views and sends clicks on the back arrow, the write icon and the title to
 * target.onClick.
 */
public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  private View commentIvBackView;

  private View commentContentImgView;

  private View commentTitleView;

  public CommentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One listener is shared by all three clickable views, so target.onClick must tell them apart
    // by view id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    target.commentSwipeLayout = finder.findRequiredViewAsType(source, R.id.comment_swipe_layout, "field 'commentSwipeLayout'", SwipeRefreshLayout.class);
    target.commentRecy = finder.findRequiredViewAsType(source, R.id.comment_recy, "field 'commentRecy'", RecyclerView.class);
    // findRequiredView fails with this description if the id is missing from source; castView then
    // checks the type before the field is set.
    view = finder.findRequiredView(source, R.id.comment_iv_back, "field 'commentIvBack' and method 'onClick'");
    target.commentIvBack = finder.castView(view, R.id.comment_iv_back, "field 'commentIvBack'", ImageView.class);
    commentIvBackView = view;
    view.setOnClickListener(click);
    target.commentTitleLl = finder.findRequiredViewAsType(source, R.id.comment_title_ll, "field 'commentTitleLl'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.comment_content_img, "field 'commentContentImg' and method 'onClick'");
    target.commentContentImg = finder.castView(view, R.id.comment_content_img, "field 'commentContentImg'", ImageView.class);
    commentContentImgView = view;
    view.setOnClickListener(click);
    view = finder.findRequiredView(source, R.id.comment_title, "field 'commentTitle' and method 'onClick'");
    target.commentTitle = finder.castView(view, R.id.comment_title, "field 'commentTitle'", TextView.class);
    commentTitleView = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the saved views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentSwipeLayout = null;
    target.commentRecy = null;
    target.commentIvBack = null;
    target.commentTitleLl = null;
    target.commentContentImg = null;
    target.commentTitle = null;

    // Listeners are removed through the saved views, because the target fields were nulled above.
    commentIvBackView.setOnClickListener(null);
    commentIvBackView = null;
    commentContentImgView.setOnClickListener(null);
    commentContentImgView = null;
    commentTitleView.setOnClickListener(null);
    commentTitleView = null;

    // A null target is the unbound state that the guard checks.
    this.target = null;
  }
}
