/*
 * Helpers for the camera: picking preview or picture sizes from a Camera.Size list, turning the
 * preview and taken photos upright, sizing views in pixels, and saving a photo. The size pickers
 * share no state and don't require any call order. getPropMaxSizeForHeight falls back to
 * getMaxSize, and saveImageToGallery writes through the package's BitmapUtils before telling the
 * media library.
 */
package com.garnolin.union.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Camera sizes and orientation, and saving a taken photo.
 */
public class CameraUtils {

    /**
     * Sorts sizes by height, largest first (then by width).
     */
    public static class CameraDescendSizeComparatorForHeight implements Comparator<Camera.Size> {
        /**
         * For example, 1920x1080 sorts before 1280x720. Two sizes both 1080 high put the wider one
         * first.
         */
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.height != rhs.height) {
                return rhs.height - lhs.height;
            }
            return rhs.width - lhs.width;
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 is 27.5 + 0.5,
        // which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view not yet in a layout has no params, so plain ViewGroup.LayoutParams are created
        // for it.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /**
     * The size with the largest area.
     */
    public static Camera.Size getMaxSize(List<Camera.Size> sizes) {
        Camera.Size max = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Strictly greater, so on equal areas the earlier size is kept. A null or empty
                // list returns null.
                if (max == null || size.width * size.height > max.width * max.height) {
                    max = size;
                }
            }
        }
        return max;
    }

    /**
     * The smallest size whose height reaches minHeight, or the tallest when none does.
     */
    public static Camera.Size getPropSizeForHeight(List<Camera.Size> sizes, int minHeight) {
        // Sorting a copy leaves the caller's list in its order. A null list throws here, and an
        // empty one throws at get(0).
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, new CameraDescendSizeComparatorForHeight());
        Camera.Size result = sorted.get(0);
        // The list runs from tallest to shortest, so the last size meeting minHeight is the
        // shortest one that does. With heights 1080, 720 and 480 and a minHeight of 600, the
        // result is 720. With a minHeight of 2000, none qualify and 1080 is kept.
        for (Camera.Size size : sorted) {
            if (size.height >= minHeight) {
                result = size;
            }
        }
        return result;
    }

    /**
     * The tallest size with the aspect ratio of width x height and a height between minHeight and
     * maxHeight; the largest size when none fits.
     */
    public static Camera.Size getPropMaxSizeForHeight(List<Camera.Size> sizes, int width, int height, int minHeight, int maxHeight) {
        // Sizes pass when their width/height is within 0.03 of this ratio. For 16:9, 1920x1080
        // (1.778) passes, while 4:3 sizes (1.333) are skipped.
        float ratio = width * 1f / height;
        Camera.Size result = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.width * 1f / size.height - ratio) > 0.03f) {
                    continue;
                }
                if (size.height < minHeight || size.height > maxHeight) {
                    continue;
                }
                if (result == null || size.height > result.height) {
                    result = size;
                }
            }
        }
        // The fallback ignores both the ratio and the height limits. It is null when sizes is null
        // or empty.
        return result != null ? result : getMaxSize(sizes);
    }

    /**
     * Turns the preview to match the display rotation (as the Camera documentation describes).
     */
    public static void setCameraDisplayOrientation(Context context, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = Surface.ROTATION_0;
        if (context instanceof Activity) {
            rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                rotation = wm.getDefaultDisplay().getRotation();
            }
        }
        int degrees = 0;
        // Any other value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's mirrored preview is compensated by turning the angle the other
            // way. With sensor orientation 270 and display rotation 90: (270+90)%360 = 0, then
            // (360-0)%360 = 0.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: with sensor orientation 90 and display rotation 0, the result is
            // (90-0+360)%360 = 90.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    /**
     * Turns a picture from the sensor upright: 90 degrees for the back camera (0), 270 degrees
     * and mirrored for the front camera.
     */
    public static Bitmap setTakePicktrueOrientation(int cameraType, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The mirror is applied after the 270° turn. createBitmap lays out the transformed
            // bounds from the origin, so the negative scale needs no translation.
            matrix.postRotate(270);
            matrix.postScale(-1, 1);
        } else {
            matrix.postRotate(90);
        }
        // Always returns a new bitmap and leaves the source as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves as JPEG at fileFullName and tells the media scanner; the path, or null on failure.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String fileFullName) {
        // On a failed write, nothing is sent to the media library and null is returned.
        if (!BitmapUtils.writeBitmtpToFile(bitmap, fileFullName)) {
            return null;
        }
        GarnoLinUtils.notifyToSystemMediaLib(new File(fileFullName));
        return fileFullName;
    }
}
