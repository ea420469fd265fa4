/*
 * Tests the app's web pages by calling their WebViewClient and WebChromeClient callbacks directly
 * on Robolectric's shadow WebView. Each check then reads the progress bar, the no-network layout
 * or the last loaded URL. BaseWebActivity is reached the way a user reaches it, through the
 * privacy dialog's terms link. RxJava hooks move the page timeout onto a TestScheduler and are
 * reset after every test. The JavaScript bridge is called by reflection from its own thread. The
 * shop tab's fragment, a post's page and the X5 activity and fragment are checked the same way.
 */
package com.garnolin.union.modules.webh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.event.TieziReplayCommentEvent;
import com.garnolin.union.modules.mainpage.tabforum.ForumSteps;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.mainpage.tabshop.TabShopFragment;
import com.garnolin.union.modules.splash.SplashActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.modules.webh5.x5.CommonX5WebActivity;
import com.garnolin.union.modules.webh5.x5.CommonX5WebFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/**
 * The web pages (BaseWebActivity, BaseWebFragment, the X5 pair) up to the URL
 * they ask their WebView to load, and their reactions to what the WebView reports.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * The terms page the privacy link opens; the faked request below reports this URL too.
     */
    private static final String SERVICE = "http://app.example/home_index/service";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Used to build intents for pages opened without going through the splash.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetHooks() {
        // The hooks are global, so without this reset the replaced schedulers would leak into
        // other tests.
        RxJavaHooks.reset();
    }

    /** The first launch's privacy dialog, its "服务条款" link tapped. */
    static BaseWebActivity openServiceTerms() {
        Application app = RuntimeEnvironment.getApplication();
        // On a fresh install the launch shows the privacy dialog, and nothing else in the document
        // stores consent first.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        // The intent the splash started is reused to build the web page, as the system would do.
        return Robolectric.buildActivity(BaseWebActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    private static WebResourceRequest mainFrame() {
        // A top-level GET of SERVICE with no gesture or headers; paired with hostLookup(), it is
        // the failure the tests expect to show the no-network layout.
        return new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(SERVICE); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    private static WebResourceError hostLookup() {
        return new WebResourceError() {
            // A host lookup failure, the error code reported for an unresolvable name.
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
    }

    /**
     * Calls the page's JavaScript bridge window.android.showToast(command, data) from a thread of
     * its own, as the WebView does.
     */
    private static void script(ShadowWebView web, String command, String data) throws InterruptedException {
        // The object the page registered under the JavaScript name "android".
        Object bridge = web.getJavascriptInterface("android");
        Thread javaBridge = new Thread(() -> ReflectionHelpers.callInstanceMethod(bridge, "showToast",
                ReflectionHelpers.ClassParameter.from(String.class, command),
                ReflectionHelpers.ClassParameter.from(String.class, data)));
        javaBridge.start();
        // join waits for the call to return; idling the main looper then runs what the bridge
        // posted, which is when a toast or finish becomes visible.
        javaBridge.join();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void webPageLoadsTimesOutShowsErrorsAndReloads() {
        BaseWebActivity page = openServiceTerms();
        TestScheduler clock = new TestScheduler(); // the page's 60 s timeout on a test clock
        // Set before any onPageStarted call below, so the timeout those calls arm runs on the test
        // clock and moves only with advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        ShadowWebView web = shadowOf(page.mWebView);
        WebViewClient client = web.getWebViewClient();
        // Child 1 of the title bar shows the title the splash passed in.
        assertEquals("服务条款", ((TextView) page.webViewTitleBar.getChildAt(1)).getText().toString());
        assertEquals(SERVICE, web.getLastLoadedUrl());

        client.onPageStarted(page.mWebView, SERVICE, null);
        assertEquals(View.VISIBLE, page.mProgressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(page.mWebView, 40);
        assertEquals(40, page.mProgressBar.getProgress());
        client.onPageFinished(page.mWebView, SERVICE);
        // The bar appears on start, follows progress (40 here) and hides when the page finishes.
        assertEquals(View.GONE, page.mProgressBar.getVisibility());
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        // A finished page's timeout, once 60 s have passed, shows no error.
        assertEquals(View.GONE, page.mNoNetWorkLayout.getVisibility());

        client.onPageStarted(page.mWebView, SERVICE, null); // a page that never finishes
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, page.mNoNetWorkLayout.getVisibility());
        // An unfinished page shows the error layout after 60 s and hides the web layout.
        assertEquals(View.GONE, page.mWebViewLayout.getVisibility());

        // Loading another URL first shows that retry reloads the page's own URL, not whatever
        // loaded last.
        page.mWebView.loadUrl("about:blank");
        page.mNonetWorkTextView.performClick();
        assertEquals(View.GONE, page.mNoNetWorkLayout.getVisibility());
        assertEquals(SERVICE, web.getLastLoadedUrl());

        client.onReceivedError(page.mWebView, mainFrame(), hostLookup());
        assertEquals(View.VISIBLE, page.mNoNetWorkLayout.getVisibility());

        // opened without a URL
        BaseWebActivity empty = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent(app, BaseWebActivity.class).putExtra("web_key", "")).setup().get();
        assertEquals(View.VISIBLE, empty.mNoNetWorkLayout.getVisibility());
    }

    @Test
    public void backWalksTheHistoryAndTheScriptBridge() throws InterruptedException {
        BaseWebActivity page = openServiceTerms();
        ShadowWebView web = shadowOf(page.mWebView);
        // An http link is loaded in the same WebView.
        web.getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "http://app.example/home_index/zhengce");
        assertEquals("http://app.example/home_index/zhengce", web.getLastLoadedUrl());
        // With history available, back goes back once and leaves the page open.
        web.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());

        script(web, "toast", "已复制链接");
        assertEquals("已复制链接", AppTestSupport.latestToastText());
        script(web, "finish", "");
        assertTrue(page.isFinishing());

        page = openServiceTerms();
        // A fresh page has no history, so back finishes it.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void webFragmentOfTheShopTabAndOfAPost() throws InterruptedException {
        MainActivity main = AppTestSupport.openMainFromLauncher().get();
        main.tab_shop.performClick();
        // Item 2 is the shop tab; its content fragment holds the WebView.
        TabShopFragment shop = (TabShopFragment) main.myFragmentAdapter.getItem(2);
        BaseWebFragment page = shop.shopContentFragment;
        WebView view = page.mWebView;
        ShadowWebView web = shadowOf(view);
        assertEquals("http://app.shopfront.example/home_shop/h5shopindex", web.getLastLoadedUrl());

        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://app.example/home_index/zhengce");
        assertEquals("http://app.example/home_index/zhengce", web.getLastLoadedUrl());
        web.getWebViewClient().shouldOverrideUrlLoading(view, "http://app.shopfront.example/home_shop/h5orderlist");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The order list needs a login: logged out, LoginActivity starts and the WebView stays on
        // the last loaded page.
        assertEquals("http://app.example/home_index/zhengce", web.getLastLoadedUrl());

        web.getWebViewClient().onReceivedError(view, mainFrame(), hostLookup());
        assertEquals(View.VISIBLE, page.mNoNetWorkLayout.getVisibility());
        page.mNonetWorkTextView.performClick();
        assertEquals(View.GONE, page.mNoNetWorkLayout.getVisibility());
        // Retry reloads the shop home URL even though another page was loaded last.
        assertEquals("http://app.shopfront.example/home_shop/h5shopindex", web.getLastLoadedUrl());
        script(web, "toast", "已加入购物车");
        assertEquals("已加入购物车", AppTestSupport.latestToastText());

        // a post's page: a comment link without pid replies within the page's post
        server.get().answer("Postinfo", ForumSteps.postinfo(0, 1, 1));
        TieziDetailActivity post = AppTestSupport.open(TieziDetailActivity.class, ForumSteps.postIntent());
        AppTestSupport.awaitRequest(server.get(), "Postinfo");
        // Event catching starts before the link is followed, so the reply event it posts is
        // recorded.
        AppTestSupport.Events replies = AppTestSupport.Events.catching();
        AppTestSupport.logIn();
        // The link carries cid and cname but no pid, so the event's pid, 7001, comes from the
        // loaded post and its cid, 88, from the link.
        ForumSteps.link((BaseWebFragment) post.mFragmentList.get(0), "commentcomment:cid=88;cname=3楼");
        assertEquals("7001", replies.last(TieziReplayCommentEvent.class).pid);
        assertEquals("88", replies.last(TieziReplayCommentEvent.class).cid);
    }

    @Test
    public void x5PageAndFragment() throws InterruptedException {
        CommonX5WebActivity page = Robolectric.buildActivity(CommonX5WebActivity.class, new Intent(app, CommonX5WebActivity.class)
                .putExtra("web_key", "腕表活动").putExtra("web_url", SERVICE)).setup().get();
        // The X5 view wraps a plain WebView as child 0, and the shadow is taken on that.
        WebView engine = (WebView) page.mWebView.getChildAt(0);
        ShadowWebView web = shadowOf(engine);
        assertEquals(SERVICE, web.getLastLoadedUrl());
        web.getWebViewClient().onReceivedError(engine, mainFrame(), hostLookup());
        assertEquals(View.VISIBLE, page.mNoNetWorkLayout.getVisibility());
        page.mNonetWorkTextView.performClick();
        assertEquals(View.GONE, page.mNoNetWorkLayout.getVisibility());
        script(web, "finish", "");
        assertTrue(page.isFinishing());

        CommonX5WebFragment fragment = new CommonX5WebFragment();
        fragment.setWebUrl(SERVICE);
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its WebView exists and has loaded the URL
        // set beforehand.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        engine = (WebView) fragment.mWebView.getChildAt(0);
        assertEquals(SERVICE, shadowOf(engine).getLastLoadedUrl());
        // A newsinfo link opens NewsDetailActivity with the id after "id=", so "id=7003" becomes
        // the extra "7003".
        shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "newsinfo:id=7003");
        Intent news = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("7003", news.getStringExtra("KEY_NEWS_DETAIL"));
    }
}
