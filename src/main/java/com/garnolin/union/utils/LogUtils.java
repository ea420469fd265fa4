package com.garnolin.union.utils;

import android.util.Log;

/**
 * Log output for the app, switched off as a whole by isDebug.
 */
public class LogUtils {
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
