/*
 * Hosts a WebView that is created at runtime, placed inside a bound container, and given the URL
 * passed in intent extras. onCreate sets the layout, creates the timeout presenter, reads the
 * extras, builds and configures the WebView, and then loads the page, in that order. The
 * WebViewClient callbacks drive the progress bar and the presenter's timer. Main-frame failures
 * swap in the no-network layout, and tapping that layout reloads. Navigations to non-http URLs go
 * to WatchH5JsHandler, and page script can call the "android" bridge to finish the activity or
 * show a toast.
 */
package com.garnolin.union.modules.webh5.webkit;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.webh5.WatchH5JsHandler;
import com.garnolin.union.modules.webh5.WebTimeOutContract;
import com.garnolin.union.modules.webh5.WebTimeOutPresenter;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.tencent.smtt.utils.TbsLog;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BaseWebActivity extends BaseActivity implements WebTimeOutContract.View
{

	public WebView mWebView;

	@BindView(R.id.title_bar)
	public CustomTitleBar webViewTitleBar;
	@BindView(R.id.webprogressbar)
	public ProgressBar mProgressBar;
	public static final String WEB_KEY_STATUS = "web_key";
	public static final String WEB_URL = "web_url";
	public String web_key = null;
	public String mWeb_url = null;
	public int webViewLayoutId = R.layout.activity_webview_layout;
	@BindView(R.id.web_ll)
	public View mWebViewLayout;
	@BindView(R.id.webviewParent)
	public ViewGroup mWebviewParent;
	@BindView(R.id.no_network_ll)
	public View mNoNetWorkLayout;
	@BindView(R.id.tv_no_network)
	public TextView mNonetWorkTextView;
	public WatchH5JsHandler watchH5JsHandler;
	/**
	 * Consumed by doUpdateVisitedHistory: when true, the next history update clears the WebView
	 * history once and resets the flag.
	 */
	public boolean needClearHistory = false; // 标识是否需要清楚浏览历史
	public WebTimeOutContract.Presenter mPresenter;

	@Override
	public BaseActivity getBaseActivity()
	{
		return this;
	}

	@Override
	public Observable.Transformer getUntilEvent()
	{
		return bindUntilEvent(ActivityEvent.STOP);
	}

	@Override
	public String getCurrentPid()
	{
		return "";
	}

	private void initWebViewOptions()
	{
		// The WebView is built in code rather than inflated. This relies on mWebviewParent and
		// mProgressBar already being bound, which is why the method runs after setContentView in
		// onCreate.
		mWebView = new WebView(BaseWebActivity.this, null);
		FrameLayout.LayoutParams parames = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mWebviewParent.addView(mWebView, parames);

		// A maximum of 100 matches the 0–100 range that onProgressChanged reports.
		mProgressBar.setMax(100);
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(true);

		WebSettings settings = mWebView.getSettings();
		settings.setAllowFileAccess(true);
		/*WebSettings.LayoutAlgorithm.NARROW_COLUMNS 适应内容大小*/
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(false);/*设置支持缩放*/
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		settings.setUseWideViewPort(true);/*设置html页面自适应手机大小, setUseWideViewport方法设置webview推荐使用的窗口，使html界面自适应屏幕*/
		settings.setSupportMultipleWindows(false);
		settings.setLoadWithOverviewMode(true);/*缩放至屏幕的大小*/
		settings.setAppCacheEnabled(true);
		settings.setDomStorageEnabled(true); /*setDomStorageEnabled 设置适应Html5 重要*/
		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);

		settings.setAppCacheMaxSize(Long.MAX_VALUE);
		// getDir with mode 0 creates or reuses an app-private directory for each store.
		settings.setAppCachePath(this.getDir("appcache", 0).getPath());
		settings.setDatabasePath(this.getDir("databases", 0).getPath()); /*数据库路径*/
		settings.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath()); /*定位*/
		// pluginState用于设置是否支持Flash播放，有三个值 OFF， ON，ON_DEMAND。
		settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
		// setMixedContentMode only exists from API 21, hence the guard.
		if (Build.VERSION.SDK_INT >= 21)
		{
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// 缓存的模式,从缓存读取，或者减少使用网络流量
		if (NetworkManagerUtils.isNetworkAvailable(this))
		{
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		else
		{
			// 若缓存可用:
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// The clients and the bridge are installed here, before startToLoadWebUrl calls loadUrl,
		// so the first page already reports progress and errors.
		setWebViewClientAndWebChromeClient();

		setJavaScriptInterface();
	}

	private void setJavaScriptInterface()
	{
		// Page script reaches MyavaScriptinterface as window.android, for example
		// android.showToast("toast", "hi").
		mWebView.addJavascriptInterface(new MyavaScriptinterface(myActivity), "android");
	}

	private void setWebViewClientAndWebChromeClient()
	{
		mWebView.setWebViewClient(new WebViewClient()
		{

			@Override
			public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload)
			{
				super.doUpdateVisitedHistory(webView, url, isReload);
				LogUtils.d(TAG, "doUpdateVisitedHistory, needClearHistory=" + needClearHistory);
				if (needClearHistory)
				{
					needClearHistory = false;
					mWebView.clearHistory();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				LogUtils.d(TAG, "onPageFinished: url=" + url);

				mProgressBar.setVisibility(View.GONE);
				// The presenter timer is armed in onPageStarted and stopped here, so it only runs
				// while a page is loading.
				mPresenter.destoryTimer();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				LogUtils.d(TAG, "onPageStarted: url=" + url);
				mProgressBar.setProgress(0);
				mProgressBar.setVisibility(View.VISIBLE);

				mPresenter.startTimerSchedule();
			}

			@TargetApi(Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
			{
				super.onReceivedError(view, request, error);
				LogUtils.d(TAG, "onReceivedError, isForMainFrame=" + request.isForMainFrame() + ",getErrorCode=" + error.getErrorCode()
						+ ",getDescription=" + error.getDescription());
				// Only main-frame failures replace the page with the error layout; failed
				// sub-resources such as images are only logged.
				if (request.isForMainFrame())
				{
					showWebViewOrError(false);
				}
			}

			@Override
			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
			{
				super.onReceivedHttpError(view, request, errorResponse);
				LogUtils.d(TAG, "onReceivedHttpError， errorResponse=" + errorResponse);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			{
				LogUtils.d(TAG, "onReceivedSslError, error=" + error);
				// 当出现SSL错误时，WebViewClient默认的处理方式是handler.cancel()，不忽略证书错误
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
			{
				// The default implementation of this overload forwards the request URL to the
				// String overload below, so both paths end in overrideUrlLoading.
				return super.shouldOverrideUrlLoading(view, request);
			}

			// 这个方法会在每次要加载的url URL重定向的时候调用
			// 截获WebView开始加载的页面URL ，调用 WebView 的 loadUrl() 方法
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// This if has no braces and governs only the try. Non-http URLs are
				// percent-decoded once (for example %20 becomes a space); if decoding fails, the
				// stack trace is printed and the raw URL is kept.
				if (!url.startsWith("http"))
				try
				{
					url = URLDecoder.decode(url, "UTF-8");
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				} catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				LogUtils.d(TAG, "shouldOverrideUrlLoading, url=" + url);

				overrideUrlLoading(view, url);
				// Returning true stops the WebView from navigating by itself; overrideUrlLoading
				// decides whether to load the URL or hand it off.
				return true;// 需要设为true
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtils.d(TAG, "onReceivedError, errorCode=" + errorCode + ",description=" + description + ",failingUrl=" + failingUrl);
				// On M and later, the super call in the request-based overload invokes this one
				// for main-frame errors, so this overload does nothing there to avoid handling the
				// same failure twice.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					// 在onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)里处理
				}
				else
				{
					showWebViewOrError(false);
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient()
		{
			// 获取WebView加载的进度，用 onProgressChanged() 来返回当前的加载进度到程序中
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
				mProgressBar.setProgress(newProgress);
				LogUtils.d(TAG, "onProgressChanged: newProgress=" + newProgress);

			}

			@Override
			public void onReceivedTitle(WebView view, String s)
			{
				super.onReceivedTitle(view, s);
				LogUtils.d(TAG, "onReceivedTitle: s=" + s);
			}
		});
		mWebView.setDownloadListener(new DownloadListener()
		{
			@Override
			public void onDownloadStart(String url, String s1, String s2, String s3, long l)
			{
				TbsLog.d(TAG, "url: " + url);
				// A download request only opens a yes/no dialog. Each button and cancelling the
				// dialog all end in a toast.
				new AlertDialog.Builder(BaseWebActivity.this).setTitle("allow to download？").setPositiveButton("yes", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						showToast("fake message: i'll download...");
					}
				}).setNegativeButton("no", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						showToast("fake message: refuse download...");
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						showToast("fake message: refuse download...");
					}
				}).show();
			}
		});
	}

	public void initDataAndTitleBar()
	{
		Intent intent = getIntent();
		web_key = intent.getStringExtra(WEB_KEY_STATUS);
		// A missing key becomes "" so the title bar always receives a non-null string. mWeb_url
		// may stay null; startToLoadWebUrl handles that case.
		if (StringUtils.isNull(web_key))
		{
			web_key = "";
		}
		mWeb_url = intent.getStringExtra(WEB_URL);
		TitlebarUtils.initTitleBar(BaseWebActivity.this, web_key);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must contain every id that BaseWebActivity_ViewBinding requires. Otherwise
		// binding throws before initWebViewOptions can use the views.
		setContentView(webViewLayoutId);
		mPresenter = new WebTimeOutPresenter(this);
		initDataAndTitleBar();
		initWebViewOptions();

		watchH5JsHandler = new WatchH5JsHandler(this);
		startToLoadWebUrl();
	}

	private void startToLoadWebUrl()
	{
		LogUtils.d(TAG, "startToLoadWebUrl, mWeb_url=" + mWeb_url);
		// If the views were never bound, this returns before touching the timer or the WebView.
		if (mWebViewLayout == null)
		{
			return;
		}
		mWebViewLayout.setVisibility(View.VISIBLE);
		mNoNetWorkLayout.setVisibility(View.GONE);

		// The timer is initialised on every load, so a retry from the no-network view re-arms it.
		mPresenter.initTimer();
		// This measures only the synchronous calls; loadUrl returns before the page has loaded.
		long start = System.currentTimeMillis();
		if (mWeb_url == null)
		{
			showWebViewOrError(false);
		}
		else
		{

			showWebViewOrError(true);
			mWebView.loadUrl(mWeb_url);
		}
		long end = System.currentTimeMillis();
		TbsLog.d("time-cost", "cost time: " + (end - start));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The timer is stopped before the WebView is destroyed, so no further timer callbacks are
		// left pending. The WebView is stopped before destroy so that no load is still in
		// progress.
		mPresenter.destoryTimer();
		if (null != mWebView)
		{
			mWebView.stopLoading();
			mWebView.destroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The back key is always consumed here: it goes back in WebView history, or finishes
			// the activity when there is no history. The superclass never sees it.
			return webViewGoBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean webViewGoBack()
	{
		if (mWebView.canGoBack())
		{
			mWebView.goBack();
		}
		else
		{
			myActivity.finish();
		}
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void refreshWeb()
	{
		clickToReloadWebUrl();
	}

	@OnClick(R.id.tv_no_network)
	public void clickToReloadWebUrl()
	{
		startToLoadWebUrl();
	}

	@Override
	public void showWebViewOrError(final boolean flag)
	{
		LogUtils.d(TAG, "showWebViewOrError, flag = " + flag);
		// Callers may run off the main thread, for example a timer. On the main thread the views
		// are updated directly; otherwise the same update is posted with runOnUiThread. Showing
		// the error also stops the current load.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			if (flag)
			{
				mWebViewLayout.setVisibility(View.VISIBLE);
				mNoNetWorkLayout.setVisibility(View.GONE);
			}
			else
			{
				mWebView.stopLoading();
				mWebViewLayout.setVisibility(View.GONE);
				mNoNetWorkLayout.setVisibility(View.VISIBLE);
			}
			return;
		}
		if (flag)
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mWebViewLayout.setVisibility(View.VISIBLE);
					mNoNetWorkLayout.setVisibility(View.GONE);
				}
			});
		}
		else
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mWebView.stopLoading();
					mWebViewLayout.setVisibility(View.GONE);
					mNoNetWorkLayout.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	public void overrideUrlLoading(WebView view1, String url)
	{
		// Both http and https URLs start with "http" and are loaded in place; any other scheme
		// goes to WatchH5JsHandler.
		if (url.startsWith("http"))
		{
			mWebView.loadUrl(url);
		}
		else
		{
			watchH5JsHandler.overrideUrlLoading(view1, url);
		}
	}

	private class MyavaScriptinterface
	{
		public Context mContext;

		// Instantiate the interface and set the context
		public MyavaScriptinterface(Context context)
		{
			mContext = context;
		}

		@JavascriptInterface
		public void showToast(String command, String data)
		{
			// Bridge methods run on a WebView background thread, which is why the toast is posted
			// to the UI thread. Unknown commands do nothing, and a null command throws
			// NullPointerException from the string switch.
			switch (command)
			{
				case "finish":
					myActivity.finish();
					break;
				case "toast":
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							Toast.makeText(mContext, data, Toast.LENGTH_LONG).show();
						}
					});
					break;
			}
		}
	}

}
