/*
 * Tests forum search. An empty keyword sends nothing and leaves the history showing; a keyword
 * sends Forumsearch with limit 20 and page 1, shows results and saves the keyword in preferences.
 * The results are a TieziListFrangment: a row starts the post detail for result, and its footer
 * loads the next page only while the last page was full. Pull-to-refresh restarts at page 1 and
 * replaces the rows, while a refused search keeps them and shows the message. A second screen
 * offers the saved keyword as a chip that searches again, and cancel finishes.
 */
package com.garnolin.union.modules.mainpage.tabforum.search;

import static com.garnolin.union.testing.AppTestSupport.click;
import static com.garnolin.union.testing.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.mainpage.tabforum.ForumSteps;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.TieziListFrangment;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * Forum search as the section's search icon opens it: an empty keyword
 * keeps the history, a keyword runs Forumsearch and is kept as a chip that searches again; the
 * result list pulls, loads more until a short page, shows the server's refusal, and a row opens
 * its post; cancel closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumSearchJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static ForumSearchActivity openSearch() {
        return open(ForumSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForumSearchActivity.class));
    }

    /**
     * Builds a Forumsearch answer with the given number of rows, ids counting up from 7100, all in
     * section 21. The count decides whether more pages load: 20 matches the limit sent, so the
     * footer asks again, while page(3) gives ids 7100 to 7102 and ends the list.
     */
    private static String page(int rows) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"").append(7100 + i).append("\",\"title\":\"潜航者保养记录\",\"forumid\":\"21\","
                    + "\"forumname\":\"劳力士\",\"time\":\"2019-06-01 10:20\",\"retime\":\"\",\"cnum\":\"1\",\"vnum\":\"20\",\"image\":[],\"flag\":\"\","
                    + "\"uinfo\":{\"uid\":\"1003\",\"nick\":\"潜水表爱好者\",\"face\":\"\",\"level\":\"2\"}}");
        }
        return "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[" + list + "]}}";
    }

    @Test
    public void searchHistoryPagingAndCancel() {
        ForumSearchActivity search = openSearch();
        // An empty field sends no request on the search action.
        search.search_edittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Forumsearch"));
        assertEquals(View.VISIBLE, search.search_history_layout.getVisibility());

        search.search_edittext.setText("潜航者");
        search.search_edittext.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The default answer has one row, post 7001.
        StandInServer.Request asked = AppTestSupport.awaitRequest(server.get(), "Forumsearch");
        assertEquals("潜航者", asked.fields.get("keyword"));
        assertEquals("20", asked.fields.get("limit"));
        assertEquals("1", asked.fields.get("page"));
        assertEquals(View.VISIBLE, search.search_result_layout.getVisibility());
        assertEquals(Collections.singletonList("潜航者"), AppTestSupport.preferences().getSearchHistory().searchList);
        TieziListFrangment list = search.tieziListFrangment;
        assertEquals(1, list.mAdapter.getData().size());
        assertEquals(View.INVISIBLE, AppTestSupport.row(list.recyclerView, 0).findViewById(R.id.forumname).getVisibility()); // pinned, no reply yet
        AppTestSupport.clickRow(list.recyclerView, 0);
        ShadowActivity.IntentForResult row = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(TieziDetailActivity.class.getName(), row.intent.getComponent().getClassName());
        assertEquals("7001", ((TieZiItem) row.intent.getSerializableExtra("KEY_TIEZI_DETAIL")).id);

        // The default page had 1 row, fewer than 20, so the footer tap asks nothing.
        server.get().clearRequests();
        click(list.mAdapter.getFooterLayout().getChildAt(0)); // a short page ended the list
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Forumsearch"));

        server.get().answer("Forumsearch", page(20));
        AppTestSupport.pullToRefresh(list.ptr_header_footer);
        // A pull always asks for page 1.
        assertEquals("1", AppTestSupport.awaitRequest(server.get(), "Forumsearch").fields.get("page"));
        // The 20 rows replace the single earlier one.
        assertEquals(20, list.mAdapter.getData().size());
        assertEquals("来自劳力士论坛", ((TextView) AppTestSupport.row(list.recyclerView, 0).findViewById(R.id.forumname)).getText().toString());
        assertEquals(View.VISIBLE, AppTestSupport.row(list.recyclerView, 0).findViewById(R.id.forumname).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the pull ends after at least 500 ms
        server.get().answer("Forumsearch", page(3));
        server.get().clearRequests();
        // After a full page the footer asks for page 2, and its 3 rows are appended, giving 23.
        click(list.mAdapter.getFooterLayout().getChildAt(0));
        assertEquals("2", AppTestSupport.awaitRequest(server.get(), "Forumsearch").fields.get("page"));
        assertEquals(23, list.mAdapter.getData().size());

        server.get().answer("Forumsearch", AppTestSupport.refused("搜索过于频繁，请稍后再试"));
        server.get().clearRequests();
        AppTestSupport.pullToRefresh(list.ptr_header_footer);
        AppTestSupport.awaitRequest(server.get(), "Forumsearch");
        assertEquals("搜索过于频繁，请稍后再试", AppTestSupport.latestToastText());
        // The refusal leaves the 23 rows in place.
        assertEquals(23, list.mAdapter.getData().size());

        server.get().clearAnswers();
        server.get().clearRequests();
        // A new screen reads the saved history; tapping its first chip fills the field and
        // searches again.
        ForumSearchActivity again = openSearch();
        click(again.searchHistoryLayout.getChildAt(0));
        assertEquals("潜航者", AppTestSupport.awaitRequest(server.get(), "Forumsearch").fields.get("keyword"));
        assertEquals("潜航者", again.search_edittext.getText().toString());
        click(again.findViewById(R.id.cancel_search));
        assertTrue(again.isFinishing());
    }
}
