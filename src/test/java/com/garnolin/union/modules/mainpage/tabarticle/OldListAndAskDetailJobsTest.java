/*
 * Covers two screens the tests start directly. The old list fragment is added to an article search
 * activity, loads its first Articlelist page, and both its row and the row's first keyword chip
 * start other activities. The ask-answer screen takes a title and URL from its extras and loads
 * that URL into a WebView placed inside a fixed parent view.
 */
package com.garnolin.union.modules.mainpage.tabarticle;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabarticle.askdetail.AskAnswerDetailActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabarticle.oldarticlelist.OldArticleListFragment;
import com.garnolin.union.modules.mainpage.tabarticle.search.ArticleSearchActivity;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The old article list (Articlelist) and the ask-answer detail, which nothing in
 * the app opens any more, open when started.
 */
@RunWith(RobolectricTestRunner.class)
public class OldListAndAskDetailJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void oldArticleListOpensNewsAndTags() {
        AppTestSupport.logIn();
        // The search activity serves only as a host with a support fragment manager; commitNow
        // adds the fragment synchronously, so its first load starts before the wait below.
        ArticleSearchActivity host = Robolectric.buildActivity(ArticleSearchActivity.class).setup().get();
        OldArticleListFragment list = new OldArticleListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // The null check keeps the wait from failing before the fragment has built its adapter;
        // the single row comes from the server's default Articlelist answer.
        AppTestSupport.waitUntil(() -> list.mAdapter != null && list.mAdapter.getData().size() == 1);
        StandInServer.Request request = server.get().lastRequest("Articlelist");
        // The first page asks tag id 1001 and page 1.
        assertEquals("1001", request.fields.get("tid"));
        assertEquals("1", request.fields.get("page"));

        // A row tap starts the news detail with the row's id; getNextStartedActivity removes that
        // intent, so the next call returns only the tag screen's.
        AppTestSupport.clickRow(list.recyclerView, 0);
        Intent news = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("6101", news.getStringExtra("KEY_NEWS_DETAIL"));
        View row = list.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(text(row).contains("第一次买机械表？先看懂机芯、材质与售后。"));
        ((ViewGroup) row.findViewById(R.id.selected_keywords_layout)).getChildAt(0).performClick();
        // The first child of the row's keyword layout opens the tag screen with that keyword as
        // KEY_TAG.
        Intent tag = shadowOf(host).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("入门腕表", tag.getStringExtra("KEY_TAG"));
    }

    @Test
    public void askAnswerDetailShowsItsPage() {
        // The page is served under the rule server's base URL, so the WebView's last URL can be
        // compared exactly.
        String url = server.get().baseUrl() + "/files/ask_7002.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskAnswerDetailActivity.class);
        intent.putExtra("web_key", "问答详情");
        intent.putExtra("web_url", url);
        AskAnswerDetailActivity ask = Robolectric.buildActivity(AskAnswerDetailActivity.class, intent).setup().get();
        // Robolectric's WebView shadow records the last URL passed to loadUrl; the screen must
        // also have placed the view inside webviewParent.
        assertEquals(url, shadowOf(ask.mWebView).getLastLoadedUrl());
        assertSame(ask.findViewById(R.id.webviewParent), ask.mWebView.getParent());
    }
}
