package com.garnolin.union.views.statusbar;

import android.content.Context;

public class StatusBarUtils {

    /**
     * The height of the system status bar in pixels, 0 if the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
