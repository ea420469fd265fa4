/*
 * Draws an image through the normal ImageView path and lays a crop window over it, kept as
 * fractions of the bitmap so it stays right however the image is scaled. For drawing and touch
 * handling, imageBounds maps the drawable through the image matrix into view coordinates, and
 * cropWindow turns the fractions into a rectangle there. A drag edits that rectangle through
 * moveWindow and is then divided back into fractions. getCropPoints multiplies the same fractions
 * by the bitmap's own size, so the crop is independent of the screen size.
 */
package com.garnolin.union.views.imageview.cropimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.garnolin.union.utils.CommonUtils;

/**
 * Shows an image (ImageView scale types apply) with a crop window over it: drag a corner to
 * resize the window, drag inside it to move it. getCropPoints gives the window in the bitmap's
 * pixels.
 */
public class CropImageView extends AppCompatImageView {

    /** The crop window as fractions (0..1) of the bitmap's width and height. */
    private final RectF cropFraction = new RectF(0, 0, 1, 1);
    /**
     * When false, nothing is drawn over the image and touches go straight to the superclass.
     */
    private boolean showCropOverlay = true;

    /**
     * Semi-transparent black for the four bands of the image outside the window.
     */
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 0..3 a corner (left-top, right-top, right-bottom, left-bottom), 4 the whole window, -1 none. */
    private int touchTarget = -1;
    /**
     * Touch position from the previous event; each move applies only the change since then.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The border is 1dp and the corner marks are 3dp, both white strokes.
     */
    private void init() {
        dimPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(CommonUtils.dip2px(1));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(CommonUtils.dip2px(3));
    }

    /**
     * Fractions relate to the bitmap, so an old window would carry over to a new image; it is
     * reset to the full image instead.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetCropRect();
    }

    /**
     * The crop window covers the whole image again.
     */
    public void resetCropRect() {
        cropFraction.set(0, 0, 1, 1);
        invalidate();
    }

    /**
     * Also decides whether the view handles crop gestures at all, see onTouchEvent.
     */
    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    /**
     * The crop window's corners x0,y0..x3,y3 (left-top, right-top, right-bottom, left-bottom) in
     * the shown bitmap's own pixels, or null without a bitmap.
     */
    public float[] getCropPoints() {
        // Only a BitmapDrawable with a bitmap counts; other drawables give null.
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Example: fractions (0.25, 0.1, 0.75, 0.9) on a 1000x800 bitmap give left 250, top 80,
        // right 750, bottom 720, returned as {250,80, 750,80, 750,720, 250,720}.
        float left = cropFraction.left * bitmap.getWidth();
        float top = cropFraction.top * bitmap.getHeight();
        float right = cropFraction.right * bitmap.getWidth();
        float bottom = cropFraction.bottom * bitmap.getHeight();
        return new float[]{left, top, right, top, right, bottom, left, bottom};
    }

    /** Where the image is drawn, in view coordinates; null without an image. */
    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        // Starts from the drawable's intrinsic size and maps it through the matrix ImageView draws
        // with, which holds the scale and offset of the scale type.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(bounds);
        }
        // That matrix works inside the padded content area, so padding is added to get view
        // coordinates.
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    /**
     * Turns the fractions into view coordinates inside the given image rectangle.
     */
    private RectF cropWindow(RectF image) {
        return new RectF(image.left + cropFraction.left * image.width(), image.top + cropFraction.top * image.height(),
                image.left + cropFraction.right * image.width(), image.top + cropFraction.bottom * image.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF image = imageBounds();
        if (!showCropOverlay || image == null) {
            return;
        }
        RectF window = cropWindow(image);
        // The top and bottom bands span the full image width; the left and right bands only fill
        // between the window's top and bottom, so no area is dimmed twice.
        canvas.drawRect(image.left, image.top, image.right, window.top, dimPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
        // Corner marks are 16dp long; the third and fourth numbers of each entry are signs that
        // point both strokes from the corner along its two edges into the window.
        float len = CommonUtils.dip2px(16);
        float[][] corners = {{window.left, window.top, 1, 1}, {window.right, window.top, -1, 1},
                {window.right, window.bottom, -1, -1}, {window.left, window.bottom, 1, -1}};
        for (float[] c : corners) {
            canvas.drawLine(c[0], c[1], c[0] + c[2] * len, c[1], cornerPaint);
            canvas.drawLine(c[0], c[1], c[0], c[1] + c[3] * len, cornerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF image = imageBounds();
        // Zero width or height is excluded here because the move case divides by them.
        if (!showCropOverlay || image == null || image.width() <= 0 || image.height() <= 0) {
            return super.onTouchEvent(event);
        }
        RectF window = cropWindow(image);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a touch outside the window means the rest of that gesture is
                // not delivered here.
                touchTarget = findTarget(window, x, y);
                lastX = x;
                lastY = y;
                if (touchTarget >= 0) {
                    // Keeps a scrolling parent from taking over the drag once a corner or the
                    // window is hit.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return touchTarget >= 0;
            case MotionEvent.ACTION_MOVE:
                if (touchTarget < 0) {
                    return false;
                }
                // window is a new rectangle from cropWindow; moveWindow changes it in place, and
                // the next lines store it back as fractions.
                moveWindow(window, image, x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                cropFraction.set((window.left - image.left) / image.width(), (window.top - image.top) / image.height(),
                        (window.right - image.left) / image.width(), (window.bottom - image.top) / image.height());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchTarget = -1;
                return true;
        }
        // Other actions, such as extra pointers, are consumed without effect.
        return true;
    }

    /**
     * Corners are tested in order 0 to 3 against a 24dp square around each, and only then the
     * inside; on a small window where two corner squares overlap, the lower index wins.
     */
    private int findTarget(RectF window, float x, float y) {
        float touchRadius = CommonUtils.dip2px(24);
        float[][] corners = {{window.left, window.top}, {window.right, window.top}, {window.right, window.bottom}, {window.left, window.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchRadius && Math.abs(y - corners[i][1]) <= touchRadius) {
                return i;
            }
        }
        return window.contains(x, y) ? 4 : -1;
    }

    private void moveWindow(RectF window, RectF image, float dx, float dy) {
        // The minimum size is 40dp but never more than the image's shorter side, so it can always
        // fit.
        float minSize = Math.min(CommonUtils.dip2px(40), Math.min(image.width(), image.height()));
        if (touchTarget == 4) {
            // Clamps the offset so the window stays inside the image; example: 10px from the left
            // edge and dx -30 gives dx -10.
            dx = Math.max(image.left - window.left, Math.min(image.right - window.right, dx));
            dy = Math.max(image.top - window.top, Math.min(image.bottom - window.bottom, dy));
            window.offset(dx, dy);
            return;
        }
        // Corners 0 and 3 move the left edge, 1 and 2 the right one; below, 0 and 1 move the top,
        // 2 and 3 the bottom.
        if (touchTarget == 0 || touchTarget == 3) {
            // The edge stays on the image and at least minSize from the opposite edge; example:
            // right 300, minSize 120, left 150, dx +100 gives min(180, 250) = 180.
            window.left = Math.max(image.left, Math.min(window.right - minSize, window.left + dx));
        } else {
            window.right = Math.min(image.right, Math.max(window.left + minSize, window.right + dx));
        }
        if (touchTarget == 0 || touchTarget == 1) {
            window.top = Math.max(image.top, Math.min(window.bottom - minSize, window.top + dy));
        } else {
            window.bottom = Math.min(image.bottom, Math.max(window.top + minSize, window.bottom + dy));
        }
    }

    /**
     * The outcome of a crop: the saved image's uri, or the error that stopped it.
     */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
