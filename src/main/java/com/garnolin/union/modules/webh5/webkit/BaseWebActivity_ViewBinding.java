/*
 * Binds BaseWebActivity's views by id into its public fields and routes taps on the no-network
 * text to clickToReloadWebUrl, in the same way as the activity's ButterKnife annotations. unbind
 * nulls those fields and removes the click listener, and it may run only once.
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
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class BaseWebActivity_ViewBinding implements Unbinder
{
	public BaseWebActivity target;
	public View noNetworkView;

	public BaseWebActivity_ViewBinding(BaseWebActivity act)
	{
		// Searches the window's decor view, so any id anywhere in the activity's window can be
		// found.
		this(act, act.getWindow().getDecorView());
	}

	public BaseWebActivity_ViewBinding(final BaseWebActivity act, View view)
	{
		this.target = act;
		// findRequiredView throws if an id is missing. The description string names the field in
		// the resulting error message.
		act.webViewTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'webViewTitleBar'", CustomTitleBar.class);
		act.mProgressBar = Utils.findRequiredViewAsType(view, R.id.webprogressbar, "field 'mProgressBar'", ProgressBar.class);
		act.mWebViewLayout = Utils.findRequiredView(view, R.id.web_ll, "field 'mWebViewLayout'");
		act.mWebviewParent = Utils.findRequiredViewAsType(view, R.id.webviewParent, "field 'mWebviewParent'", ViewGroup.class);
		act.mNoNetWorkLayout = Utils.findRequiredView(view, R.id.no_network_ll, "field 'mNoNetWorkLayout'");
		// tv_no_network is looked up once and serves as both the TextView field and the click
		// target. It is kept here so that unbind can detach the listener.
		noNetworkView = Utils.findRequiredView(view, R.id.tv_no_network, "field 'mNonetWorkTextView' and method 'clickToReloadWebUrl'");
		act.mNonetWorkTextView = Utils.castView(noNetworkView, R.id.tv_no_network, "field 'mNonetWorkTextView'", TextView.class);
		// DebouncingOnClickListener drops rapid repeat taps, so a double tap does not trigger two
		// reloads.
		noNetworkView.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p)
			{
				act.clickToReloadWebUrl();
			}
		});
	}

	@Override
	public void unbind()
	{
		BaseWebActivity act = this.target;
		// target is nulled first, so a second call to unbind throws instead of clearing the fields
		// again.
		if (act == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		act.webViewTitleBar = null;
		act.mProgressBar = null;
		act.mWebViewLayout = null;
		act.mWebviewParent = null;
		act.mNoNetWorkLayout = null;
		act.mNonetWorkTextView = null;

		noNetworkView.setOnClickListener(null);
		noNetworkView = null;
	}
}
