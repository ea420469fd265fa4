/*
 * Opens MyFollowingActivity with the extras the profile header sends, myfollowertype 1 and a tid,
 * and follows its Followerlist requests. Switching tabs, typing a search and following from a row
 * each send a new Followerlist or Follow request, which the test awaits in order. A null tid is
 * expected to load the logged-in user's own list as 1001, with tabs; another user's tid hides the
 * tabs.
 */
package com.garnolin.union.modules.mainpage.tabaccount.followingfollower;

import static com.garnolin.union.modules.mainpage.tabaccount.TabAccountJobsTest.assertFollow;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static com.garnolin.union.testing.AppTestSupport.row;
import static com.garnolin.union.testing.AppTestSupport.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The following / fans list opened from the profile header (intent as
 * TabAccountFragment builds it): tabs, search, follow from a row, a row opens the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFollowingJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Waits for the first Followerlist so lastRequest reads the load made during setup.
     */
    private MyFollowingActivity open(String tid) {
        AppTestSupport.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFollowingActivity.class)
                .putExtra("myfollowertype", "1").putExtra("tid", tid);
        MyFollowingActivity list = Robolectric.buildActivity(MyFollowingActivity.class, intent).setup().get();
        AppTestSupport.awaitRequest(server.get(), "Followerlist");
        return list;
    }

    @Test
    public void ownListTabsSearchFollowAndOpen() {
        MyFollowingActivity list = open(null);
        StandInServer.Request first = server.get().lastRequest("Followerlist");
        assertEquals("1001", first.fields.get("tid"));
        // The opening load is expected with type 3 and page 1.
        assertEquals("3", first.fields.get("type"));
        assertEquals("1", first.fields.get("page"));
        assertEquals(View.VISIBLE, list.follow_selector.getVisibility());
        assertEquals(2, list.myFollowingListAdapter.getData().size());

        // The follow tab switches the list to type 1. Typing in the search box then sends a new
        // request with where set to the text and the tab's type kept.
        list.findViewById(R.id.follow).performClick();
        assertEquals("1", AppTestSupport.awaitRequest(server.get(), "Followerlist").fields.get("type"));
        list.follower_search_edittext.setText("老");
        StandInServer.Request search = AppTestSupport.awaitRequest(server.get(), "Followerlist");
        assertEquals("老", search.fields.get("where"));
        assertEquals("1", search.fields.get("type"));

        View first_row = row(list.recyclerView, 0);
        assertEquals("老钟表匠", ((TextView) first_row.findViewById(R.id.nickname)).getText().toString());
        first_row.findViewById(R.id.btn_follow).performClick();
        // A row's follow button asks for confirmation using the nickname; after btn_right, that
        // row's button is expected to be hidden.
        assertEquals("关注 老钟表匠?", AppTestSupport.dialogText(R.id.content));
        clickInDialog(R.id.btn_right);
        assertFollow(server, "2002", "1"); // the user's uid, not the list entry's id
        assertEquals("关注成功", AppTestSupport.latestToastText());
        assertEquals(View.GONE, row(list.recyclerView, 0).findViewById(R.id.btn_follow).getVisibility());

        // Tapping the row opens the profile with the row user's uid 2002 as a String extra.
        row(list.recyclerView, 0).performClick();
        assertEquals("2002", started(list, OtherAccountActivity.class).getStringExtra("KEY_ACCOUNT_USER_INFO"));
    }

    @Test
    public void anotherUsersListHasNoTabs() {
        // Another user's tid is sent unchanged and the tab selector is hidden.
        MyFollowingActivity list = open("2002");
        assertEquals("2002", server.get().lastRequest("Followerlist").fields.get("tid"));
        assertEquals(View.GONE, list.follow_selector.getVisibility());
    }
}
