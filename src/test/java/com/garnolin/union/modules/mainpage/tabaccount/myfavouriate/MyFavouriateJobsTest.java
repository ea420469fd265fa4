/*
 * Runs the favourites screen through its watches tab, edit mode and a bulk delete. Both tabs load
 * on open (Collectionarticlelist and Collectionlist), and the articles tab starts checked.
 * rightTitleTv toggles edit mode on the watches fragment. While editing, tab switches are refused,
 * deleting with nothing selected is refused, and select all plus confirm sends Canclecollection
 * with every watch id, then reloads into an empty list.
 */
package com.garnolin.union.modules.mainpage.tabaccount.myfavouriate;

import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static com.garnolin.union.testing.AppTestSupport.row;
import static com.garnolin.union.testing.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Favourites (settings row "我的收藏"): articles and watches tabs, edit mode,
 * select all and delete with confirm; nothing selected and switching tabs while editing show
 * their messages; an emptied list shows its empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavouriateJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void watchFavouritesEditSelectAllDelete() {
        AppTestSupport.logIn();
        MyFavouriateActivity screen = Robolectric.buildActivity(MyFavouriateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFavouriateActivity.class)).setup().get();
        // Read from the activity field so its adapter and buttons can be used directly.
        MyFavouriateWatchListFragment watches = screen.myFavouriateWatchListFragment;
        AppTestSupport.awaitRequest(server.get(), "Collectionarticlelist");
        AppTestSupport.awaitRequest(server.get(), "Collectionlist");
        assertTrue(screen.tab_article.isChecked());
        assertEquals(0, screen.mViewPage.getCurrentItem());

        screen.tab_showwatch.performClick();
        assertEquals(1, screen.mViewPage.getCurrentItem());
        assertEquals(2, watches.sampleAdapter.getData().size());
        row(watches.recyclerView, 0).performClick();
        // Row 0 opens the watch detail with its id 282734 as a String extra.
        assertEquals("282734", started(screen, WatchDetailActivity.class).getStringExtra("KEY_WATCH_DETAIL"));

        screen.rightTitleTv.performClick();
        assertEquals("取消", screen.rightTitleTv.getText().toString());
        assertEquals(View.VISIBLE, watches.bottom_layout.getVisibility());
        // Tapping the article tab while editing must toast and leave the watches tab checked on
        // page 1.
        screen.tab_article.performClick();
        assertEquals("请先退出编辑模式", AppTestSupport.latestToastText());
        assertTrue(screen.tab_showwatch.isChecked());
        assertEquals(1, screen.mViewPage.getCurrentItem());

        watches.btn_del.performClick();
        assertEquals("没有选择", AppTestSupport.latestToastText());
        AppTestSupport.settle(); // lets the bound button take the next tap

        watches.cb_select_all.performClick();
        watches.btn_del.performClick();
        // Swapped before confirming so the reload after deletion returns an empty list.
        server.get().answer("Collectionlist", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[]}}");
        clickInDialog(R.id.btn_left); // "确定"
        // ids is a JSON array string of every selected watch, here both rows in list order.
        assertEquals("[\"282734\",\"282800\"]", AppTestSupport.awaitRequest(server.get(), "Canclecollection").fields.get("ids"));
        AppTestSupport.waitUntil(() -> watches.sampleAdapter.getData().isEmpty());
        // The empty view carries its own text, read once the reload has cleared the adapter.
        assertEquals("收藏腕表空空如也", ((TextView) watches.sampleAdapter.getEmptyView().findViewById(R.id.tv_empty_tips)).getText().toString());
    }
}
