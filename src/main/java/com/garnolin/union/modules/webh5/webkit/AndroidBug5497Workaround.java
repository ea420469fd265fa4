/*
 * Resizes the first child of the activity's content frame so it stays above the soft keyboard. The
 * constructor reads that child and its layout params, then registers a global-layout listener. On
 * each layout pass the listener measures the visible window frame; when the height has changed, it
 * sets the child's layout height and requests a new layout. assistActivity must be called after
 * setContentView, because the child is fetched by index 0.
 */
package com.garnolin.union.modules.webh5.webkit;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 解决沉浸式状态栏和输入框挡屏问题
 */
public class AndroidBug5497Workaround {

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.

    public View mChildOfContent;
    /**
     * Last measured usable height. It starts at 0, so the first real measurement always counts as
     * a change.
     */
    public int usableHeightPrevious;
    public FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Height with no keyboard. It is taken from the first measured change and never updated
     * afterwards; -1 means it has not been captured yet.
     */
    public int usableHeightSansKeyboard = -1;
    public boolean mIsFullScreen = false;

    public AndroidBug5497Workaround(Activity activity, boolean isFullscreen) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);

        // The listener holds a reference to this instance through the view tree observer, which
        // keeps the instance alive even though assistActivity discards it.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mIsFullScreen = isFullscreen;
    }

    public static void assistActivity(Activity activity, boolean isFullscreen) {
        new AndroidBug5497Workaround(activity, isFullscreen);
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // In fullscreen the top of the visible frame is not subtracted. For example, a frame with
        // top 72 and bottom 1920 gives 1920 in fullscreen and 1848 otherwise.
        return mIsFullScreen ? r.bottom : (r.bottom - r.top);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            if (usableHeightSansKeyboard < 0) {
                usableHeightSansKeyboard = usableHeightNow;
            }
            int usableHeightSansKeyboard2 = usableHeightSansKeyboard;
            int heightDifference = usableHeightSansKeyboard2 - usableHeightNow;
            // A shrink of more than a quarter of the baseline counts as the keyboard. With a
            // baseline of 1848 and a current height of 1000, the difference 848 is greater than
            // 462, so the height becomes 1000. With a current height of 1700, the difference 148
            // is smaller, so the height returns to 1848.
            if (heightDifference > (usableHeightSansKeyboard2 / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard2 - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard2;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
