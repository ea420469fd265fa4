package com.garnolin.union.views.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garnolin.union.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal recording progress bar filled from the left; each stop of a recording leaves a
 * white mark at the value reached.
 */
public class ProgressbarView extends View {

    private final Paint bgPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final Paint markPaint = new Paint();
    private final List<Integer> marks = new ArrayList<>();
    private int max = 100;
    private int progress = 0;

    public ProgressbarView(Context context) {
        super(context);
        init();
    }

    public ProgressbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint.setColor(Color.parseColor("#66000000"));
        progressPaint.setColor(getResources().getColor(R.color.color_btn_normal));
        markPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the value; with isStopMark a mark is left at it.
     */
    public void setProgress(int value, boolean isStopMark) {
        progress = Math.max(0, Math.min(max, value));
        if (isStopMark && progress > 0 && !marks.contains(progress)) {
            marks.add(progress);
        }
        invalidate();
    }

    /**
     * The caller passes the elapsed value on every redraw, so this sets the value, not adds to it.
     */
    public void appendProgress(int value) {
        int newProgress = Math.max(0, Math.min(max, value));
        if (newProgress != progress) {
            progress = newProgress;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, bgPaint);
        if (max <= 0) {
            return;
        }
        canvas.drawRect(0, 0, width * (float) progress / max, height, progressPaint);
        float markWidth = Math.max(1, getResources().getDisplayMetrics().density * 2);
        for (int mark : marks) {
            float x = width * (float) mark / max;
            canvas.drawRect(x - markWidth, 0, x, height, markPaint);
        }
    }
}
