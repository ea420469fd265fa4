/*
 * Reaches the article tab through MainActivity's home tab and checks the tag strip, the latest and
 * by-tag lists, the tag pop-up and the refresh posted on the event bus. openArticleTab stores the
 * tab in a field and waits for the strip's four entries and the two latest rows before any test
 * reads them. It also turns off header scrolling in both article tab instances. One test restarts
 * the app and reopens the tab to show that the tags cached earlier are shown when the server
 * refuses them.
 */
package com.garnolin.union.modules.mainpage.tabarticle;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.modules.event.RefreshArticlesEvent;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newarticlelist.NewArticleListFragment;
import com.garnolin.union.modules.mainpage.tabhome.HomeTestViews;
import com.garnolin.union.modules.mainpage.tabhome.TabHomeFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The article tab, reached through the home tab's 图文 page: the tag strip with
 * "全部" first, the latest articles, a tag chosen in the strip or the pop-up, and the refresh after
 * publishing.
 */
@RunWith(RobolectricTestRunner.class)
public class TabArticleJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set by openArticleTab, which each test calls first.
     */
    private TabArticleFragment tab;

    private void openArticleTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHomeFragment home = (TabHomeFragment) main.mFragmentList.get(0);
        // The news tab is page 3 of the home pager, and the fragment at index 3 is the article
        // tab.
        home.tab_news.performClick();
        assertEquals(3, home.mViewPage.getCurrentItem());
        tab = (TabArticleFragment) home.mFragmentList.get(3);
        // Four strip entries are "全部" plus three tags, and the latest list shows two rows.
        AppTestSupport.waitUntil(() -> tab.forumBrandItemList.size() == 4
                && tab.newArticleListFragment.mAdapter.getData().size() == 2);
        // MainActivity's fragment at index 1 is a second TabArticleFragment that refreshes too, so
        // both instances need noHeaderScroll.
        for (TabArticleFragment t : new TabArticleFragment[]{tab, (TabArticleFragment) main.mFragmentList.get(1)}) {
            ArticleSteps.noHeaderScroll(t.newArticleListFragment);
            ArticleSteps.noHeaderScroll(t.brandArticleListFragment);
        }
    }

    /**
     * Joins the text of each strip row in order; the expected strings show each entry followed by
     * a space, e.g. "全部 劳力士 欧米茄 入门腕表 ".
     */
    private static String strip(TabArticleFragment tab) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tab.sampleAdapter.getData().size(); i++) {
            sb.append(text(HomeTestViews.row(tab.sampleAdapter, tab.brand_tab_recycleview, i)));
        }
        return sb.toString();
    }

    @Test
    public void tagStripLatestArticlesAndChoosingATag() {
        openArticleTab();
        // moreforumlist is asked with type 2.
        assertEquals("2", server.get().lastRequest("moreforumlist").fields.get("type"));
        assertEquals("全部 劳力士 欧米茄 入门腕表 ", strip(tab));
        NewArticleListFragment latest = tab.newArticleListFragment;
        assertTrue(text(HomeTestViews.row(latest.mAdapter, latest.recyclerView, 0)).contains("表友老王"));
        assertEquals("1", server.get().lastRequest("Newindex").fields.get("page"));

        // Choosing strip row 1 sends Newtag with that tag and moves the pager to page 1, the
        // by-tag list.
        AppTestSupport.clickRow(tab.brand_tab_recycleview, 1);
        AppTestSupport.waitUntil(() -> "劳力士".equals(server.get().lastRequest("Newtag").fields.get("tag")));
        assertEquals(1, tab.mViewPage.getCurrentItem());
        NewArticleListFragment byTag = tab.brandArticleListFragment;
        AppTestSupport.waitUntil(() -> byTag.mAdapter.getData().size() == 1);
        assertTrue(text(HomeTestViews.row(byTag.mAdapter, byTag.recyclerView, 0)).contains("劳力士2019新款潜航者实拍"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the refresh ends after at least 500 ms
        // The pop-up opens visible; row 4 of its list picks the tag the Newtag field then shows,
        // and once the looper idles the pop-up is gone.
        tab.sort_choose.performClick();
        assertEquals(View.VISIBLE, tab.brandChoosePopwindow.getVisibility());
        RecyclerView pop = tab.brandChoosePopwindow.findViewById(android.R.id.list);
        AppTestSupport.clickRow(pop, 4);
        AppTestSupport.waitUntil(() -> "入门腕表".equals(server.get().lastRequest("Newtag").fields.get("tag")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, tab.brandChoosePopwindow.getVisibility());
        // before is read first so that earlier requests don't count: going back to "全部" returns
        // the pager to page 0 and sends exactly one more Newindex.
        int before = server.get().requests("Newindex").size();
        AppTestSupport.clickRow(tab.brand_tab_recycleview, 0);
        assertEquals(0, tab.mViewPage.getCurrentItem());
        AppTestSupport.waitUntil(() -> server.get().requests("Newindex").size() - before == 1);

        // a later start shows the tags cached by this one, though the server now refuses them
        AppTestSupport.simulateRestart();
        // The refusal is set after the restart and before the reopen, so the strip below can only
        // come from what the first start stored.
        server.get().answer("moreforumlist", AppTestSupport.refused("加载失败"));
        openArticleTab();
        assertEquals("全部 劳力士 欧米茄 入门腕表 ", strip(tab));
    }

    @Test
    public void publishingRefreshesTheLatestArticles() {
        openArticleTab();
        int before = server.get().requests("Newindex").size();
        // Posting RefreshArticlesEvent on the default bus makes the latest list ask Newindex
        // again.
        EventBus.getDefault().post(new RefreshArticlesEvent());
        AppTestSupport.waitUntil(() -> server.get().requests("Newindex").size() > before);
    }
}
