/*
 * Draws a horizontal seek bar with a track, a filled segment and a round thumb, all computed in
 * onDraw from progress and the range. The track is inset by the thumb radius on both sides, and
 * onTouchEvent uses the same inset to turn a finger position into a value, so drawing and touch
 * agree. setMin, setMax and setProgress keep progress inside [min, max] and only redraw, while a
 * touch also calls the listener when the value changes.
 */
package com.garnolin.union.views.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

/**
 * A seek bar over [min, max] (min may be negative). With startFromCenter the filled part runs
 * from the middle of the track to the thumb, otherwise from the left end. Only a drag by the user
 * reports changes; setProgress does not.
 */
public class MiddleSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * min, max and progress share one integer scale; progress is kept between min and max by
     * setProgress and by the touch path.
     */
    private int min = 0;
    private int max = 100;
    private int progress = 0;
    private boolean startFromCenter = false;
    private onSeekBarChangeListener listener;

    public MiddleSeekBar(Context context) {
        super(context);
        init();
    }

    public MiddleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiddleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A 30dp minimum height leaves room for the 16dp-wide thumb.
     */
    private void init() {
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        trackPaint.setStrokeWidth(CommonUtils.dip2px(2));
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.color_btn_normal));
        progressPaint.setStrokeWidth(CommonUtils.dip2px(2));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(getResources().getColor(R.color.color_btn_normal));
        setMinimumHeight(CommonUtils.dip2px(30));
    }

    /**
     * Re-clamps the current progress to the new range; example: progress 50 and setMax(40) gives
     * 40.
     */
    public void setMin(int min) {
        this.min = min;
        setProgress(progress);
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
    }

    public void setProgress(int value) {
        this.progress = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setStartFromCenter(boolean startFromCenter) {
        this.startFromCenter = startFromCenter;
        invalidate();
    }

    public void setOnSeekBarChangeListener(onSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 8dp; also the inset of both track ends, so the thumb stays inside the view at 0 and 1.
     */
    private float thumbRadius() {
        return CommonUtils.dip2px(8);
    }

    private float ratio() {
        // Example: min -50, max 50, progress 0 gives 0.5; an empty range gives 0 so there is no
        // division by zero.
        return max == min ? 0 : (progress - min) / (float) (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = thumbRadius() + getPaddingLeft();
        float right = getWidth() - thumbRadius() - getPaddingRight();
        float cy = getHeight() / 2f;
        canvas.drawLine(left, cy, right, cy, trackPaint);
        float thumbX = left + (right - left) * ratio();
        // With startFromCenter the fill runs from the track's middle, leftwards when the thumb is
        // left of it; example: ratio 0.25 fills the second quarter of the track.
        float startX = startFromCenter ? (left + right) / 2f : left;
        canvas.drawLine(startX, cy, thumbX, cy, progressPaint);
        canvas.drawCircle(thumbX, cy, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a press falls through to the move code, so a tap moves the thumb to
                // the finger at once.
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = thumbRadius() + getPaddingLeft();
                float right = getWidth() - thumbRadius() - getPaddingRight();
                // A track with no width maps every touch to the left end.
                float r = right <= left ? 0 : (event.getX() - left) / (right - left);
                r = Math.max(0, Math.min(1, r));
                // Example: left 20, right 220, x 170 gives r 0.75; with min -50 and max 50 the
                // value is round(-50 + 75) = 25.
                int value = Math.round(min + r * (max - min));
                // The listener hears only real changes, not every move event.
                if (value != progress) {
                    progress = value;
                    invalidate();
                    if (listener != null) {
                        listener.onProgressChanged(this, ratio(), progress);
                    }
                }
                return true;
            default:
                // Other actions are consumed so the gesture stays with this view.
                return true;
        }
    }


    /**
     * Called only from onTouchEvent, after progress has been updated and the view invalidated.
     */
    public interface onSeekBarChangeListener {
        /**
         * ratio: the thumb's place on the track from 0 to 1; value: the new progress.
         */
        void onProgressChanged(MiddleSeekBar seekBar, float ratio, int value);
    }
}
