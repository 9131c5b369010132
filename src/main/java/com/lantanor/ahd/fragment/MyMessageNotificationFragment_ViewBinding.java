/*
 * Butter Knife binding. The constructor finds the required notification swipe-menu list view by id
 * and assigns it to the fragment's field. unbind clears that field and the held target, and a
 * second unbind throws IllegalStateException.
 */
package com.lantanor.ahd.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lantanor.ahd.R;

public class MyMessageNotificationFragment_ViewBinding<T extends MyMessageNotificationFragment> implements Unbinder {
  protected T target;

  public MyMessageNotificationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentMyMessageNotification = finder.findRequiredViewAsType(source, R.id.fragment_my_message_notification, "field 'fragmentMyMessageNotification'", SwipeMenuListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentMyMessageNotification = null;

    this.target = null;
  }
}
