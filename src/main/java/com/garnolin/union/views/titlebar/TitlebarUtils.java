package com.garnolin.union.views.titlebar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garnolin.union.R;

/**
 * Sets up the title bar (id title_bar) of a screen and the colour and style of its status bar.
 */
public class TitlebarUtils {

    /**
     * Finds the screen's title bar, sets the title and lets the back image finish the screen.
     */
    public static void initTitleBar(Activity activity, String title) {
        CustomTitleBar titleBar = (CustomTitleBar) activity.findViewById(R.id.title_bar);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(title);
        initTitleBar(activity, titleBar);
    }

    /**
     * Keeps the bar's title; the back image finishes the screen.
     */
    public static void initTitleBar(final Activity activity, CustomTitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        titleBar.setLeftVisible(true);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public static void initTitleBarWithNoBack(Activity activity, String title) {
        CustomTitleBar titleBar = (CustomTitleBar) activity.findViewById(R.id.title_bar);
        if (titleBar == null) {
            return;
        }
        titleBar.setTitle(title);
        initTitleBarWithNoBack(activity, titleBar);
    }

    public static void initTitleBarWithNoBack(Activity activity, CustomTitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        titleBar.setLeftVisible(false);
        titleBar.setLeftClickListener(null);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * true: dark icons for a light status bar; false: light icons for a dark one.
     */
    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (isLightMode) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Lays the content under a transparent status bar.
     */
    public static void setStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }
}
