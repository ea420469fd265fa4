/*
 * Hosts one H5 page in an X5 web view that is built in code and added to a layout container.
 * onCreate reads a title key and a URL from the launching Intent, sets up the web view with its
 * clients and JS bridge, creates the JS handler, and then loads the URL. Each page start resets
 * the progress bar and starts the presenter's timeout timer, and each page finish stops it. A
 * main-frame load error swaps the web layout for a no-network layout whose text view reloads on
 * tap. The presenter calls back through the WebTimeOutContract.View methods at the end of the
 * class.
 */
package com.garnolin.union.modules.webh5.x5;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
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
import com.garnolin.union.modules.webh5.WatchH5JsHandler;
import com.garnolin.union.modules.webh5.WebTimeOutContract;
import com.garnolin.union.modules.webh5.WebTimeOutPresenter;
import com.garnolin.union.modules.webh5.X5WebView;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 通用X5WebView页面（H5容器页）
 */
public class CommonX5WebActivity extends BaseActivity implements WebTimeOutContract.View {
    /**
     * Set by CommonX5WebActivity_ViewBinding from the inflated layout, as are the other bound
     * views below; they hold no value until binding runs.
     */
    @BindView(R.id.title_bar)
    public CustomTitleBar webViewTitleBar;   //Title

    @BindView(R.id.webprogressbar)
    public ProgressBar mProgressBar;         //加载进度框

    @BindView(R.id.web_ll)
    public View mWebViewLayout;

    @BindView(R.id.webviewParent)
    public ViewGroup mWebviewParent;


    @BindView(R.id.no_network_ll)
    public View mNoNetWorkLayout;

    @BindView(R.id.tv_no_network)
    public TextView mNonetWorkTextView;

    /**
     * Created in initWebViewOptions, not inflated from the layout, so it stays null until then;
     * onDestroy checks for that.
     */
    public X5WebView mWebView;

    /**
     * Intent extra keys that initDataAndTitleBar reads; a caller must put its title key and URL
     * under these names.
     */
    public static final String WEB_KEY_STATUS = "web_key"; //标题
    public static final String WEB_URL = "web_url";         //网址

    /**
     * Set to "" when StringUtils.isNull reports the extra as null, so the title bar gets a string.
     * mWeb_url keeps null when the extra is absent.
     */
    public String web_key = null;
    public String mWeb_url = null;

    /**
     * Inflated in onCreate; it must contain every id bound in CommonX5WebActivity_ViewBinding,
     * because a missing id makes that binding fail.
     */
    public int webViewLayoutId = R.layout.activity_webview_layout;

    /**
     * 解除稍后再试页面加载超时警告
     */
    public WebTimeOutContract.Presenter mPresenter = null;

    //JS交互
    public WatchH5JsHandler watchH5JsHandler;


    /**
     * 无网络的情况点击之后，重新加载webview
     */
    @OnClick(R.id.tv_no_network)
    public void clickToReloadWebUrl() {
        // Goes back through startToLoadWebUrl, so the layouts are reset and the timer is set up
        // again before the URL is reloaded.
        startToLoadWebUrl();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes first because initWebViewOptions adds the web view to mWebviewParent and uses
        // mProgressBar, both from this layout.
        setContentView(webViewLayoutId);

        // The presenter must exist before the web view loads, because onPageStarted and
        // onPageFinished call its timer methods.
        mPresenter = new WebTimeOutPresenter(this);

        initDataAndTitleBar();

        //初始化Webview基础设置
        initWebViewOptions();

        //初始化JS处理类
        watchH5JsHandler = new WatchH5JsHandler(this);

        // The load comes last so that watchH5JsHandler already exists when
        // shouldOverrideUrlLoading hands non-http URLs to overrideUrlLoading.
        startToLoadWebUrl();
    }

