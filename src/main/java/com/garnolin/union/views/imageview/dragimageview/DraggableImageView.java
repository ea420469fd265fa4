/*
 * An ImageView that turns a long press into a drag and reports its start, moves and finish to an
 * OnTriggerDragListener. onTouchEvent keeps a copy of the latest touch event for the long-press
 * callback, which has no event of its own. It also notes whether any finger lifted during a
 * multi-touch gesture. A long press sets mCanDrag, which lets move and finish events through until
 * UP or CANCEL clears both flags.
 */
package com.garnolin.union.views.imageview.dragimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Desc:可拖拽的Imageview
 */

public class DraggableImageView extends ImageView {

    /**
     * Pooled copy of the latest touch event, replaced and recycled on each onTouchEvent;
     * onDragStart receives it because onLongClick gets no MotionEvent.
     */
    public MotionEvent lastEvent;

    public View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Returning true while dragging is disabled still consumes the long press, so no other
            // long-click handling runs.
            if (!draggableFlag) {// 接管长按事件
                return true;
            }

            // 多指操作中抬起过一个手指时不触发拖拽
            if (!mCanDrag && !isPointerCountChanged) {
                // triggerDrag is called with null here, so overrides must not rely on the event
                // argument.
                if (triggerDrag(null)) {//测试出不能拖曳就停止
                    // From here until UP or CANCEL, every ACTION_MOVE is forwarded to onDragMove.
                    mCanDrag = true;
                    if (mOnTriggerDragListener != null) {
                        mOnTriggerDragListener.onDragStart(lastEvent);
                    }
                }
            }
            return true;
        }
    };

    public boolean mCanDrag = false;//是否可以拖动
    public boolean draggableFlag = true;//是否可以触发拖动
    public boolean isPointerCountChanged = false;//是否有一个手指被拿开
    public OnTriggerDragListener mOnTriggerDragListener;

    public DraggableImageView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public DraggableImageView(Context context) {
        this(context, null);
        initView();
    }

    private void initView() {
        setOnLongClickListener(onLongClickListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, ImageView handles the touch entirely: nothing is copied or forwarded,
        // and its own return value is used.
        if (!draggableFlag) {
            return super.onTouchEvent(event);
        }

        // The base call keeps long-press detection running so onLongClick can fire; its result is
        // ignored, and returning true below keeps the rest of the gesture coming here.
        super.onTouchEvent(event);

        if (lastEvent != null) {
            // Recycling the previous copy before taking a new one keeps at most one pooled event
            // held by this view.
            lastEvent.recycle();
        }
        lastEvent = MotionEvent.obtain(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP: {
                // Once set, the flag stays true until UP or CANCEL, so a long press later in the
                // same gesture starts no drag.
                isPointerCountChanged = true;
            }
            break;
            case MotionEvent.ACTION_MOVE: {

                if (mCanDrag &&
                        mOnTriggerDragListener != null) {
                    mOnTriggerDragListener.onDragMove(event);
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mCanDrag &&
                        mOnTriggerDragListener != null) {
                    mOnTriggerDragListener.onDragFinish(event);
                }
                // Clearing both flags ends the drag; the next gesture needs a fresh long press.
                mCanDrag = false;
                isPointerCountChanged = false;

            }
            break;
        }
        return true;
    }

    public void setCanDraggable(boolean flag) {
        this.draggableFlag = flag;
        // onTouchEvent and onLongClick also check draggableFlag directly, so toggling
        // long-clickable here only changes whether the long press is detected at all.
        if (!this.draggableFlag) {// 如果不能拖，禁用长按
            setLongClickable(false);
        } else {
            setLongClickable(true);
        }
    }

    /**
     * @param event
     * @return 是否能拖动图片，默认为每次长按都允许拖曳，
     * 如果重写这个方法，根据你需要的情况判断能不能拖曳
     */
    public boolean triggerDrag(MotionEvent event) {
        // Every long press may start a drag unless a subclass overrides this to refuse.
        return true;
    }

    public void setOnTriggerDragListener(OnTriggerDragListener OnTriggerDragListener) {
        this.mOnTriggerDragListener = OnTriggerDragListener;
    }
}
