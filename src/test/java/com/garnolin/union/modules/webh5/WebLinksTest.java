package com.garnolin.union.modules.webh5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.forum.ForumBrandItem;
import com.garnolin.union.modules.event.NewsReplayCommentEvent;
import com.garnolin.union.modules.event.TieziReplayCommentEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabarticle.tag.TagArticleActivity;
import com.garnolin.union.modules.mainpage.tabforum.brand.branddetail.ForumBrandDetailActivity;
import com.garnolin.union.modules.mainpage.tabforum.options.award.TieZiAwardActivity;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.ShopCategoryListActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.ShopOrderListActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist.detail.OrderDetailActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.previewlibrary.GPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The links a page sends ("prefix:k=v;k=v"), from the WebViewClient the page
 * installs, open their screens, send their requests or post their events.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLinksTest {
    /**
     * The orderinfo link carries this whole URL as its url value, including its own "?" and "=".
     * The detail screen must receive it unchanged, so the link parsing has to keep everything
     * after the pair's first "=".
     */
    private static final String ORDER = "http://app.shop.example/home_shop/h5orderinfo?oid=12";

    /**
     * Gives each test a new server with empty request lists, a new default EventBus and a new
     * DataRepository, so requests and events from one test never reach the next.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The web screen under test; each test sets it before its first follow, because follow reads
     * its WebView.
     */
    private BaseWebActivity page;

    /**
     * Handles link as a tap in the page would and returns the oldest start the page has queued
     * since the last call. Robolectric gives null when nothing was started, and a screen started
     * with plain startActivity appears with request code -1.
     */
    private ShadowActivity.IntentForResult follow(String link) {
        WebView view = page.mWebView;
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        // Handlers may post their work to the main looper, so it is run before the started
        // activities are read.
        ShadowLooper.idleMainLooper();
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /**
     * logIn is not called, so the fresh DataRepository from the rule leaves the app logged out.
     */
    @Test
    public void linksNeedingAnAccountOpenLoginFirst() {
        page = WebJobsTest.openServiceTerms();
        String[] links = {"collectionpp:pid=5;flag=0", "collectionuser:id=1002;flag=0", "userinfo:uid=1002",
                "postreport:pid=7001", "postcomment:pid=7001", "postaward:pid=7001", "commentaward:pid=7001;cid=88",
                "commentcomment:pid=7001;cid=88", "orderinfo:url=" + ORDER, "commentnews:nid=7003", "h5orderlist"};
        // Clears the recorded dialogs, so the later null check sees only dialogs the links
        // themselves show, such as a report dialog that must not appear before login.
        ShadowDialog.reset(); // the privacy dialog the page was opened from
        for (String link : links) {
            // The link is the failure message, so a failing run names the prefix that skipped the
            // login screen.
            assertEquals(link, LoginActivity.class.getName(), follow(link).intent.getComponent().getClassName());
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Gives any background request time to reach the server, so the empty request lists really
        // show that nothing was sent.
        AppTestSupport.settle();
        assertTrue(server.get().requests("Collectionpp").isEmpty() && server.get().requests("Follow").isEmpty());
    }

    /**
     * Each row holds the link, the screen class, the string extra key (null skips the extra
     * check), the expected extra and the request code. The code is -1 for screens started without
     * a result; userinfo expects 2, and both award links expect 13.
     */
    @Test
    public void linksOpenTheirScreens() {
        AppTestSupport.logIn();
        page = WebJobsTest.openServiceTerms();
        Object[][] links = {
                {"newsinfo:id=7003", NewsDetailActivity.class, "KEY_NEWS_DETAIL", "7003", -1},
                {"newstag:tag=劳力士", TagActivity.class, "KEY_TAG", "劳力士", -1},
                {"articletags:tag=潜水表", TagArticleActivity.class, "KEY_TAG", "潜水表", -1},
                {"watchinfo:id=11", WatchDetailActivity.class, "KEY_WATCH_DETAIL", "11", -1},
                {"userinfo:uid=1002", OtherAccountActivity.class, "KEY_ACCOUNT_USER_INFO", "1002", 2},
                {"postaward:pid=7001", TieZiAwardActivity.class, "KEY_TIEZI_DETAIL", "7001", 13},
                {"commentaward:pid=7001;cid=88", TieZiAwardActivity.class, "KEY_COMMENT_ID", "88", 13},
                {"shoplist:pid=3;type=1;title=机械表", ShopCategoryListActivity.class, "KEY_SHOP_PRODUCT_LIST_TITLE", "机械表", -1},
                {"shopinfo:shopid=56", ShopProductDetailActivity.class, "KEY_SHOP_PRODUCT_DETAIL",
                        "http://h5.example/home_shop/h5shopview?shopid=56", -1},
                {"orderinfo:url=" + ORDER, OrderDetailActivity.class, "KEY_ORDER_DETAIL", ORDER, -1},
                {"h5orderlist", ShopOrderListActivity.class, null, null, -1},
                {"imgurl:url=http://img.example/p/1.jpg", GPreviewActivity.class, null, null, -1},
        };
        for (Object[] link : links) {
            ShadowActivity.IntentForResult opened = follow((String) link[0]);
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), opened.intent.getComponent().getClassName());
            if (link[2] != null) {
                // The shoplist row checks only the title ("机械表"), and shopinfo checks the product
                // page URL built from shopid 56.
                assertEquals(link[3], opened.intent.getStringExtra((String) link[2]));
            }
            assertEquals(link[4], opened.requestCode);
        }
        // foruminfo is checked on its own because its extra is a serialized ForumBrandItem, whose
        // id must be "21", rather than a string.
        Intent forum = follow("foruminfo:fid=21").intent;
        assertEquals(ForumBrandDetailActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("21", ((ForumBrandItem) forum.getSerializableExtra("KEY_BRAND_BANKUAI_INFO")).id);
    }

    @Test
    public void followAndReportLinksSendTheirRequests() {
        AppTestSupport.logIn();
        page = WebJobsTest.openServiceTerms();
        // Loads a different URL first, so the reload check further down proves the follow link
        // made the page load its service URL again.
        page.mWebView.loadUrl("about:blank");
        follow("collectionpp:pid=5;flag=0");
        // flag=0 in the link is sent as flag "1", and the success toast is "关注成功".
        StandInServer.Request sent = AppTestSupport.awaitRequest(server.get(), "Collectionpp");
        assertEquals("5", sent.fields.get("pid"));
        assertEquals("1", sent.fields.get("flag"));
        assertEquals("关注成功", AppTestSupport.latestToastText());
        assertEquals("http://app.example/home_index/service", shadowOf(page.mWebView).getLastLoadedUrl());

        // flag=1 sends a Follow request with type "2", and the toast becomes "已取关".
        follow("collectionuser:id=1002;flag=1");
        sent = AppTestSupport.awaitRequest(server.get(), "Follow");
        assertEquals("1002", sent.fields.get("id"));
        assertEquals("2", sent.fields.get("type"));
        assertEquals("已取关", AppTestSupport.latestToastText());
        // Refuses with data code "1" and a message. A Follow request is already recorded, so
        // awaitRequest would return at once; the test waits for the refusal's toast instead.
        server.get().answer("Follow", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"不能关注自己\"}}");
        follow("collectionuser:id=1001;flag=0");
        AppTestSupport.waitUntil(() -> "不能关注自己".equals(AppTestSupport.latestToastText()));

        // postreport first shows a report dialog. Clicking illeagle_content sends Reportcontent
        // with tid 7001, text "违规内容" and type "2".
        follow("postreport:pid=7001");
        ShadowDialog.getLatestDialog().findViewById(R.id.illeagle_content).performClick();
        sent = AppTestSupport.awaitRequest(server.get(), "Reportcontent");
        assertEquals("7001", sent.fields.get("tid"));
        assertEquals("违规内容", sent.fields.get("text"));
        assertEquals("2", sent.fields.get("type"));
        assertEquals("已举报", AppTestSupport.latestToastText());
        follow("commentreport:cid=88");
        ShadowDialog.getLatestDialog().findViewById(R.id.rubbish_info).performClick();
        // A Reportcontent request is already recorded, so the test waits for the request count to
        // reach two before reading the last one.
        AppTestSupport.waitUntil(() -> server.get().requests("Reportcontent").size() == 2);
        assertEquals("88", server.get().lastRequest("Reportcontent").fields.get("tid"));
    }

    @Test
    public void commentLinksPostTheirEvents() {
        AppTestSupport.logIn();
        page = WebJobsTest.openServiceTerms();
        // Registers a catch-all subscriber on the default EventBus, which the rule has just
        // replaced, so it collects only this test's events in posting order.
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        follow("postcomment:pid=7001");
        follow("commentnews:nid=7003;cid=5;cname=表友小王");
        TieziReplayCommentEvent post = (TieziReplayCommentEvent) events.posted.get(0);
        assertEquals("7001", post.pid);
        // postcomment gave no cid, so the event carries null rather than an empty string.
        assertNull(post.cid);
        NewsReplayCommentEvent news = (NewsReplayCommentEvent) events.posted.get(1);
        assertEquals("7003", news.nid);
        assertEquals("5", news.cid);
        assertEquals("表友小王", news.cname);
    }
}
