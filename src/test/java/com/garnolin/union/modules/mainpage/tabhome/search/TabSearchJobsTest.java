/*
 * Drives the search screen opened from the home title: history chips, hot words, searching as the
 * text changes, per-tab search2 requests with paging, and the screen each result opens. search()
 * is the core step: it sets the search2 answer, clears recorded requests, runs an action and waits
 * for the search2 request that action causes, so each assertion reads that request's fields.
 * openFromHomeTitle must run first, since the helpers use the screen it stores, and it waits for
 * the hot word request so later request lists begin after startup. openFirstResult chains checking
 * a tab, the search that follows and a tap on row 0.
 */
package com.garnolin.union.modules.mainpage.tabhome.search;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.HomeTestViews;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The home search (TabSearchActivity): history, hot words, search2 per tab with
 * load more, each result opening its screen, "查看更多" and the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class TabSearchJobsTest {
    /**
     * One rule per test, so answers set by search() never reach the next test.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private TabSearchActivity search;

    private void openFromHomeTitle() {
        MainActivity main = AppTestSupport.openMainFromLauncher().get();
        main.findViewById(R.id.title_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The home title is expected to open search with type 0, the mixed all-results tab.
        assertEquals("0", open.getStringExtra("KEY_SEARCH_TYPE"));
        // Stored in search for every helper below; they fail if this hasn't run.
        search = Robolectric.buildActivity(TabSearchActivity.class, open).setup().get();
        AppTestSupport.awaitRequest(server.get(), "hotword");
    }

    /**
     * Wraps comma-joined items into a success list; an empty string gives an empty list and so the
     * empty view.
     */
    private static String answer(String items) {
        return "{\"status\":\"0\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[" + items + "]}}";
    }

    /** Answers search2 with items, runs action and waits for the search it sends. */
    private StandInServer.Request search(String items, Runnable action) {
        server.get().answer("search2", answer(items));
        // Clearing before the action makes the awaited request the one the action sent, not an
        // earlier one.
        server.get().clearRequests();
        action.run();
        return AppTestSupport.awaitRequest(server.get(), "search2");
    }

    private View row(int index) {
        return HomeTestViews.row(search.mAdapter, search.recyclerView, index);
    }

    /** Checks the tab, taps the first result and returns the screen it opened. */
    private Intent openFirstResult(int tab, String type, String items) {
        // Checking a tab alone must send a search with that tab's type before row 0 is tapped.
        assertEquals(type, search(items, () -> search.mRadioGroup.check(tab)).fields.get("type"));
        row(0).performClick();
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void historyHotWordsRetypeAndClear() {
        AppTestSupport.preferences().addSearchHistory("劳力士");
        openFromHomeTitle();
        assertEquals(View.VISIBLE, search.hot_search_layout.getVisibility());
        // The one saved history word becomes one chip; four hot words are expected.
        assertEquals(1, search.searchHistoryLayout.getChildCount());
        RecyclerView hot = search.findViewById(R.id.hot_search_recycleview);
        assertEquals(4, hot.getAdapter().getItemCount());

        @SuppressWarnings("unchecked")
        BaseQuickAdapter<?, BaseViewHolder> hotAdapter = (BaseQuickAdapter<?, BaseViewHolder>) hot.getAdapter();
        // Tapping the second hot word searches 欧米茄 with type 0; the empty answer shows the results
        // area with its empty tip.
        StandInServer.Request typed = search("", () -> HomeTestViews.row(hotAdapter, hot, 1).performClick());
        assertEquals("欧米茄", typed.fields.get("keyword"));
        assertEquals("0", typed.fields.get("type"));
        assertEquals(View.VISIBLE, search.search_result_layout.getVisibility());
        assertEquals("没有找到符合条件的结果", search.tv_empty_tips.getText().toString());

        // Emptying the field brings the hot search area back.
        search.search_edittext.setText("");
        assertEquals(View.VISIBLE, search.hot_search_layout.getVisibility());
        // Each text change searches on its own, without pressing search.
        assertEquals("欧米茄", search("", () -> search.search_edittext.setText("欧米茄")).fields.get("keyword"));
        assertEquals(View.VISIBLE, search.search_result_layout.getVisibility());
        search("", () -> search.search_edittext.setText("海"));
        search("", () -> search.search_edittext.setText("海马"));
        // Submitting from the keyboard is expected to leave history as the preset word, then 欧米茄
        // and 海马, without the intermediate 海.
        search.search_edittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[劳力士, 欧米茄, 海马]", AppTestSupport.preferences().getSearchHistory().searchList.toString());

        search.search_edittext.setText("");
        // Tapping a chip searches its word; clearing then removes the saved history, so it reads
        // back as null, and all chips go.
        assertEquals("劳力士", search("", () -> search.searchHistoryLayout.getChildAt(0).performClick()).fields.get("keyword"));
        search.findViewById(R.id.clear_search_history).performClick();
        assertEquals(null, AppTestSupport.preferences().getSearchHistory());
        assertEquals(0, search.searchHistoryLayout.getChildCount());
    }

    @Test
    public void eachTabSearchesAndOpensItsResults() {
        AppTestSupport.logIn();
        openFromHomeTitle();
        String post = "{\"id\":\"3001\",\"title\":\"潜水表保养心得\",\"desc\":\"每年做一次防水测试\",\"forumname\":\"腕表论坛\",\"date\":\"2024-03-01\",\"view\":\"120\"}";
        // Row 0 is the posts group with more 1, showing a 查看更多“帖子” footer; row 1 is the tag group
        // with more 0.
        search("{\"more\":\"1\",\"postlist\":[" + post + "]},{\"more\":\"0\",\"taglist\":[{\"name\":\"#潜水表\"}]}",
                () -> search.search_edittext.setText("潜水表"));
        assertTrue(text(row(0)).contains("查看更多“帖子”"));
        assertTrue(text(row(1)).contains("标签"));

        // The footer switches to the posts tab and searches again with type 3.
        StandInServer.Request more = search(post, () -> row(0).findViewById(R.id.search_all_item_foot_more).performClick());
        assertEquals("3", more.fields.get("type"));
        assertEquals(R.id.tab_forumtizi, search.mRadioGroup.getCheckedRadioButtonId());
        row(0).performClick();
        Intent tiezi = shadowOf(search).getNextStartedActivity();
        assertEquals(TieziDetailActivity.class.getName(), tiezi.getComponent().getClassName());
        // A post result passes the whole item as a serializable extra, here with id 3001.
        assertEquals("3001", ((TieZiItem) tiezi.getSerializableExtra("KEY_TIEZI_DETAIL")).id);

        // User type 1 passes the uid, tag type 2 passes the name without its leading #, so #潜水表
        // becomes 潜水表, price type 4 and article type 5 pass their ids.
        Intent user = openFirstResult(R.id.tab_user, "1", "{\"uid\":\"1002\",\"nick\":\"潜水表老王\",\"level\":\"LV5\"}");
        assertEquals(OtherAccountActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("1002", user.getStringExtra("KEY_ACCOUNT_USER_INFO"));
        Intent tag = openFirstResult(R.id.tab_tag, "2", "{\"name\":\"#潜水表\"}");
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("潜水表", tag.getStringExtra("KEY_TAG"));
        Intent price = openFirstResult(R.id.tab_price, "4", "{\"id\":\"305272\",\"title\":\"潜水表\",\"money\":\"¥18,900\"}");
        assertEquals(WatchDetailActivity.class.getName(), price.getComponent().getClassName());
        assertEquals("305272", price.getStringExtra("KEY_WATCH_DETAIL"));
        Intent article = openFirstResult(R.id.tab_article, "5", "{\"id\":\"801\",\"title\":\"潜水表的发展史\",\"pname\":\"腕表资讯\"}");
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("801", article.getStringExtra("KEY_NEWS_DETAIL"));
    }

    @Test
    public void loadMoreNeedsTwoCharacters() {
        openFromHomeTitle();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            items.append(i == 0 ? "" : ",").append("{\"uid\":\"20").append(i).append("\",\"nick\":\"表友").append(i).append("\"}");
        }
        search.mRadioGroup.check(R.id.tab_user);
        // Logged out with the one-character keyword 表 on the user tab, 20 rows come back and
        // tapping a user opens login instead.
        search(items.toString(), () -> search.search_edittext.setText("表"));
        row(0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With one character, scrolling to the end is expected to send no second search2, and the
        // results area is gone.
        search.recyclerView.scrollBy(0, 100000);
        assertEquals(View.GONE, search.search_result_layout.getVisibility());
        assertEquals(1, server.get().requests("search2").size());

        // The two-character keyword 表友 searches again; scrolling back to the top first lets the
        // scroll to the end register as a new load.
        search(items.toString(), () -> search.search_edittext.setText("表友"));
        search.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        search.recyclerView.scrollBy(0, 100000);
        // The second page appends 20 rows to reach 40, with page 2 and the user type 1 in the last
        // request.
        AppTestSupport.waitUntil(() -> search.mAdapter.getData().size() == 40);
        assertEquals("2", server.get().lastRequest("search2").fields.get("page"));
        assertEquals("1", server.get().lastRequest("search2").fields.get("type"));
    }
}
