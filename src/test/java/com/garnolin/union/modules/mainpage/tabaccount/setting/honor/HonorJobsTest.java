/*
 * Exercises the honours screen and the black list screen. The honours test waits for the start-up
 * honorlist requests, takes the second fragment, and checks how each row's submit button shows
 * that row's state. It then applies through the choice dialog, checks the Gethonor fields and the
 * list reload, and finally makes Gethonor answer with a non-zero data code to see its message as a
 * toast. The black list test checks only that the title text is shown and the screen stays open.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.honor;

import static com.garnolin.union.testing.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabaccount.setting.blacklist.BlackListActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.StandInServer;

/**
 * The honours screen (no screen opens it: started directly) lists the honours
 * (honorlist) and applies for one (Gethonor); the black list screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HonorJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void listAndApplyForAnHonour() {
        AppTestSupport.logIn();
        HonorActivity screen = Robolectric.buildActivity(HonorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HonorActivity.class)).setup().get();
        // The screen sends honorlist twice on start; waiting for both fixes the count at 2, so the
        // later wait for a third request can only be met by a reload.
        AppTestSupport.waitUntil(() -> server.get().requests("honorlist").size() == 2);
        HonorListFragment apply = (HonorListFragment) screen.mFragmentList.get(1);
        AppTestSupport.waitUntil(() -> apply.honorListAdapter.getData().size() == 3);
        // Tapping the apply tab moves the pager to page 1, the fragment read above.
        screen.findViewById(R.id.tab_honor_request).performClick();
        assertEquals(1, screen.mViewPage.getCurrentItem());

        // Row 1 is already applied for, so its button reads as applied and is disabled; row 2 has
        // no visible button at all.
        Button applied = row(apply.recyclerView, 1).findViewById(R.id.btn_submit);
        assertEquals("已申请", applied.getText().toString());
        assertFalse(applied.isEnabled());
        assertEquals(View.GONE, row(apply.recyclerView, 2).findViewById(R.id.btn_submit).getVisibility());

        row(apply.recyclerView, 0).findViewById(R.id.btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's submit stays disabled until a choice is made; choosing item_1 here sends id
        // 11 with its title.
        assertFalse(dialog.findViewById(R.id.btn_submit).isEnabled());
        dialog.findViewById(R.id.item_1).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        StandInServer.Request request = AppTestSupport.awaitRequest(server.get(), "Gethonor");
        assertEquals("11", request.fields.get("id"));
        assertEquals("资深表友", request.fields.get("title"));
        // A successful apply reloads the list, seen as the third honorlist request, and that
        // request carries type 0.
        AppTestSupport.waitUntil(() -> server.get().requests("honorlist").size() == 3);
        assertEquals("0", server.get().lastRequest("honorlist").fields.get("type"));

        // The answer has status 0 but data code 1; the toast shows the msg from data, so a failure
        // is reported even though the outer status is 0.
        server.get().answer("Gethonor", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"暂不满足申请条件\"}}");
        row(apply.recyclerView, 0).findViewById(R.id.btn_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitUntil(() -> "暂不满足申请条件".equals(AppTestSupport.latestToastText()));
    }

    @Test
    public void blackListOpens() {
        // Built without logging in; the test needs only the title text somewhere in the window and
        // the activity not finishing.
        BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BlackListActivity.class)).setup().get();
        ArrayList<View> title = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(title, "黑名单", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(title.isEmpty());
        assertTrue(!screen.isFinishing());
    }
}
