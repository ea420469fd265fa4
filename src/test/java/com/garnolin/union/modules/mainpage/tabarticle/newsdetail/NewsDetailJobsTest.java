/*
 * Opens the news detail for the id in KEY_NEWS_DETAIL and checks the WebView page, the newsinfo
 * state, likes, collecting, comments and replies, sharing, and the tag link. openLoaded waits for
 * newsItem to be set, so tests read the loaded like count and flags. URLs the page would follow
 * are handed straight to the WebView's client through shouldOverrideUrlLoading, and the test
 * checks which screen or dialog they lead to.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newsdetail;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialog;
import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialogText;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static com.garnolin.union.testing.AppTestSupport.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.garnolin.union.R;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabarticle.tag.TagArticleActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The news detail (the page and newsinfo), like, collect, comment and reply,
 * share and copy, a link to a tag's articles; a missing id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailJobsTest {
    /**
     * The URL the WebView must load for news 6101 and user 1001; it is compared whole, again after
     * each successful comment or reply.
     */
    private static final String PAGE = "http://app.news.example/home_web/newinfoh5?tkey=6101&uid=1001";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set by openNews; later steps read the last screen opened.
     */
    private NewsDetailActivity news;

    /** As a type "3" row of the article list opens it. */
    private void openNews(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        intent.putExtra("KEY_NEWS_DETAIL", id);
        news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private void openLoaded() {
        openNews("6101");
        AppTestSupport.waitUntil(() -> news.newsItem != null);
    }

    @Test
    public void pageAndStateLoadAndAMissingIdIsRefused() {
        // A null id toasts and finishes the screen, and newsinfo is never asked; settle lets any
        // stray request land before the null check.
        openNews(null);
        assertEquals("新闻id为空", AppTestSupport.latestToastText());
        assertTrue(news.isFinishing());
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("newsinfo"));

        AppTestSupport.logIn();
        openLoaded();
        // Logged in as 1001, the page URL carries tkey 6101 and uid 1001, and newsinfo sends the
        // same ids.
        assertEquals(PAGE, shadowOf(news.mWebView).getLastLoadedUrl());
        StandInServer.Request info = server.get().lastRequest("newsinfo");
        assertEquals("6101", info.fields.get("nid"));
        assertEquals("1001", info.fields.get("uid"));
        assertEquals("25", news.like_tv.getText().toString());

        WebViewClient client = shadowOf(news.mWebView).getWebViewClient();
        // The client handles an articletags: URL by opening the tag's article list with the value
        // after tag=.
        client.shouldOverrideUrlLoading(news.mWebView, "articletags:tag=劳力士");
        Intent tag = shadowOf(news).getNextStartedActivity();
        assertEquals(TagArticleActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("劳力士", tag.getStringExtra("KEY_TAG"));
    }

    @Test
    public void likeAndCollectNeedLogin() {
        openLoaded();
        // Logged out, the like starts login and no approvalnews is sent.
        news.like_layout.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(news).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("approvalnews"));

        AppTestSupport.logIn();
        // Logged in, the count goes from 25 to 26 before the answer; the request sends type 1 and
        // the item's approval becomes "1".
        news.like_layout.performClick();
        assertEquals("26", news.like_tv.getText().toString());
        StandInServer.Request like = AppTestSupport.awaitRequest(server.get(), "approvalnews");
        assertEquals("6101", like.fields.get("nid"));
        assertEquals("1", like.fields.get("type"));
        assertEquals("1", news.newsItem.approval);
        assertEquals("26", news.like_tv.getText().toString());

        server.get().answer("approvalnews", refused("操作太频繁"));
        // A refused unlike drops the count to 25 at once and sends type 2; once the error toast
        // shows, it is back at 26.
        news.like_layout.performClick();
        assertEquals("25", news.like_tv.getText().toString());
        AppTestSupport.waitUntil(() -> "操作太频繁".equals(AppTestSupport.latestToastText()));
        assertEquals("2", server.get().lastRequest("approvalnews").fields.get("type"));
        assertEquals("26", news.like_tv.getText().toString());

        // Collecting sends type 3 with the news id; the second tap, made past the throttle,
        // removes it with the same ids JSON the favourites list sends.
        news.btn_collection.performClick();
        StandInServer.Request collect = AppTestSupport.awaitRequest(server.get(), "Collectionarticle");
        assertEquals("6101", collect.fields.get("id"));
        assertEquals("3", collect.fields.get("type"));
        assertEquals("1", news.newsItem.collection);
        AppTestSupport.settle(); // past the 500 ms throttle
        news.btn_collection.performClick();
        StandInServer.Request uncollect = AppTestSupport.awaitRequest(server.get(), "Canclecollectionarticle");
        assertEquals("[{\"type\":\"3\",\"id\":\"6101\"}]", uncollect.fields.get("ids"));
        assertEquals("0", news.newsItem.collection);
    }

    /**
     * Types text into the comment dialog's box and taps its send button.
     */
    private void send(String text) {
        ((EditText) dialog().findViewById(R.id.comment_edittext_2)).setText(text);
        clickInDialog(R.id.comment_btn_2);
    }

    @Test
    public void commentAndReplyWithReward() {
        AppTestSupport.logIn();
        openLoaded();
        // Tapping the input opens the comment dialog addressed to the author, with send disabled
        // while the box is empty; clicking it anyway only toasts.
        news.comment_edittext.performClick();
        EditText box = dialog().findViewById(R.id.comment_edittext_2);
        assertEquals("回复 楼主", box.getHint().toString());
        assertFalse(dialog().findViewById(R.id.comment_btn_2).isEnabled());
        clickInDialog(R.id.comment_btn_2);
        assertEquals("评论内容不能为空", AppTestSupport.latestToastText());

        // Loading about:blank first is what lets the check below show that a successful comment
        // reloads PAGE.
        news.mWebView.loadUrl("about:blank");
        send("写得很实用，收藏了");
        StandInServer.Request comment = AppTestSupport.awaitRequest(server.get(), "commentnews");
        assertEquals("6101", comment.fields.get("nid"));
        assertEquals("写得很实用，收藏了", comment.fields.get("text"));
        assertEquals("评论成功", AppTestSupport.latestToastText());
        assertEquals(PAGE, shadowOf(news.mWebView).getLastLoadedUrl());

        // This reply answer carries info.source 5, which the screen shows as a reward of 5 in a
        // dialog.
        server.get().answer("commentnewsreply", "{\"status\":\"0\",\"data\":{\"code\":\"0\",\"msg\":\"回复成功\",\"info\":{\"source\":\"5\"}}}");
        // A commentnews: URL sets up a reply to comment 88, putting the cname value in the hint;
        // idling lets the dialog open.
        shadowOf(news.mWebView).getWebViewClient().shouldOverrideUrlLoading(news.mWebView, "commentnews:nid=6101;cid=88;cname=表友老王");
        ShadowLooper.idleMainLooper();
        assertEquals("回复 表友老王", ((EditText) dialog().findViewById(R.id.comment_edittext_2)).getHint().toString());
        news.mWebView.loadUrl("about:blank");
        send("同感");
        StandInServer.Request reply = AppTestSupport.awaitRequest(server.get(), "commentnewsreply");
        assertEquals("88", reply.fields.get("cid"));
        assertEquals("同感", reply.fields.get("text"));
        // The reward dialog and the msg toast both appear, and PAGE is loaded again.
        AppTestSupport.waitUntil(() -> dialogText().contains("发布成功，获得 5 个腕豆"));
        AppTestSupport.waitUntil(() -> "回复成功".equals(AppTestSupport.latestToastText()));
        assertEquals(PAGE, shadowOf(news.mWebView).getLastLoadedUrl());
    }

    @Test
    public void shareAndCopyTheLink() {
        openLoaded();
        // The share_weichat target wraps a send intent in a chooser, and the intent's text holds
        // the share link for nid 6101.
        news.btn_share.performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_weichat) != null);
        clickInDialog(R.id.share_weichat);
        Intent chooser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://app.news.example/home_web/newshare?nid=6101"));

        // Idling runs the main looper's pending work from the first share before the dialog is
        // opened again; copy link puts the bare share URL on the clipboard.
        ShadowLooper.idleMainLooper();
        news.btn_share.performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_copy_link) != null);
        clickInDialog(R.id.share_copy_link);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://app.news.example/home_web/newshare?nid=6101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
