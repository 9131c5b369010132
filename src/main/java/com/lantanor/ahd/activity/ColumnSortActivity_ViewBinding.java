/*
 * Looks up the back icon and the drag layout of a ColumnSortActivity by id and stores them in its
 * fields, throwing if either is absent from the layout. unbind nulls both fields, removes the back
 * icon's listener and throws when called twice.
 */
package com.lantanor.ahd.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.lantanor.ahd.R;

public class ColumnSortActivity_ViewBinding<T extends ColumnSortActivity> implements Unbinder {
  protected T target;

  private View columnSortIvBackView;

  public ColumnSortActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.column_sort_iv_back, "field 'columnSortIvBack' and method 'onClick'");
    target.columnSortIvBack = finder.castView(view, R.id.column_sort_iv_back, "field 'columnSortIvBack'", ImageView.class);
    columnSortIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onClick, which returns the current column order as the result and
        // finishes.
        target.onClick();
      }
    });
    target.dragFlowLayout = finder.findRequiredViewAsType(source, R.id.drag_flowLayout, "field 'dragFlowLayout'", DragFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.columnSortIvBack = null;
    target.dragFlowLayout = null;

    columnSortIvBackView.setOnClickListener(null);
    columnSortIvBackView = null;

    this.target = null;
  }
}
