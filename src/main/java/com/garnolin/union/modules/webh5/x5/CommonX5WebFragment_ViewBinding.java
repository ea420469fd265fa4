/*
 * Binds the fragment's views from the inflated layout by id, failing with an error naming the
 * field when a view is missing or has the wrong type. The reload text view also gets a click
 * listener that calls clickToReloadWebUrl. unbind nulls every bound field and detaches that
 * listener, and a second call throws because the target is already cleared.
 */
package com.garnolin.union.modules.webh5.x5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

/**
 * View binding for CommonX5WebFragment
 */
public class CommonX5WebFragment_ViewBinding implements Unbinder {
    public CommonX5WebFragment target;
    /**
     * Holds the reload view so unbind can remove its click listener.
     */
    public View view7f09048a;

    public CommonX5WebFragment_ViewBinding(final CommonX5WebFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.webprogressbar, "field 'mProgressBar'");
        target.mProgressBar = Utils.castView(view, R.id.webprogressbar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.web_ll, "field 'mWebViewLayout'");
        target.mWebViewLayout = view;
        view = Utils.findRequiredView(source, R.id.webviewParent, "field 'mWebviewParent'");
        target.mWebviewParent = Utils.castView(view, R.id.webviewParent, "field 'mWebviewParent'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.no_network_ll, "field 'mNoNetWorkLayout'");
        target.mNoNetWorkLayout = view;
        // One view serves both as a field and as the click target, so a single lookup covers both.
        view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'mNonetWorkTextView' and method 'clickToReloadWebUrl'");
        target.mNonetWorkTextView = Utils.castView(view, R.id.tv_no_network, "field 'mNonetWorkTextView'", TextView.class);
        view7f09048a = view;
        // The debouncing listener ignores a second click arriving in quick succession, so one tap
        // starts only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToReloadWebUrl();
            }
        });
    }

    @Override
    public void unbind() {
        CommonX5WebFragment target = this.target;
        // Clearing target first makes any second unbind call fail fast instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mWebViewLayout = null;
        target.mWebviewParent = null;
        target.mNoNetWorkLayout = null;
        target.mNonetWorkTextView = null;

        view7f09048a.setOnClickListener(null);
        view7f09048a = null;
    }
}
