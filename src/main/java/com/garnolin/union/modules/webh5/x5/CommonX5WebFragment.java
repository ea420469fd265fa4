/*
 * Hosts an X5 WebView inside a fragment, builds it when the view is created and loads mWeb_url,
 * swapping between the web layout and a no-network layout. WebViewClient callbacks drive the
 * progress bar and the presenter's timer: onPageStarted starts it, onPageFinished stops it, and
 * main-frame load errors switch to the error layout. Navigation is intercepted, so links starting
 * with "http" are reloaded in place and any other scheme goes to WatchH5JsHandler. Pages can call
 * the JavaScript object "android" to close the activity or show a toast. The presenter is created
 * in onCreateView and the WebView in onViewCreated, so no load may be started before the view
 * exists.
 */
package com.garnolin.union.modules.webh5.x5;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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
import com.garnolin.union.modules.webh5.X5WebView;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.trello.rxlifecycle.FragmentEvent;

import rx.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 基于X5内核的WebView视图
 */
public class CommonX5WebFragment extends BaseFragment implements WebTimeOutContract.View {

    /**
     * 为true时在下一次更新访问历史后清空历史
     */
    public boolean needClearHistory = false;
    public static final String WEB_URL = "web_url";
    public static final String WEB_KEY_STATUS = "web_key";
    /**
     * URL loaded by startToLoadWebUrl; when it is null no load is attempted and the no-network
     * layout is shown instead.
     */
    public String mWeb_url = null;
    /**
     * WebView的父容器
     */
    @BindView(R.id.webviewParent)
    public ViewGroup mWebviewParent;

    @BindView(R.id.webprogressbar)
    public ProgressBar mProgressBar;

    @BindView(R.id.web_ll)
    public View mWebViewLayout;

    @BindView(R.id.no_network_ll)
    public View mNoNetWorkLayout;

    @BindView(R.id.tv_no_network)
    public TextView mNonetWorkTextView;

    public WebTimeOutContract.Presenter mPresenter;
    /**
     * Root view inflated in onCreateView; it is inflated with a null parent, so layout params
     * declared on the XML root are not applied.
     */
    public View fragmentView;
    /**
     * Created in initWebViewOptions rather than declared in the layout, so it stays null until
     * onViewCreated runs; onDestroy checks for that.
     */
    public X5WebView mWebView;

    public int webViewLayoutId = R.layout.activity_webview_layout;


    /**
     * 初始化WebView及其设置
     */
    private void initWebViewOptions() {
        //创建并设置 Webview
        mWebView = new X5WebView(myActivity, null);
        // Added to the bound parent container filling it in both directions; mWebviewParent must
        // already be bound when this runs.
        mWebviewParent.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //设置进度条最大值
        mProgressBar.setMax(100);

        //不显示水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //显示垂直滚动条
        mWebView.setVerticalScrollBarEnabled(true);
        //滚动条永不消失的显示
        mWebView.setScrollbarFadingEnabled(false);

        //X5内核扩展的滚动条设置
        if (mWebView.getX5WebViewExtension() != null) {
            mWebView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
            mWebView.getX5WebViewExtension().setVerticalScrollBarEnabled(true);
            mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }

        //使用 X5 的 WebSettings
        WebSettings settings = mWebView.getSettings();

        //决定是否可以访问本地文件
        settings.setAllowFileAccess(true);
        //排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //不支持缩放
        settings.setSupportZoom(false);
        //不启用内置缩放控件
        settings.setBuiltInZoomControls(false);
        //不显示缩放按钮
        settings.setDisplayZoomControls(false);
        //使用宽视口
        settings.setUseWideViewPort(true);
        //不支持多窗口
        settings.setSupportMultipleWindows(false);
        //缩放至屏幕宽度
        settings.setLoadWithOverviewMode(true);
        //启用应用缓存
        settings.setAppCacheEnabled(true);
        //启用DOM存储
        settings.setDomStorageEnabled(true);
        //启用JavaScript
        settings.setJavaScriptEnabled(true);
        //支持地理定位
        settings.setGeolocationEnabled(true);
        //设置应用缓存的最大尺寸
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置应用缓存的路径
        settings.setAppCachePath(myActivity.getDir("appcache", 0).getPath());
        //设置数据库缓存路径
        settings.setDatabasePath(myActivity.getDir("databases", 0).getPath());
        //设置地理位置存储路径
        settings.setGeolocationDatabasePath(myActivity.getDir("geolocation", 0).getPath());

        // Plugins load only when the page activates them rather than automatically.
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //缓存模式：有网络时使用默认模式，无网络时优先使用缓存
        if (NetworkManagerUtils.isNetworkAvailable(myActivity)) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //同步Cookie
        CookieSyncManager.createInstance(myActivity);
        // The cookie manager must be created before sync() can be called on its instance.
        CookieSyncManager.getInstance().sync();
        //设置WebViewClient与WebChromeClient
        setWebViewClientAndWebChromeClient();
        // Exposes the bridge object to page scripts as window.android, so JavaScript calls
        // android.showToast(type, msg).
        setJavaScriptInterface();

    }

