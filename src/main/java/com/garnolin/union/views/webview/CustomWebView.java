/*
 * Forwards each onScrollChanged the WebView receives to one optional listener, after the WebView's
 * own handling. Setting a new listener replaces the old one, and null stops the reports.
 */
package com.garnolin.union.views.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports every change of its scroll position to its OnScrollChangeListener.
 */
public class CustomWebView extends WebView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * l and t are the new horizontal and vertical scroll offsets in pixels, and oldl and oldt are
     * the previous ones, as View.onScrollChanged passes them.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
