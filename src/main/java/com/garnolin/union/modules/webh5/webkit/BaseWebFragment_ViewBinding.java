/*
 * Binds BaseWebFragment's annotated view fields from an inflated view and connects the no-network
 * text view's click to clickToReloadWebUrl. The constructor looks up each required id, and unbind
 * nulls those fields and removes the click listener; a second unbind throws IllegalStateException.
 */
package com.garnolin.union.modules.webh5.webkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class BaseWebFragment_ViewBinding implements Unbinder {
  public BaseWebFragment target;

  public View tvNoNetworkView;

  public BaseWebFragment_ViewBinding(final BaseWebFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webprogressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebViewLayout = Utils.findRequiredView(source, R.id.web_ll, "field 'mWebViewLayout'");
    target.mWebviewParent = Utils.findRequiredViewAsType(source, R.id.webviewParent, "field 'mWebviewParent'", ViewGroup.class);
    target.mNoNetWorkLayout = Utils.findRequiredView(source, R.id.no_network_ll, "field 'mNoNetWorkLayout'");
    View view;
    // One view backs both the field and the click method, so it is looked up once and kept in
    // tvNoNetworkView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'mNonetWorkTextView' and method 'clickToReloadWebUrl'");
    target.mNonetWorkTextView = Utils.castView(view, R.id.tv_no_network, "field 'mNonetWorkTextView'", TextView.class);
    tvNoNetworkView = view;
    // The debouncing listener ignores clicks that follow too closely, so a burst of taps gives a
    // single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToReloadWebUrl();
      }
    });
  }

  @Override
  public void unbind() {
    BaseWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail fast instead of touching fields that were
    // already released.
    this.target = null;

    target.mProgressBar = null;
    target.mWebViewLayout = null;
    target.mWebviewParent = null;
    target.mNoNetWorkLayout = null;
    target.mNonetWorkTextView = null;

    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
