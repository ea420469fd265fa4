package com.garnolin.union.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Decoding, scaling, cropping and saving of bitmaps.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap to path (PNG for a ".png" name, JPEG otherwise), creating the directory.
     */
    public static boolean savePhotoToSDCard(Bitmap bitmap, String path) {
        return writeBitmtpToFile(bitmap, path);
    }

    /**
     * As savePhotoToSDCard, removing a file already at path first.
     */
    public static boolean savePhotoToSDCardAndReplace(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        return writeBitmtpToFile(bitmap, path);
    }

    public static boolean writeBitmtpToFile(Bitmap bitmap, String path) {
        if (bitmap == null || StringUtils.isNull(path)) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            FileUtils.checkDirPath(file.getParent());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            LogUtils.e("BitmapUtils", "writeBitmtpToFile: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Scales to exactly width x height.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * {width, height} of the image file, or null when it can't be read.
     */
    public static int[] getImagePathWidthAndHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Decodes the image file to fit inside maxWidth x maxHeight, keeping its aspect ratio;
     * null when it can't be read.
     */
    public static Bitmap convertToBitmap(String path, int maxWidth, int maxHeight) {
        int[] size = getImagePathWidthAndHeight(path);
        if (size == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (size[0] / (sampleSize * 2) >= maxWidth && size[1] / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min(maxWidth * 1f / bitmap.getWidth(), maxHeight * 1f / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The centred square of the bitmap.
     */
    public static Bitmap cropSquareBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = Math.min(w, h);
        return Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size);
    }

    /**
     * The square at the bottom of the bitmap (centred across).
     */
    public static Bitmap cropSquareBitmapBottom(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = Math.min(w, h);
        return Bitmap.createBitmap(bitmap, (w - size) / 2, h - size, size, size);
    }
}
