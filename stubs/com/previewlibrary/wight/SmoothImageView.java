// Stands for previewlibrary's wight.SmoothImageView: a zoomable, draggable photo that grows out of and shrinks back into its thumbnail.
package com.previewlibrary.wight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import app.gesture.ImageTapCallback;
import app.gesture.ViewTapCallback;

/**
 * Pinch or double tap zooms (1x to 3x) and a zoomed image pans. With drag enabled, dragging the
 * unzoomed image shrinks it and fades the background (AlphaChangeListener, 255 to 0); let go past
 * a sixth of the height it asks to leave (TransformOutListener), otherwise it springs back.
 * transformIn/transformOut animate between the thumbnail's window rect and the fitted image.
 */
public class SmoothImageView extends ImageView {

    public enum Status {
        STATE_NORMAL, STATE_IN, STATE_OUT, STATE_MOVE
    }

    public interface TransformListener {
        void onTransformCompleted(Status status);
    }

    public interface TransformOutListener {
        void onTransformOut();
    }

    public interface AlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final long DURATION = 300;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private Status status = Status.STATE_NORMAL;
    private Rect thumbRect;
    private boolean dragEnabled;
    private boolean dragging;
    private float dragDx, dragDy;
    private int alpha = 255;
    private TransformListener pendingIn;
    private ValueAnimator animator;

    private AlphaChangeListener alphaChangeListener;
    private TransformOutListener transformOutListener;
    private ImageTapCallback imageTapCallback;
    private ViewTapCallback viewTapCallback;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect(drawMatrix);
                if (imageTapCallback != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    imageTapCallback.onImageTap(SmoothImageView.this,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                if (viewTapCallback != null) {
                    viewTapCallback.onViewTap(SmoothImageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    keepInBounds();
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress() || e1 == null || e2.getPointerCount() > 1) {
                    return false;
                }
                if (getScale() > 1.01f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                    applyMatrix();
                    RectF rect = getDisplayRect(drawMatrix);
                    // at a side edge the pager may take the gesture to turn the page
                    boolean atEdge = rect != null && ((distanceX < 0 && rect.left >= 0)
                            || (distanceX > 0 && rect.right <= getWidth()));
                    disallowParent(!atEdge);
                    return true;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (dragEnabled && (dragging || Math.abs(dy) > Math.abs(dx))) {
                    dragging = true;
                    status = Status.STATE_MOVE;
                    disallowParent(true);
                    dragDx = dx;
                    dragDy = dy;
                    applyDrag();
                    return true;
                }
                return false;
            }
        });
    }

    public void setThumbRect(Rect thumbRect) {
        this.thumbRect = thumbRect;
    }

    public void setDrag(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public void setAlphaChangeListener(AlphaChangeListener listener) {
        this.alphaChangeListener = listener;
    }

    public void setTransformOutListener(TransformOutListener listener) {
        this.transformOutListener = listener;
    }

    public void setImageTapCallback(ImageTapCallback callback) {
        this.imageTapCallback = callback;
    }

    public void setViewTapCallback(ViewTapCallback callback) {
        this.viewTapCallback = callback;
    }

    /** True while the image is not zoomed in (a drag may have shrunk it). */
    public boolean checkMinScale() {
        return getScale() <= 1.01f;
    }

    // ---- matrix ----

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        if (status == Status.STATE_NORMAL) {
            suppMatrix.reset();
            applyMatrix();
        }
        if (pendingIn != null) {
            TransformListener listener = pendingIn;
            pendingIn = null;
            transformIn(listener);
        }
    }

