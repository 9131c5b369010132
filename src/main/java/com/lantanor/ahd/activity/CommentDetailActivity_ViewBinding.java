/*
 * Fills eleven CommentDetailActivity fields from source and gathers five clickable views into
 * clickViews. Each of these gets the same debouncing listener, which forwards to target.onClick.
 * The back arrow and title reuse the views just stored on the target. The report, delete and reply
 * buttons are looked up only for clicks and get no field. unbind nulls the fields, detaches the
 * listeners through clickViews and throws on a second call.
 */
package com.lantanor.ahd.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.lantanor.ahd.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds CommentDetailActivity's header and reply list and sends clicks on the back arrow, the title
 * and the header's report, delete and reply buttons to target.onClick.
 */
public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Lets unbind reach the clickable views after the target fields are nulled; the three buttons
   * are held only here.
   */
  private View[] clickViews;

  public CommentDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // Back and title are each found once as a View and then cast; the same objects go into
    // clickViews below.
    View view = finder.findRequiredView(source, R.id.comment_detail_iv_back, "field 'commentDetailIvBack' and method 'onClick'");
    target.commentDetailIvBack = finder.castView(view, R.id.comment_detail_iv_back, "field 'commentDetailIvBack'", ImageView.class);
    view = finder.findRequiredView(source, R.id.comment_title, "field 'commentTitle' and method 'onClick'");
    target.commentTitle = finder.castView(view, R.id.comment_title, "field 'commentTitle'", TextView.class);
    target.itemCommentDetailFace = finder.findRequiredViewAsType(source, R.id.item_comment_detail_face, "field 'itemCommentDetailFace'", CircleImageView.class);
    target.itemCommentDetailTitle = finder.findRequiredViewAsType(source, R.id.item_comment_detail_title, "field 'itemCommentDetailTitle'", TextView.class);
    target.itemCommentDetailTime = finder.findRequiredViewAsType(source, R.id.item_comment_detail_time, "field 'itemCommentDetailTime'", TextView.class);
    target.commentDetailMcontent = finder.findRequiredViewAsType(source, R.id.comment_detail_mcontent, "field 'commentDetailMcontent'", TextView.class);
    target.itemCommentDetailRecy = finder.findRequiredViewAsType(source, R.id.item_comment_detail_recy, "field 'itemCommentDetailRecy'", RecyclerView.class);
    target.itemCommentDetailReply = finder.findRequiredViewAsType(source, R.id.item_comment_detail_reply, "field 'itemCommentDetailReply'", LinearLayout.class);
    target.itemCommentDetailJubao = finder.findRequiredViewAsType(source, R.id.item_comment_detail_jubao, "field 'itemCommentDetailJubao'", LinearLayout.class);
    target.itemCommentDetailDelete = finder.findRequiredViewAsType(source, R.id.item_comment_detail_delete, "field 'itemCommentDetailDelete'", LinearLayout.class);
    // Stored as a plain View, so no type check is made.
    target.deleteline = finder.findRequiredView(source, R.id.deleteline, "field 'deleteline'");
    // These button ids are comment_detail_*, separate from the item_comment_detail_* containers
    // bound above; each gets a listener, not a field.
    clickViews = new View[]{
        target.commentDetailIvBack,
        target.commentTitle,
        finder.findRequiredView(source, R.id.comment_detail_jubao, "method 'onClick'"),
        finder.findRequiredView(source, R.id.comment_detail_delete, "method 'onClick'"),
        finder.findRequiredView(source, R.id.comment_detail_reply, "method 'onClick'")};
    // The same listener instance serves all five views, so onClick must switch on view id.
    for (View v : clickViews) {
      v.setOnClickListener(click);
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind before clickViews, which is null by then, is read.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentDetailIvBack = null;
    target.commentTitle = null;
    target.itemCommentDetailFace = null;
    target.itemCommentDetailTitle = null;
    target.itemCommentDetailTime = null;
    target.commentDetailMcontent = null;
    target.itemCommentDetailRecy = null;
    target.itemCommentDetailReply = null;
    target.itemCommentDetailJubao = null;
    target.itemCommentDetailDelete = null;
    target.deleteline = null;

    // Target fields are already null here, so listeners are removed through the array.
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews = null;

    // A null target marks the binding as unbound for the guard above.
    this.target = null;
  }
}
