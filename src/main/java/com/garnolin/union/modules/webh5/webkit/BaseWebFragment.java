/*
 * Hosts a web page inside a fragment: onViewCreated builds a fresh CustomWebView into the bound
 * parent view, configures its settings, clients and a JavaScript bridge, then loads mWeb_url. Page
 * start and finish drive the progress bar and the presenter's timer, which starts in onPageStarted
 * and stops in onPageFinished and onDestroy. A main-frame load error or a null URL swaps the web
 * layout for the no-network layout, whose text view reloads on tap. Navigation requests go through
 * overrideUrlLoading, which either loads http links in place or hands them to WatchH5JsHandler.
 */
package com.garnolin.union.modules.webh5.webkit;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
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
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.webh5.WatchH5JsHandler;
import com.garnolin.union.modules.webh5.WebTimeOutContract;
import com.garnolin.union.modules.webh5.WebTimeOutPresenter;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.views.webview.CustomWebView;
import com.tencent.smtt.utils.TbsLog;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class BaseWebFragment extends BaseFragment implements WebTimeOutContract.View {
    public static final String WEB_URL = "web_url";
    public static final String WEB_KEY_STATUS = "web_key";
    public WebTimeOutContract.Presenter mPresenter;
    /**
     * 布局文件容器view
     */
    public View fragmentView;
    /**
     * Null until setWebUrl runs; while it is still null, startToLoadWebUrl shows the error layout
     * instead of loading anything.
     */
    public String mWeb_url = null;
    /**
     * Created in code rather than bound from the layout, and added to mWebviewParent by
     * initWebViewOptions.
     */
    public CustomWebView mWebView;
    @BindView(R.id.webprogressbar)
    public ProgressBar mProgressBar;

    @BindView(R.id.web_ll)
    public View mWebViewLayout;

    @BindView(R.id.webviewParent)
    public ViewGroup mWebviewParent;

    @BindView(R.id.no_network_ll)
    public View mNoNetWorkLayout;

    @BindView(R.id.tv_no_network)
    public TextView mNonetWorkTextView;

    public int webViewLayoutId = R.layout.activity_webview_layout;
    public String pid = "";

    //是否需要清空历史记录
    public boolean needClearHistory = false;


    public WatchH5JsHandler watchH5JsHandler;

    public void setCurrentPid(String pid){
        this.pid = pid;
    }

    @Override
    public String getCurrentPid() {
        return pid;
    }

    /**
     * 初始化控件
     **/
    private void initWebViewOptions() {
        // A previous WebView is stopped and destroyed before a new one replaces it in this field.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        mWebView = new CustomWebView(myActivity, null);
        // The scroll listener is attached only here, at creation, so setScrollListener must be
        // called before onViewCreated to affect this WebView.
        if(listener != null) {
            mWebView.setOnScrollChangeListener(listener);
        }
        mWebviewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // onProgressChanged reports values from 0 to 100, which matches this maximum.
        mProgressBar.setMax(100);

        // 设置滚动条的style
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings mWebsettings = mWebView.getSettings();

        mWebsettings.setAllowFileAccess(true);
        mWebsettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebsettings.setSupportZoom(false);
        mWebsettings.setBuiltInZoomControls(false);
        mWebsettings.setDisplayZoomControls(false);
        mWebsettings.setUseWideViewPort(true);
        mWebsettings.setSupportMultipleWindows(false);
        mWebsettings.setLoadWithOverviewMode(true);
        mWebsettings.setAppCacheEnabled(true);
        mWebsettings.setDomStorageEnabled(true);
        mWebsettings.setJavaScriptEnabled(true);
        mWebsettings.setGeolocationEnabled(true);
        mWebsettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (Context.MODE_PRIVATE) creates the directory if needed and returns an
        // app-private folder for each kind of storage.
        mWebsettings.setAppCachePath(myActivity.getDir("appcache", 0).getPath());
        mWebsettings.setDatabasePath(myActivity.getDir("databases", 0).getPath());
        mWebsettings.setGeolocationDatabasePath(myActivity.getDir("geolocation", 0).getPath());
        mWebsettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop, hence the version check.
            mWebsettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置缓存模式：有网络时默认加载，无网络时优先使用缓存
        if (NetworkManagerUtils.isNetworkAvailable(myActivity)) {
            mWebsettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebsettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Clients and the bridge are installed before onViewCreated calls startToLoadWebUrl, so
        // the first navigation already reaches them.
        setWebViewClientAndWebChromeClient();
        setJavaScriptInterface();
    }

    /**
     * 设置js可以访问的方法
     */
    private void setJavaScriptInterface() {
        MyavaScriptinterface jsInterface = new MyavaScriptinterface(myActivity);
        // Pages reach the bridge as the global JavaScript object named android, for example
        // android.showToast('toast', 'hello').
        mWebView.addJavascriptInterface(jsInterface, "android");
    }

    /**
     * 设置系统的组件，WebViewClient 与 WebChromeClient
     */
    private void setWebViewClientAndWebChromeClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                LogUtils.d(TAG, "doUpdateVisitedHistory, needClearHistory=" + needClearHistory);
                // The flag is consumed by the first history update after it is set, and it is
                // reset before clearing so that later navigations keep their back/forward entries.
                if(needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtils.d(TAG, "onPageFinished: url=" + s);
                // Finishing a page hides the bar and stops the presenter timer that onPageStarted
                // started.
                mProgressBar.setVisibility(View.GONE);
                mPresenter.destoryTimer();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LogUtils.d(TAG, "onPageStarted: url=" + s);
                // Each start resets the bar to 0 and starts the presenter timer; only
                // onPageFinished or onDestroy stops it.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.VISIBLE);
                mPresenter.startTimerSchedule();
            }

            // Called only on API 23 and later; failures of subresources such as images are logged,
            // but the page stays visible.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView v1, WebResourceRequest v2, WebResourceError v3) {
                super.onReceivedError(v1, v2, v3);
                LogUtils.d(TAG, "onReceivedError, isForMainFrame=" + v2.isForMainFrame() + ",getErrorCode=" + v3.getErrorCode() + ",getDescription=" + v3.getDescription());
                //主框架加载失败则显示错误布局
                if (v2.isForMainFrame()) {
                    showWebViewOrError(false);
                }

            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
                LogUtils.d(TAG, "onReceivedHttpError， errorResponse=" + webResourceResponse);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                LogUtils.d(TAG, "onReceivedSslError, error=" + sslError);
                // 证书错误时交由系统默认处理（取消加载）
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // The platform's base implementation forwards to the String overload below, so
                // both API paths end in the same routing.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only URLs handed to watchH5JsHandler are decoded; http(s) links loaded here keep
                // their received form.
                if (!url.startsWith("http") || url.contains("home_shop")) {
                    try {
                        url = URLDecoder.decode(url, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.d(TAG, "shouldOverrideUrlLoading, url=" + url);

                overrideUrlLoading(webView, url);
                // Returning true tells the WebView that the app handled the request; for plain
                // http links, overrideUrlLoading calls loadUrl itself.
                return true;

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LogUtils.d(TAG, "onReceivedError, errorCode=" + errorCode + ",description=" + description + ",failingUrl=" + failingUrl);
                // API 23 及以上由另一个 onReceivedError 处理
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showWebViewOrError(false);
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
                LogUtils.d(TAG, "onProgressChanged: newProgress=" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                LogUtils.d(TAG, "onReceivedTitle: s=" + s);
            }
        });

        //设置下载监听
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {

                TbsLog.d(TAG, "url: " + url);
                // Each choice only shows a toast, and no download is started here; dismissing the
                // dialog counts as a refusal.
                new AlertDialog.Builder(myActivity)
                        .setTitle("allow to download？")
                        .setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showToast("fake message: i'll download...");
                                    }
                                })
                        .setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showToast("fake message: refuse download...");
                                    }
                                })
                        .setOnCancelListener(
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        showToast("fake message: refuse download...");
                                    }
                                }).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are ignored. The
        // presenter is created here, so it already exists when onViewCreated starts the first
        // load.
        fragmentView = inflater.inflate(R.layout.fragment_tiezi_page_webview_layout, null);
        mPresenter = new WebTimeOutPresenter(this);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the WebView and its clients must exist, and the JS handler must be ready,
        // before startToLoadWebUrl triggers navigation callbacks.
        initWebViewOptions();
        watchH5JsHandler = new WatchH5JsHandler(this);
        startToLoadWebUrl();
    }

    private class MyavaScriptinterface {

        public Context mContext;

        /** Instantiate the interface and set the context */
        public MyavaScriptinterface(Context c) {
            mContext = c;
        }

        /**
         * 此方法将被用于js调用
         */
        @JavascriptInterface
        public void showToast(String functionName, String msg) {
            // JavaScript calls arrive off the UI thread, so the toast is posted with
            // runOnUiThread. "finish" closes the host activity, and any other name is ignored.
            switch (functionName) {
                case "toast":
                    myActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case "finish":
                    BaseWebFragment.this.myActivity.finish();
                    break;
                default: break;
            }
        }
    }


    private boolean webViewGoBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            myActivity.finish();
        }
        return true;
    }

    /**
     * 重新加载数据
     */
    @OnClick(R.id.tv_no_network)
    public void clickToReloadWebUrl() {
        startToLoadWebUrl();
    }

    @Override
    public void refreshWeb() {
        clickToReloadWebUrl();
    }

    /**
     * 开始加载网页
     */
    private void startToLoadWebUrl() {
        LogUtils.d(TAG, "startToLoadWebUrl, mWeb_url=" + mWeb_url);

        // Returns early while the views are unbound, for example when setWebViewAndRefresh runs
        // before onViewCreated. The stored URL is then loaded later by onViewCreated.
        if(mWebViewLayout == null) return;
        mWebViewLayout.setVisibility(View.VISIBLE);
        mNoNetWorkLayout.setVisibility(View.GONE);
        // The presenter timer is initialised on every load attempt, before loadUrl triggers
        // onPageStarted.
        mPresenter.initTimer();

        long startTime = System.currentTimeMillis();
        if (mWeb_url == null) {
            showWebViewOrError(false);
        } else {
            showWebViewOrError(true);
            mWebView.loadUrl(mWeb_url);
        }

        // Measures only the synchronous loadUrl call; the page itself keeps loading
        // asynchronously.
        long time = System.currentTimeMillis() - startTime;
        TbsLog.d("time-cost", "cost time: " + time);
    }


    @Override
    public void showWebViewOrError(final boolean flag) {
        LogUtils.d(TAG, "showWebViewOrError, flag = " + flag);
        // Callers may run off the main thread, in which case the same view changes are posted
        // through runOnUiThread. Showing the error layout also stops the current load.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            if (flag) {
                mWebViewLayout.setVisibility(View.VISIBLE);
                mNoNetWorkLayout.setVisibility(View.GONE);
            } else {
                mWebView.stopLoading();
                mWebViewLayout.setVisibility(View.GONE);
                mNoNetWorkLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (flag) {
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewLayout.setVisibility(View.VISIBLE);
                        mNoNetWorkLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                myActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.stopLoading();
                        mWebViewLayout.setVisibility(View.GONE);
                        mNoNetWorkLayout.setVisibility(View.VISIBLE);
                    }
                });

            }
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return myActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter timer so it cannot fire after the fragment is gone, then releases
        // the WebView.
        mPresenter.destoryTimer();

        if(mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
    }

    @Override
    public Observable.Transformer getUntilEvent() {
        // Rx streams composed with this transformer end when the fragment reaches STOP.
        return bindUntilEvent(FragmentEvent.STOP);
    }

    public void setWebViewAndRefresh(String url) {
        // The URL is stored first, so it is loaded now if the views are bound, or later by
        // onViewCreated otherwise.
        setWebUrl(url);
        refreshWeb();
    }

    public void setWebUrl(String url) {
        this.mWeb_url = url;
    }

    public void  overrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http")) {
            if (url.contains("home_shop")) {
                watchH5JsHandler.overrideUrlLoading(webView, url);
            } else {
                mWebView.loadUrl(url);
            }
        } else { // 处理js的交互事件
            watchH5JsHandler.overrideUrlLoading(webView, url);
        }
    }

    public CustomWebView.OnScrollChangeListener listener;

    public void setScrollListener(CustomWebView.OnScrollChangeListener listener) {
        this.listener = listener;
    }

}
