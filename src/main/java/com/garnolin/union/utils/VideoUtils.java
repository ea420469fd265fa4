/*
 * Reads a local video through MediaMetadataRetriever, either its first frame or its duration. Each
 * call makes its own retriever and releases it in finally, so nothing stays open between calls.
 */
package com.garnolin.union.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Facts about a local video file.
 */
public class VideoUtils {

    /**
     * The first frame, or null when it can't be read.
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Time is in microseconds, so 0 asks for the frame at the very start.
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            LogUtils.e("VideoUtils", "getVideoThumbnail: " + e);
            return null;
        } finally {
            try {
                // Release failures are swallowed so they cannot replace the frame or the null
                // being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The duration in seconds as text ("12.5"), or "" when it can't be read.
     */
    public static String getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The duration metadata is milliseconds as text.
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (StringUtils.isNull(millis)) {
                return "";
            }
            // Float division keeps fractions: "12500" becomes 12.5f, returned as "12.5". Text that
            // is not a number lands in the catch and gives "".
            return String.valueOf(Long.parseLong(millis) / 1000f);
        } catch (Exception e) {
            LogUtils.e("VideoUtils", "getVideoDuration: " + e);
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
