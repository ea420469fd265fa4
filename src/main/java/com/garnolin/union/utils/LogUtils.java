/*
 * Writes debug and error lines to the Android log.
 */
package com.garnolin.union.utils;

import android.util.Log;

/**
 * Log output for the app.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