    /**
     * 注册名为android的JS接口
     */
    private void setJavaScriptInterface() {
        mWebView.addJavascriptInterface(new MyavaScriptinterface(myActivity), "android");
    }

    /**
     * 设置WebViewClient、WebChromeClient与DownloadListener
     */
    private void setWebViewClientAndWebChromeClient() {
        //1 设置WebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            // Clears the back stack right after a load that was flagged, so the freshly loaded
            // page becomes the first history entry; the flag resets so only that one update clears
            // history.
            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean flag) {
                super.doUpdateVisitedHistory(webView, url, flag);
                LogUtils.d(TAG, "doUpdateVisitedHistory, needClearHistory=" + needClearHistory);
                if (needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtils.d(TAG, "onPageFinished: url=" + s);
                // Hides the progress bar and stops the load timer once the page is done; without
                // destoryTimer the timer started in onPageStarted would keep running.
                mProgressBar.setVisibility(View.GONE);

                mPresenter.destoryTimer();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                LogUtils.d(TAG, "onPageStarted: url=" + s);
                // Resets the bar to zero before showing it, so a reload does not briefly show the
                // previous page's final progress.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.VISIBLE);

                mPresenter.startTimerSchedule();
            }


            // Newer-API error callback; only main-frame failures switch to the error layout, so a
            // failing image or script does not hide an otherwise loaded page.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                LogUtils.d(TAG, "onReceivedError, isForMainFrame=" + webResourceRequest.isForMainFrame()
                        + ",getErrorCode=" + webResourceError.getErrorCode()
                        + ",getDescription=" + webResourceError.getDescription());
                if (webResourceRequest.isForMainFrame()) {
                    showWebViewOrError(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
                // Non-http URLs are decoded before they are passed on; http URLs stay encoded. If
                // decoding fails, the encoded URL is used unchanged.
                try {
                    // The prefix test also matches "https", so both are left encoded; e.g. a
                    // custom-scheme link with %20 reaches the handler with a real space.
                    if (!url.startsWith("http")) {
                        url = URLDecoder.decode(url, "UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                LogUtils.d(TAG, "shouldOverrideUrlLoading, url=" + url);
                overrideUrlLoading(webView, url);

                // Returning true stops the WebView from loading the URL itself; overrideUrlLoading
                // reloads http links explicitly with loadUrl.
                return true;
            }


            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LogUtils.d(TAG, "onReceivedError, errorCode=" + errorCode
                        + ",description=" + description
                        + ",failingUrl=" + failingUrl);
                // On API 23 and up the WebResourceRequest overload handles errors with its
                // main-frame check, so returning here keeps the error layout from being shown
                // twice or for subresource failures.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 6.0及以上由上面的onReceivedError处理
                    return;
                }
                showWebViewOrError(false);
            }
        });