    private void keepInBounds() {
        RectF rect = getDisplayRect(drawMatrixOf());
        if (rect == null) {
            return;
        }
        float dx = 0, dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private Matrix drawMatrixOf() {
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        return m;
    }

    private void disallowParent(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (status == Status.STATE_IN || status == Status.STATE_OUT) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                disallowParent(getScale() > 1.01f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                disallowParent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    finishDrag();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void applyDrag() {
        float fraction = Math.min(1f, Math.abs(dragDy) / Math.max(1, getHeight()));
        float scale = 1f - fraction * 0.5f;
        suppMatrix.reset();
        suppMatrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        suppMatrix.postTranslate(dragDx, dragDy);
        applyMatrix();
        setAlphaValue((int) (255 * Math.max(0f, 1f - fraction * 2f)));
    }

    private void finishDrag() {
        dragging = false;
        if (Math.abs(dragDy) > getHeight() / 6f && transformOutListener != null) {
            status = Status.STATE_NORMAL;
            transformOutListener.onTransformOut();
            return;
        }
        final float startDx = dragDx, startDy = dragDy;
        final int startAlpha = alpha;
        animate(new Step() {
            @Override
            public void at(float t) {
                dragDx = startDx * (1 - t);
                dragDy = startDy * (1 - t);
                applyDrag();
                setAlphaValue((int) (startAlpha + (255 - startAlpha) * t));
            }
        }, new Runnable() {
            @Override
            public void run() {
                suppMatrix.reset();
                applyMatrix();
                status = Status.STATE_NORMAL;
            }
        });
    }

    private void setAlphaValue(int value) {
        alpha = value;
        if (alphaChangeListener != null) {
            alphaChangeListener.onAlphaChange(value);
        }
    }

    // ---- transforms ----

    /** Grows the image out of the thumbnail rect; runs once the image and the size are known. */
    public void transformIn(final TransformListener listener) {
        final RectF from = thumbRectInView();
        final RectF to = getDisplayRect(baseMatrix);
        if (from == null) {
            setAlphaValue(255);
            listener.onTransformCompleted(Status.STATE_IN);
            return;
        }
        if (to == null || getWidth() == 0) {
            pendingIn = listener;
            setAlphaValue(0);
            return;
        }
        status = Status.STATE_IN;
        animateRect(from, to, 0, 255, new Runnable() {
            @Override
            public void run() {
                status = Status.STATE_NORMAL;
                suppMatrix.reset();
                applyMatrix();
                listener.onTransformCompleted(Status.STATE_IN);
            }
        });
    }

    /** Shrinks the image back into the thumbnail rect (or just ends without one). */
    public void transformOut(final TransformListener listener) {
        pendingIn = null;
        final RectF from = getDisplayRect(drawMatrix);
        final RectF to = thumbRectInView();
        if (from == null || to == null) {
            setAlphaValue(0);
            listener.onTransformCompleted(Status.STATE_OUT);
            return;
        }
        status = Status.STATE_OUT;
        animateRect(from, to, alpha, 0, new Runnable() {
            @Override
            public void run() {
                listener.onTransformCompleted(Status.STATE_OUT);
            }
        });
    }

    private RectF thumbRectInView() {
        if (thumbRect == null || thumbRect.isEmpty()) {
            return null;
        }
        int[] location = new int[2];
        getLocationInWindow(location);
        RectF rect = new RectF(thumbRect);
        rect.offset(-location[0], -location[1]);
        return rect;
    }

    private void animateRect(final RectF from, final RectF to, final int fromAlpha, final int toAlpha, Runnable end) {
        animate(new Step() {
            @Override
            public void at(float t) {
                Drawable d = getDrawable();
                if (d == null) {
                    return;
                }
                // read each frame: the full image may replace the thumbnail meanwhile
                RectF source = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                RectF rect = new RectF(from.left + (to.left - from.left) * t, from.top + (to.top - from.top) * t,
                        from.right + (to.right - from.right) * t, from.bottom + (to.bottom - from.bottom) * t);
                drawMatrix.setRectToRect(source, rect, Matrix.ScaleToFit.CENTER);
                setImageMatrix(drawMatrix);
                setAlphaValue((int) (fromAlpha + (toAlpha - fromAlpha) * t));
            }
        }, end);
    }

    private interface Step {
        void at(float t);
    }

    private void animate(final Step step, final Runnable end) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step.at((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                step.at(1f);
                end.run();
            }
        });
        animator.start();
    }
}
