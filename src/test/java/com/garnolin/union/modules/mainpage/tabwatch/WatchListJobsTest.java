/*
 * Exercises the watch tab of MainActivity against the rule's server, which records each request by
 * name and replies with queued or default answers. The test opens the tab and checks the first
 * watchlist request's paging fields, the rendered total and a row click that starts the detail
 * screen. It then opens the search and more-filter screens, sorts, fails a load-more, loads more
 * by scrolling, and resets the sort. Each queued answer is set before the click or call whose
 * request it answers, so the order of steps carries the scenario.
 */
package com.garnolin.union.modules.mainpage.tabwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabwatch.condition.more.ConditionMoreActivity;
import com.garnolin.union.modules.mainpage.tabwatch.search.WatchSearchActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchlist.WatchListFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The watch tab of MainActivity lists watchlist as a grid with the total, a full
 * page lets the list load the next one, a short page ends it, a row opens the detail, the search
 * box and condition_more open their screens, sort reloads with "order" and reset drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchListJobsTest {
    /**
     * server.get() is the server whose recorded requests and queued answers every step below reads
     * or sets.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Clicks the tab button, then searches the attached fragments for the watch tab, and fails
     * with an AssertionError if none is found.
     */
    private static TabWatchStoreFragment openWatchTab(MainActivity main) {
        main.tab_watchstore.performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabWatchStoreFragment) {
                return (TabWatchStoreFragment) f;
            }
        }
        throw new AssertionError("no watch tab");
    }

    /**
     * Builds a watchlist answer with the given number of rows; page(2), for example, yields rows
     * with ids "400" and "401".
     */
    private static String page(int rows) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rows; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"40").append(i).append("\",\"title\":\"精工表")
                    .append(i).append("\",\"xinghao\":\"SRP").append(i).append("\",\"jiage\":\"¥3,200\",\"thumb\":\"\"}");
        }
        // The total is fixed at "23" whatever the row count, matching the 20-row sort page plus
        // the 3-row page that the list ends with.
        return "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{\"count\":\"23\"},\"list\":["
                + list + "]}}";
    }

    @Test
    public void watchTabListsPagesSortsAndOpensScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWatchStoreFragment tab = openWatchTab(main);
        // Before any answer is queued, the first load asks for page "1" with limit "20", and the
        // default answer yields the count text and three rows checked below.
        StandInServer.Request first = AppTestSupport.awaitRequest(server.get(), "watchlist");
        assertEquals("1", first.fields.get("page"));
        assertEquals("20", first.fields.get("limit"));
        assertEquals("共 128 只手表", tab.watch_count.getText().toString());
        WatchListFragment list = tab.watchListFragment;
        assertEquals(3, list.mAdapter.getData().size());
        // The row is clicked first, so its view holder exists when it is read on the next line.
        AppTestSupport.clickRow(list.recyclerView, 2);
        View third = list.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("暂无报价", ((TextView) third.findViewById(R.id.watch_price_grid)).getText().toString());
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // next screen that was started.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("305274", detail.getStringExtra("KEY_WATCH_DETAIL"));

        tab.search_edittext.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's debouncing takes one click per looper turn
        assertEquals(WatchSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.condition_more.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ConditionMoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab.sort_choose.performClick();
        assertEquals(View.VISIBLE, tab.sort_shadow_layout.getVisibility());
        // Queues a full 20-row page for the reload, so the adapter is left in STATE_MORE and a
        // further page can be requested.
        server.get().answer("watchlist", page(20));
        tab.sort_expensivest_layout.performClick();
        // Choosing the most expensive sort sends order "3", closes the shadow panel and relabels
        // the sort button.
        assertEquals("3", AppTestSupport.awaitRequest(server.get(), "watchlist").fields.get("order"));
        assertEquals("最贵", tab.sort_choose.getText().toString());
        assertEquals(View.GONE, tab.sort_shadow_layout.getVisibility());
        assertEquals(CustomHeadAndFooterAdapter.STATE_MORE, list.mAdapter.getState());

        // a refused load-more leaves the next one asking for the same page
        server.get().answer("watchlist", AppTestSupport.refused("请稍后再试"));
        // Asks for the next page directly; the refused answer still records a request for page "2"
        // and shows its message as a toast.
        list.mPresenter.getWatchList(false);
        assertEquals("2", AppTestSupport.awaitRequest(server.get(), "watchlist").fields.get("page"));
        AppTestSupport.waitUntil(() -> "请稍后再试".equals(AppTestSupport.latestToastText()));
        server.get().answer("watchlist", page(3));
        RecyclerView rv = list.recyclerView;
        // Measuring and laying out at 1080 by 600 gives the list laid-out rows, so the large
        // scroll reaches the end and triggers the load-more.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        rv.scrollBy(0, 100000);
        StandInServer.Request more = AppTestSupport.awaitRequest(server.get(), "watchlist");
        // The retry asks for page "2" again and keeps order "3"; the 3-row answer, shorter than
        // the limit of 20, brings the data to 20 + 3 = 23 and ends the list.
        assertEquals("2", more.fields.get("page"));
        assertEquals("3", more.fields.get("order"));
        assertEquals(23, list.mAdapter.getData().size());
        assertEquals(CustomHeadAndFooterAdapter.STATE_END, list.mAdapter.getState());

        tab.sort_reset_layout.performClick();
        StandInServer.Request reset = AppTestSupport.awaitRequest(server.get(), "watchlist");
        // The reset drops order, goes back to page "1" and restores the default sort label.
        assertNull(reset.fields.get("order"));
        assertEquals("1", reset.fields.get("page"));
        assertEquals("默认排序", tab.sort_choose.getText().toString());
    }
}
