/*
 * Draws the image as usual, then adds a rectangular border when marked selected; it can also take
 * its width as its height. The selected flag and border width only trigger a redraw, while the
 * square flag triggers a new layout, since only that one changes size.
 */
package com.garnolin.union.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

/**
 * An ImageView that draws a border around itself while selected, and can keep itself square
 * (its height follows its width).
 */
public class MLImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Separate from View's own selected state; only setIsSelected changes it.
     */
    private boolean isSelected = false;
    private boolean isSquare = false;
    /**
     * Defaults to 2dp in pixels, set in init; zero or less draws no border.
     */
    private int borderWidth;

    public MLImageView(Context context) {
        super(context);
        init();
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderWidth = CommonUtils.dip2px(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border uses the button colour resource, read once when the view is built.
        borderPaint.setColor(getResources().getColor(R.color.color_btn_normal));
    }

    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
        invalidate();
    }

    /**
     * Border width in pixels.
     */
    public void setBorderWidth(int width) {
        this.borderWidth = width;
        invalidate();
    }

    public void setIsSquare(boolean square) {
        this.isSquare = square;
        // The square flag changes size, so it needs a new layout, not just a redraw.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isSquare) {
            // Passing the width spec for both sides measures the height under the same constraint
            // as the width.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected && borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            float half = borderWidth / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }
}
