package com.garnolin.union.utils;

import android.view.View;

/**
 * Hit tests for touch events.
 */
public class ViewUtils {

    /**
     * Whether the point (window coordinates, as MotionEvent.getX/getY give them in an activity's
     * dispatchTouchEvent) lies inside the view on screen.
     */
    public static boolean touchEventInView(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight();
    }
}
