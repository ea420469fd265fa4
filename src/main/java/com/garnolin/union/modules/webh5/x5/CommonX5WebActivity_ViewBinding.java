/*
 * Wires CommonX5WebActivity's view fields and its reload click handler to views found under a root
 * view, and undoes this when unbind is called. The one-argument constructor searches the window's
 * decor view, so it only works once the activity's content view has been set. Each lookup is
 * required, and an id that is missing or has the wrong type fails the binding. unbind clears the
 * fields and the click listener, and it can succeed only once.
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
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class CommonX5WebActivity_ViewBinding implements Unbinder {
  public CommonX5WebActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  public View tvNoNetworkView;

  public CommonX5WebActivity_ViewBinding(CommonX5WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonX5WebActivity_ViewBinding(final CommonX5WebActivity target, View source) {
    this.target = target;

    target.webViewTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'webViewTitleBar'", CustomTitleBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webprogressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebViewLayout = Utils.findRequiredView(source, R.id.web_ll, "field 'mWebViewLayout'");
    target.mWebviewParent = Utils.findRequiredViewAsType(source, R.id.webviewParent, "field 'mWebviewParent'", ViewGroup.class);
    target.mNoNetWorkLayout = Utils.findRequiredView(source, R.id.no_network_ll, "field 'mNoNetWorkLayout'");
    // One view serves both the field and the click method, so the lookup description names both.
    View view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'mNonetWorkTextView' and method 'clickToReloadWebUrl'");
    target.mNonetWorkTextView = Utils.castView(view, R.id.tv_no_network, "field 'mNonetWorkTextView'", TextView.class);
    this.tvNoNetworkView = view;
    // DebouncingOnClickListener ignores a second click that comes too soon after the first, so a
    // quick double tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToReloadWebUrl();
      }
    });
  }

  @Override
  public void unbind() {
    CommonX5WebActivity target = this.target;
    // target is set to null below, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewTitleBar = null;
    target.mProgressBar = null;
    target.mWebViewLayout = null;
    target.mWebviewParent = null;
    target.mNoNetWorkLayout = null;
    target.mNonetWorkTextView = null;

    this.tvNoNetworkView.setOnClickListener(null);
    this.tvNoNetworkView = null;
  }
}
