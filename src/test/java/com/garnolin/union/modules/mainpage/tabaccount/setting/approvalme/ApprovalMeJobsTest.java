/*
 * Drives the liked-by list screen against the rule's server: each test logs in, builds the
 * activity with its extras, waits for the list request, then checks that request's fields and the
 * adapter rows. The first test follows the user in one row through a confirmation dialog,
 * unfollows the user in another, and opens a profile by tapping a row. The second shows that type
 * 1 with a topic id asks a different path and sends that id.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme;

import static com.garnolin.union.modules.mainpage.tabaccount.TabAccountJobsTest.assertFollow;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static com.garnolin.union.testing.AppTestSupport.row;
import static com.garnolin.union.testing.AppTestSupport.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
 * Who liked me (settings "赞过我的", type 0) and who liked a topic (type 1 with
 * topicId, as the topic screens open it); follow and unfollow from a row; a row opens the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalMeJobsTest {
    /**
     * JUnit makes a new instance of the test class, and so a new rule object, for each test
     * method.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Sets the class on the caller's intent so only the extras come from the test, and returns
     * once the request to path has reached the server, so lastRequest(path) is already set when
     * the test reads it.
     */
    private ApprovalMeActivity open(Intent extras, String path) {
        AppTestSupport.logIn();
        ApprovalMeActivity screen = Robolectric.buildActivity(ApprovalMeActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), ApprovalMeActivity.class)).setup().get();
        AppTestSupport.awaitRequest(server.get(), path);
        return screen;
    }

    @Test
    public void whoLikedMeFollowUnfollowAndOpen() {
        ApprovalMeActivity screen = open(new Intent().putExtra("type", 0), "Approvallist");
        StandInServer.Request request = server.get().lastRequest("Approvallist");
        // An extra type of 0 goes out as type "1", and the first load asks page 1; the two rows
        // come from the server's default answer.
        assertEquals("1", request.fields.get("type"));
        assertEquals("1", request.fields.get("page"));
        assertEquals(2, screen.approvalMeListAdapter.getData().size());

        // Row 0 starts unfollowed: its button asks to follow, and confirming with the right dialog
        // button sends user 2002 with type 1.
        row(screen.recyclerView, 0).findViewById(R.id.btn_follow).performClick();
        assertEquals("关注 老钟表匠?", AppTestSupport.dialogText(R.id.content));
        clickInDialog(R.id.btn_right);
        assertFollow(server, "2002", "1");
        assertEquals("关注成功", AppTestSupport.latestToastText());
        assertEquals("已关注", ((TextView) row(screen.recyclerView, 0).findViewById(R.id.btn_follow)).getText().toString());

        // Row 1 starts followed, so the same button offers to unfollow and sends type 2 for user
        // 2003.
        row(screen.recyclerView, 1).findViewById(R.id.btn_follow).performClick();
        assertEquals("取消关注 江诗丹顿迷 ?", AppTestSupport.dialogText(R.id.content));
        clickInDialog(R.id.btn_right);
        assertFollow(server, "2003", "2");
        assertEquals("已取关注", AppTestSupport.latestToastText());

        // A tap on the row itself, not on its button, starts the profile with that row's user id.
        row(screen.recyclerView, 1).performClick();
        assertEquals("2003", started(screen, OtherAccountActivity.class).getStringExtra("KEY_ACCOUNT_USER_INFO"));
    }

    @Test
    public void whoLikedATopic() {
        // With type 1 the topic id is sent as the id field of topicapplist; Approvallist is not
        // asked.
        ApprovalMeActivity screen = open(new Intent().putExtra("type", 1).putExtra("topicId", "501"), "topicapplist");
        assertEquals("501", server.get().lastRequest("topicapplist").fields.get("id"));
        assertEquals("表坛新人", screen.approvalMeListAdapter.getData().get(0).nick);
    }
}
