/*
 * Butter Knife binding. The constructor finds the required swipe-menu list view by id and stores
 * it in the fragment's field. unbind clears that field and the held target, and a second unbind
 * throws IllegalStateException.
 */
package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lantanor.ahd.R;

public class MyMessageCommentFragment_ViewBinding<T extends MyMessageCommentFragment> implements Unbinder {
  protected T target;

  public MyMessageCommentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentMyMessageComment = finder.findRequiredViewAsType(source, R.id.fragment_my_message_comment, "field 'fragmentMyMessageComment'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentMyMessageComment = null;

    this.target = null;
  }
}