    public void initDataAndTitleBar() {
        Intent intent = this.getIntent();
        web_key = intent.getStringExtra(WEB_KEY_STATUS);

        if (StringUtils.isNull(web_key)) {
            web_key = "";
        }

        mWeb_url = intent.getStringExtra(WEB_URL);

        // web_key has already been replaced by "" here if it was null.
        TitlebarUtils.initTitleBar(this, web_key);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A one-shot flag: once it is true, the next doUpdateVisitedHistory clears the history and
     * sets the flag back to false.
     */
    public boolean needClearHistory = false;


    private void initWebViewOptions() {
        mWebView = new X5WebView(this, null);
        mWebviewParent.addView(mWebView, new  FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // A maximum of 100 matches the 0 to 100 range that onProgressChanged passes straight to
        // setProgress.
        mProgressBar.setMax(100);

        //隐藏水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        //显示垂直滚动条
        mWebView.setVerticalScrollBarEnabled(true);

        //滚动条不闪动
        mWebView.setScrollbarFadingEnabled(false);

        // The same scrollbar settings are repeated on the X5 extension, but only when
        // getX5WebViewExtension returns non-null.
        if (mWebView.getX5WebViewExtension() != null) {
            mWebView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);//水平不显示

            mWebView.getX5WebViewExtension().setVerticalScrollBarEnabled(true); //垂直显示

            //滚动条不闪动
            mWebView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }


        WebSettings webSetting= mWebView.getSettings();
        //允许访问文件
        webSetting.setAllowFileAccess(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //不支持缩放
        webSetting.setSupportZoom(false) ;

        //不显示html中的缩放按钮
        webSetting.setBuiltInZoomControls(false);
        //不显示屏幕上的缩放按钮
        webSetting.setDisplayZoomControls(false);

        //调整到适合webView大小
        webSetting.setUseWideViewPort(true);
        //不支持多窗口
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);

        //载入本地缓存
        webSetting.setAppCacheEnabled(true);
        //设置H5存储
        webSetting.setDomStorageEnabled(true);

        //启用javascript
        webSetting.setJavaScriptEnabled(true);

        //启用地理定位
        webSetting.setGeolocationEnabled(true);

        // Long.MAX_VALUE puts no practical cap on the app cache size.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // getDir with mode 0 (Context.MODE_PRIVATE) creates these directories in the app's private
        // storage if they are missing.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());

        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // The cache mode is picked once, at setup. Online it uses LOAD_DEFAULT; offline it prefers
        // cached copies, even stale ones, and falls back to the network.
        if (NetworkManagerUtils.isNetworkAvailable(this)) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }


        // createInstance must run before getInstance, or getInstance has no instance to return.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // The clients and the JS interface are installed before any URL is loaded, so the first
        // page already has them.
        setWebViewClientAndWebChromeClient();

        setJavaScriptInterface();
    }


    private void setWebViewClientAndWebChromeClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                LogUtils.d(TAG, "doUpdateVisitedHistory, needClearHistory=" + needClearHistory);
                // Clearing here, after the new entry is recorded, leaves only the current page in
                // the history. A later back press then finds canGoBack false and finishes the
                // activity.
                if (needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                LogUtils.d(TAG, "onPageFinished: url=" + url);

                // Hides the progress bar and cancels the timeout, so a page that finishes in time
                // never triggers it.
                mProgressBar.setVisibility(View.GONE);
                mPresenter.destoryTimer();
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                LogUtils.d(TAG, "onPageStarted: url=" + url);

                // Resets to 0 so the previous page's progress does not show, then starts the
                // presenter's timeout for this load.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.VISIBLE);

                mPresenter.startTimerSchedule();
            }


            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                LogUtils.d(TAG, "onReceivedError, isForMainFrame=" + request.isForMainFrame() + "," +
                        "getErrorCode=" + error.getErrorCode() + "," +
                        "getDescription=" + error.getDescription()
                );

                // Only main-frame failures show the no-network layout; failed subresources such as
                // images or scripts are only logged.
                if (request.isForMainFrame()) {
                    showWebViewOrError(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs not starting with "http" (an "https" URL does start with it) are
                // URL-decoded, for example "%20" becomes a space. If decoding throws, the original
                // string is kept.
                if (!url.startsWith("http")) {
                    try {
                        url= URLDecoder.decode(url,"UTF-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (IllegalArgumentException e1) {
                        e1.printStackTrace();
                    }
                }

                LogUtils.d(TAG, "shouldOverrideUrlLoading, url=" + url);

                overrideUrlLoading(webView, url);
                // Returning true stops the web view from loading the URL on its own;
                // overrideUrlLoading loads http URLs itself and hands the rest to the JS handler.
                return true;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                LogUtils.d(TAG, "onReceivedError, errorCode=" + errorCode + "," +
                        "description=" + description + "," +
                        "failingUrl=" + failingUrl);

                // API 23+ is handled by the WebResourceRequest overload
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    showWebViewOrError(false);
                }
            }

        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100, which matches the bar's maximum set in
                // initWebViewOptions.
                mProgressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);

