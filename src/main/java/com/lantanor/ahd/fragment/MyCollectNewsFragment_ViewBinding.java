/*
 * Finds the swipe-menu list view by id in the source and puts it in the fragment's field; unbind
 * clears that field and the stored target.
 */
package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lantanor.ahd.R;

public class MyCollectNewsFragment_ViewBinding<T extends MyCollectNewsFragment> implements Unbinder {
  protected T target;

  public MyCollectNewsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or has another type, and the quoted
    // text names the field in that error.
    target.fragmentMyCollectNews = finder.findRequiredViewAsType(source, R.id.fragment_my_collect_news, "field 'fragmentMyCollectNews'", SwipeMenuListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentMyCollectNews = null;

    this.target = null;
  }
}
