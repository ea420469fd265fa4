/*
 * Cuts a crop window out of a bitmap. The corner points are reduced to a bounding rectangle, which
 * is clamped to the image and optionally trimmed to an aspect ratio. The rectangle and a rotate,
 * scale and flip matrix then go to Bitmap.createBitmap. The public entry point retries at smaller
 * scales when memory runs out and reports the scale it used.
 */
package com.garnolin.union.views.imageview.cropimageview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Bitmap work of the crop view.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Cuts the area of the crop window's four corners (points: x0,y0..x3,y3 in the bitmap's own
     * coordinates) out of the bitmap, turned by degreesRotated and mirrored as asked; with
     * fixAspectRatio the area is trimmed around its centre to aspectRatioX:aspectRatioY. When
     * memory runs out the result is made at half the size, then a quarter, and so on.
     */
    public static BitmapSampled cropBitmapObjectHandleOOM(Bitmap bitmap, float[] points, int degreesRotated,
                                                          boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                                                          boolean flipHorizontally, boolean flipVertically) {
        // The divisor for the output size: tries 1, 2, 4 and 8, four attempts in all.
        int scale = 1;
        while (true) {
            try {
                Bitmap cropped = cropBitmapObjectWithScale(bitmap, points, degreesRotated, fixAspectRatio,
                        aspectRatioX, aspectRatioY, 1f / scale, flipHorizontally, flipVertically);
                return new BitmapSampled(cropped, scale);
            } catch (OutOfMemoryError e) {
                scale *= 2;
                // After the attempt at 8 fails, scale becomes 16, so the error is rethrown rather
                // than trying smaller sizes.
                if (scale > 8) {
                    throw e;
                }
            }
        }
    }

    private static Bitmap cropBitmapObjectWithScale(Bitmap bitmap, float[] points, int degreesRotated,
                                                    boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                                                    float scale, boolean flipHorizontally, boolean flipVertically) {
        // The area is worked out from the full-size bitmap whatever the scale, so only the output
        // shrinks.
        Rect rect = getRectFromPoints(points, bitmap.getWidth(), bitmap.getHeight(), fixAspectRatio, aspectRatioX, aspectRatioY);
        Matrix matrix = new Matrix();
        // The turn pivots on the bitmap centre; createBitmap then shifts the transformed area so
        // it starts at the origin of the new bitmap.
        matrix.setRotate(degreesRotated, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        // A negative factor mirrors along that axis; at scale 1/2 the output is half the cut size
        // on each side.
        matrix.postScale(flipHorizontally ? -scale : scale, flipVertically ? -scale : scale);
        // Filtering is on so scaled and rotated output is smoothed.
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true);
    }

    private static Rect getRectFromPoints(float[] points, int imageWidth, int imageHeight,
                                          boolean fixAspectRatio, int aspectRatioX, int aspectRatioY) {
        // Starting from the extreme values lets the first point set all four edges.
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        // Points are read as x,y pairs; a trailing odd value is skipped.
        for (int i = 0; i + 1 < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        // Clamps to the image: points from -5,-5 to 120,80 on a 100×60 image give 0,0,100,60.
        Rect rect = new Rect(Math.round(Math.max(0, left)), Math.round(Math.max(0, top)),
                Math.round(Math.min(imageWidth, right)), Math.round(Math.min(imageHeight, bottom)));
        // A zero height or a ratio without two positive parts leaves the rectangle as it is.
        if (fixAspectRatio && aspectRatioX > 0 && aspectRatioY > 0 && rect.height() > 0) {
            float target = aspectRatioX / (float) aspectRatioY;
            if (rect.width() / (float) rect.height() > target) {
                int width = Math.round(rect.height() * target);
                // Too wide: 10,20,110,70 is 100×50; for 1:1 the width becomes 50, so 25 comes off
                // each side and the rectangle becomes 35,20,85,70.
                rect.inset((rect.width() - width) / 2, 0);
            } else {
                int height = Math.round(rect.width() / target);
                rect.inset(0, (rect.height() - height) / 2);
            }
        }
        // An empty or inverted result, such as from no points at all, falls back to the whole
        // image.
        if (rect.width() <= 0 || rect.height() <= 0) {
            rect.set(0, 0, imageWidth, imageHeight);
        }
        return rect;
    }

    /**
     * The cropped bitmap with the divisor it was made at: 1 is full size, 2 is half.
     */
    public static final class BitmapSampled {
        public final Bitmap bitmap;
        public final int sampleSize;

        BitmapSampled(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }
}
