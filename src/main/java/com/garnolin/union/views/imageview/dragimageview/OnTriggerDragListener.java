/*
 * Callbacks DraggableImageView fires, with touch events, as a drag starts, moves and ends.
 */
package com.garnolin.union.views.imageview.dragimageview;

import android.view.MotionEvent;

/**
 * Desc:触发拖拽的接口
 */

public interface OnTriggerDragListener {
    void onDragStart(MotionEvent event);
    void onDragMove(MotionEvent event);
    void onDragFinish(MotionEvent event);
}