        //2 设置WebChromeClient
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress arrives as 0 to 100, which is why the bar's maximum is set to 100.
                mProgressBar.setProgress(i);
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                LogUtils.d(TAG, "onReceivedTitle: s=" + s);
            }
        });

        //3 设置DownloadListener
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                TbsLog.d(TAG, "url: " + s);
                // Asks the user before any download; both choices and a cancel only show a toast,
                // and no download is started here.
                new AlertDialog.Builder(myActivity)
                        .setTitle("allow to download？")
                        .setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int i) {
                                        showToast("fake message: i'll download...");
                                    }
                                })
                        .setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int i) {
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

    /**
     * Resets the layouts to the web view, prepares the presenter's timer and then loads; this is
     * the single entry point for first load, the reload tap and refreshWeb.
     */
    private void startToLoadWebUrl() {
        LogUtils.d(TAG, "startToLoadWebUrl, mWeb_url=" + mWeb_url);
        mWebViewLayout.setVisibility(View.VISIBLE);
        mNoNetWorkLayout.setVisibility(View.GONE);
        mPresenter.initTimer();
        long l = System.currentTimeMillis();
        if (mWeb_url == null) {
            showWebViewOrError(false);
        } else {
            showWebViewOrError(true);
            mWebView.loadUrl(mWeb_url);
        }

        // Measures only the loadUrl call, which returns before the page loads, so the logged time
        // is how long dispatching the load took.
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - l));
    }

    /**
     * WebView可后退时后退，否则关闭页面
     *
     * @return boolean
     */
    private boolean webViewGoBack() {
        // Walks back through WebView history first and closes the hosting activity only when no
        // earlier page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            myActivity.finish();
        }
        return true;
    }

    @OnClick({R.id.tv_no_network})
    public void clickToReloadWebUrl() {
        startToLoadWebUrl();
    }

    private class MyavaScriptinterface {
        public Context mContext;

        @JavascriptInterface
        public void showToast(String type, String msg) {
            // The first switch maps the type string to an index, checking equals after the hash so
            // a different string with the same hash is not matched; an unknown type leaves c at
            // its initial value, which matches no case, and the call does nothing.
            char c = 65535;
            switch (type.hashCode()) {
                case -1274442605:
                    if (type.equals("finish")) {
                        c = 0;
                    }
                    break;
                case 110532135:
                    if (type.equals("toast")) {
                        c = 1;
                    }
                    break;
            }

            switch (c) {
                case 0:
                    //关闭当前页面
                    myActivity.finish();
                    break;
                case 1:
                    //应用Toast提示
                    myActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
            }
        }


        /**
         * 设置Context
         *
         * @param c 配置上下文
         */
        public MyavaScriptinterface(Context c) {
            mContext = c;
        }

    }


    @Override
    public BaseActivity getBaseActivity() {
        return this.myActivity;
    }

    @Override
    public Observable.Transformer getUntilEvent() {
        // Rx streams composed with this transformer are unsubscribed when the fragment reaches
        // STOP.
        return bindUntilEvent(FragmentEvent.STOP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_tiezi_page_webview_layout, null);
        // The presenter must exist before onViewCreated, because the first load calls initTimer on
        // it.
        mPresenter = new WebTimeOutPresenter(this);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer first, then halts and releases the WebView; mWebView is null when the
        // view was never created.
        mPresenter.destoryTimer();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化WebView
        initWebViewOptions();
        // The handler must be created before the first load, because any non-http link the page
        // opens is passed to it.
        watchH5JsHandler = new WatchH5JsHandler(this);
        //首次加载Url
        startToLoadWebUrl();

    }

    /**
     * http链接直接加载，其他交给WatchH5JsHandler处理
     *
     * @param view webView
     * @param url  url
     */

    public void overrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            mWebView.loadUrl(url);
        } else {
            // Any scheme other than http or https, such as an app-specific link, is left to
            // WatchH5JsHandler.
            watchH5JsHandler.overrideUrlLoading(view, url);
        }
    }


    @Override
    public void refreshWeb() {
        // Goes through the same path as tapping the no-network text, so refreshing re-runs the
        // full startToLoadWebUrl sequence.
        clickToReloadWebUrl();
    }

    public WatchH5JsHandler watchH5JsHandler;


    @Override
    public void showWebViewOrError(final boolean flag) {
        LogUtils.d(TAG, "showWebViewOrError, flag = " + flag);
        // 非主线程时切换到UI线程
        if (Looper.myLooper() == Looper.getMainLooper()) {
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
    public String getCurrentPid() {
        return pid;
    }

    /**
     * Empty until setCurrentPid is called; returned unchanged by getCurrentPid.
     */
    public String pid = "";

    /**
     * 设置当前Pid
     *
     * @param pid pid
     */
    public void setCurrentPid(String pid) {
        this.pid = pid;
    }

    public void setWebUrl(String url) {
        this.mWeb_url = url;
    }

    /**
     * Replaces the URL and reloads at once; the views must already be bound, and a null URL shows
     * the no-network layout.
     */
    public void setWebViewAndRefresh(String url) {
        setWebUrl(url);
        refreshWeb();
    }

}
