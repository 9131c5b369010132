// Stands in for heaven7 DragFlowLayout's IDraggable: data whose item may or may not be dragged.
package com.heaven7.android.dragflowlayout;

public interface IDraggable {
    boolean isDraggable();
}
