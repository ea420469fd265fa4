/*
 * One test drives a single WatchSearchActivity through its steps in order, and each step depends
 * on the state the one before it left. The history saved by the search key holds the seeded word
 * plus the typed one, and the chip clicked later is the seeded word's. The server rule records
 * every request, so the test reads the keyword and type fields the activity sent.
 */
package com.garnolin.union.modules.mainpage.tabwatch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.garnolin.union.R;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.StandInServer;

/**
 * The watch search (opened by the watch tab's search box, see WatchListJobsTest):
 * history while empty, search2 type 4 per change, the search key saves the keyword, a history
 * chip searches its word, a refused search shows the server's message, cancel closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchSearchJobsTest {
    /**
     * A new rule per test gives each test an empty request log; endpoints with no answer() get the
     * rule's own reply.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void searchHistoryAndCancel() {
        // Seeded before the activity is built, so the history layout opens with exactly one chip.
        AppTestSupport.preferences().addSearchHistory("欧米茄");
        WatchSearchActivity search = Robolectric.buildActivity(WatchSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, search.search_history_layout.getVisibility());
        assertEquals(1, search.searchHistoryLayout.getChildCount());

        // Only the request for the full keyword is awaited, so the test holds whether or not the
        // one-character text also searched.
        search.search_edittext.setText("浪");
        search.search_edittext.setText("浪琴");
        AppTestSupport.waitUntil(() -> server.get().requests().stream().anyMatch(r -> "浪琴".equals(r.fields.get("keyword"))));
        // The request is sent before its reply reaches the list, so settle lets the UI catch up
        // before the result layout is read.
        AppTestSupport.settle();
        StandInServer.Request request = server.get().requests().stream()
                .filter(r -> "浪琴".equals(r.fields.get("keyword"))).findFirst().get();
        assertEquals("4", request.fields.get("type"));
        assertEquals(View.VISIBLE, search.search_result_layout.getVisibility());
        // This price comes from the rule's default search2 reply, as nothing was answered yet.
        assertEquals("¥18,900", search.watchListFragment.mAdapter.getData().get(0).jiage);
        // The search action appends the current text after the seeded entry, which gives the
        // two-word order checked next.
        search.search_edittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("欧米茄", "浪琴"), AppTestSupport.preferences().getSearchHistory().searchList);

        search.search_edittext.setText("");
        assertEquals(View.VISIBLE, search.search_history_layout.getVisibility());
        // A refusal sits inside a successful envelope: status "0", but data code "1" with the
        // message to toast.
        server.get().answer("search2", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"搜索太频繁\"}}");
        search.searchHistoryLayout.getChildAt(0).performClick();
        // lastRequest is used because the log already holds earlier search2 calls.
        AppTestSupport.waitUntil(() -> "欧米茄".equals(server.get().lastRequest("search2").fields.get("keyword")));
        AppTestSupport.settle();
        assertEquals("搜索太频繁", AppTestSupport.latestToastText());

        search.findViewById(R.id.cancel_search).performClick();
        assertTrue(search.isFinishing());
    }
}
