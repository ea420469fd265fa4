/*
 * Tests ConditionMoreActivity, which loads Newwherelist type "6" sections into a grid and asks
 * Watchcount for the matching total after every change of filters. Toggled rows send their keys as
 * JSON arrays under fields such as ssnf and typetag. A brand row instead starts the series picker
 * for result, and the returned choice adds pid and xilie and fills the brand header. The result
 * row starts ConditionMoreResultActivity with the filter map; that activity hosts the watch tab
 * and sends each filter to watchlist. Deleting the brand and clearing all drop the filters again,
 * and a second test checks refused answers and a result screen started without filters.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandXiLieItem;
import com.garnolin.union.modules.mainpage.tabwatch.TabWatchStoreFragment;
import com.garnolin.union.modules.mainpage.tabwatch.condition.brand.ConditionBrandDetailActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/**
 * More filters (opened by the watch tab's condition_more, see
 * WatchListJobsTest): Newwherelist type 6 sections, each toggle counts with Watchcount, a brand
 * goes through the series picker and shows as the header row, the result row opens the filtered
 * list, which asks watchlist with the filters; delete and clear all drop them again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionMoreJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Runs the action, then waits until more requests have arrived and the newest one is the same
     * object as the last Watchcount; with 4 requests before, for example, it needs at least 5 and
     * a Watchcount at the end. It settles before returning that request, so the views have been
     * updated.
     */
    private StandInServer.Request countAfter(Runnable action) {
        int before = server.get().requests().size();
        action.run();
        AppTestSupport.waitUntil(() -> server.get().requests().size() > before
                && server.get().lastRequest("Watchcount") == server.get().requests().get(server.get().requests().size() - 1));
        AppTestSupport.settle();
        return server.get().lastRequest("Watchcount");
    }

    /** Clicks the grid row showing title. */
    private static void clickRow(ConditionMoreActivity more, String title) {
        // Adapter data does not include header views, so the clicked position is the data index
        // plus getHeaderLayoutCount.
        for (int i = 0; i < more.mAdapter.getData().size(); i++) {
            ConditionMoreActivity.ConditionSectionEntity e = more.mAdapter.getData().get(i);
            // Entries with no t are skipped, so only item rows are matched by title.
            if (e.t != null && title.equals(e.t.title)) {
                AppTestSupport.clickRow(more.recyclerView, i + more.mAdapter.getHeaderLayoutCount());
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void filtersCountBrandSeriesAndResultList() {
        ConditionMoreActivity more = Robolectric.buildActivity(ConditionMoreActivity.class).setup().get();
        assertEquals("6", AppTestSupport.awaitRequest(server.get(), "Newwherelist").fields.get("type"));
        AppTestSupport.awaitRequest(server.get(), "Watchcount");
        // Before any filter is set, the default count answer shows "36" with the plain tip, and
        // clear_all_filters stays disabled.
        assertEquals("36", more.more_result_textview.getText().toString());
        assertEquals("只手表", more.more_result_tips_2.getText().toString());
        assertFalse(more.clear_all_filters.isEnabled());
        GridLayoutManager grid = (GridLayoutManager) more.recyclerView.getLayoutManager();
        assertTrue(more.mAdapter.getData().get(0).isHeader); // "手表品牌" spans the grid row
        // The span size is read at the adapter position of the first data entry, after the header
        // views, and equals the span count, so the section header fills a whole grid row.
        assertEquals(grid.getSpanCount(), grid.getSpanSizeLookup().getSpanSize(more.mAdapter.getHeaderLayoutCount()));

        // Once a filter is set, the tip text changes and clear_all_filters becomes enabled.
        assertEquals("[\"2018\"]", countAfter(() -> clickRow(more, "2018年")).fields.get("ssnf"));
        assertEquals("只符合条件", more.more_result_tips_2.getText().toString());
        assertTrue(more.clear_all_filters.isEnabled());
        assertEquals("[\"5\"]", countAfter(() -> clickRow(more, "运动")).fields.get("typetag"));

        // A brand row does not toggle; it starts the series picker for result with the brand's id.
        clickRow(more, "浪琴");
        ShadowActivity.IntentForResult picker = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(ConditionBrandDetailActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals("71", picker.intent.getStringExtra("KEY_WATCH_BRAND_ID"));
        WatchBrandXiLieItem series = new WatchBrandXiLieItem();
        series.id = "2043";
        series.pid = "71";
        series.title = "浪琴-名匠系列";
        Intent chosen = new Intent().putExtra("selected_item", series).putExtra("isBrandOrXiLie", false);
        // Delivering the picker's result triggers a new count that carries both the brand pid and
        // the series id, and the brand header shows the series title.
        StandInServer.Request count = countAfter(() ->
                shadowOf(more).receiveResult(picker.intent, Activity.RESULT_OK, chosen));
        assertEquals("[\"71\"]", count.fields.get("pid"));
        assertEquals("[\"2043\"]", count.fields.get("xilie"));
        assertEquals(View.VISIBLE, more.pinpaiHeaderView.getVisibility());
        assertEquals("浪琴-名匠系列", more.tv_xilie_name.getText().toString());

        more.findViewById(R.id.more_result_layout).performClick();
        Intent result = shadowOf(more).getNextStartedActivity();
        assertEquals(ConditionMoreResultActivity.class.getName(), result.getComponent().getClassName());
        // The filter map is read from the intent before the result screen is built, so the
        // watchlist request can be checked against it.
        Map<?, ?> filters = (Map<?, ?>) result.getSerializableExtra("KEY_WATCH_CONDITION_MORE_FILTER");
        ConditionMoreResultActivity list = Robolectric.buildActivity(ConditionMoreResultActivity.class, result).setup().get();
        StandInServer.Request watchlist = AppTestSupport.awaitRequest(server.get(), "watchlist");
        // Every filter entry is sent to watchlist under the same key with the same JSON string,
        // and the map holds four entries, one per filter set above.
        for (Map.Entry<?, ?> e : filters.entrySet()) {
            assertEquals(e.getValue(), watchlist.fields.get(e.getKey()));
        }
        assertEquals(4, filters.size());
        // The result screen hosts TabWatchStoreFragment in R.id.content, which shows the total
        // from the default watchlist answer.
        TabWatchStoreFragment tab = (TabWatchStoreFragment) list.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("共 128 只手表", tab.watch_count.getText().toString());

        // The long click on the brand header comes before the click on tv_condition_del_or_more,
        // which then removes the brand: the next count has no pid and the header is hidden.
        more.pinpaiHeaderView.performLongClick();
        StandInServer.Request afterDelete = countAfter(() -> more.tv_condition_del_or_more.performClick());
        assertNull(afterDelete.fields.get("pid"));
        assertEquals(View.GONE, more.pinpaiHeaderView.getVisibility());
        // Clearing all drops the remaining filters, so ssnf is absent and the tip goes back to the
        // plain text.
        StandInServer.Request cleared = countAfter(() -> more.clear_all_filters.performClick());
        assertNull(cleared.fields.get("ssnf"));
        assertEquals("只手表", more.more_result_tips_2.getText().toString());
    }

    @Test
    public void refusedAnswersAndMissingFilters() {
        // A non-zero data code makes the screen show the answer's msg as a toast.
        server.get().answer("Newwherelist", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"2\",\"msg\":\"筛选条件加载失败\"}}");
        Robolectric.buildActivity(ConditionMoreActivity.class).setup();
        AppTestSupport.awaitRequest(server.get(), "Newwherelist");
        assertEquals("筛选条件加载失败", AppTestSupport.latestToastText());

        server.get().answer("watchlist", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"3\",\"msg\":\"条件不合法\"}}");
        // A non-empty filter map makes the result screen send watchlist, and the refused answer's
        // msg is shown as a toast.
        Intent filtered = new Intent().putExtra("KEY_WATCH_CONDITION_MORE_FILTER", new HashMap<>(Map.of("ssnf", "[\"2018\"]")));
        Robolectric.buildActivity(ConditionMoreResultActivity.class, filtered).setup();
        AppTestSupport.awaitRequest(server.get(), "watchlist");
        assertEquals("条件不合法", AppTestSupport.latestToastText());

        // Without the filter extra, the result screen shows a toast and is already finishing when
        // setup returns.
        ConditionMoreResultActivity list = Robolectric.buildActivity(ConditionMoreResultActivity.class).setup().get();
        assertEquals("条件错误", AppTestSupport.latestToastText());
        assertTrue(list.isFinishing());
    }
}