                LogUtils.d(TAG, "onReceivedTitle: s=" + s);
            }
        });


        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Asks the user before a download; yes, no and cancelling the dialog each only
                // show a toast.
                TbsLog.d(TAG, "url: " + s);
                new AlertDialog.Builder(CommonX5WebActivity.this)
                        .setTitle("allow to download？")
                        .setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showToast("fake message: i'll download...");// 可以使用系统下载器下载
                                    }
                                })
                        .setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Toast
                                        showToast("fake message: refuse download...");
                                    }
                                })
                        .setOnCancelListener(
                                new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        // Toast
                                        showToast("fake message: refuse download...");
                                    }
                                }).show();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here: it steps back in the web history, or finishes the
        // activity when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return webViewGoBack();
        }

        return super.onKeyDown(keyCode, event);
    }


    public void overrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http")) {
            //不用WebView原生处理（会做Url编码）
            watchH5JsHandler.overrideUrlLoading(view, url);
        } else {
            mWebView.loadUrl(url);
        }
    }


    /**
     * H5和客户端交互的JS方法
     */
    private class MyavaScriptinterface {

        /**
         * Used as the toast Context; it is passed in by setJavaScriptInterface.
         */
        public Context mContext;

        public MyavaScriptinterface(Context c) {
            mContext = c;
        }

        /**
         * Callable from page script through the name registered in setJavaScriptInterface. "toast"
         * shows cmds in a long toast, posted to the UI thread because JavascriptInterface methods
         * are not called on it. "finish" closes the activity, and any other key does nothing. A
         * null key throws NullPointerException from the string switch.
         */
        @JavascriptInterface
        public void showToast(String key, final String cmds) {
            switch (key) {
                case "toast":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, cmds, Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case "finish":
                    myActivity.finish();
                    break;
            }
        }
    }

    private void setJavaScriptInterface() {
        // Page script reaches MyavaScriptinterface under the global name "android".
        mWebView.addJavascriptInterface(new MyavaScriptinterface(myActivity), "android");
    }


    private boolean webViewGoBack() {
        // Always returns true, so onKeyDown never passes a back press on to the superclass.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            myActivity.finish();
        }

        return true;
    }


    private void startToLoadWebUrl() {
        LogUtils.d(TAG, "startToLoadWebUrl, mWeb_url=" + mWeb_url);
        mWebViewLayout.setVisibility(View.VISIBLE);
        mNoNetWorkLayout.setVisibility(View.GONE);

        // The timer is set up again on every load, including reloads from the no-network layout,
        // before loadUrl can fire onPageStarted.
        mPresenter.initTimer();

        // Only the synchronous part of this method is timed; the page keeps loading after it
        // returns.
        long start = System.currentTimeMillis();

        // With no URL there is nothing to load, so the no-network layout is shown at once.
        if (mWeb_url == null) {
            showWebViewOrError(false);
        } else {
            showWebViewOrError(true);
            mWebView.loadUrl(mWeb_url);
        }

        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - start));
    }


    @Override
    public void showWebViewOrError(boolean flag) {
        LogUtils.d(TAG, "showWebViewOrError, flag = " + flag);
        // On the main thread the views change directly; otherwise each branch posts the same
        // changes with runOnUiThread, because views must only be touched on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (flag) {
                mWebViewLayout.setVisibility(View.VISIBLE);
                mNoNetWorkLayout.setVisibility(View.GONE);
            } else {
                // Stopping the load first keeps an error page from going on loading behind the
                // no-network layout.
                mWebView.stopLoading();
                mWebViewLayout.setVisibility(View.GONE);
                mNoNetWorkLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (flag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebViewLayout.setVisibility(View.VISIBLE);
                        mNoNetWorkLayout.setVisibility(View.GONE);
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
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
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timeout and then stops and destroys the web view. mWebView can be null if
        // onCreate ended before initWebViewOptions created it.
        mPresenter.destoryTimer();

        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getCurrentPid() {
        // No page id is given to the presenter; it always gets an empty string.
        return "";
    }

    @Override
    public void refreshWeb() {
        // The presenter's refresh takes the same path as tapping the no-network text.
        clickToReloadWebUrl();
    }

    @Override
    public Observable.Transformer getUntilEvent() {
        // Gives the presenter a transformer that ends its subscriptions when the activity reaches
        // STOP.
        return bindUntilEvent(ActivityEvent.STOP);
    }
}
