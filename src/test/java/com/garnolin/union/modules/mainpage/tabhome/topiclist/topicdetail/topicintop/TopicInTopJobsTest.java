/*
 * Tests pinning one's own topic from its detail screen. The topic is opened through
 * TopicDetailJobsTest's helpers, with its ztime set in the Topicinfo answer. With an empty ztime,
 * the pin button starts TopicInTopChooseTimerActivity, where a duration is picked, confirmed in a
 * dialog and sent as Topictop. With a ztime of "2", a dialog about an already pinned topic appears
 * and nothing is started.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.topicintop;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialogText;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.mainpage.tabhome.HomeTestViews;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.TopicDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.TopicDetailJobsTest;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Pinning one's own topic from its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicInTopJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Logs in and sets the owner's detail answer, with its empty ztime replaced by the given
     * value, before opening the topic.
     */
    private TopicDetailActivity openOwnTopic(String ztime) throws Exception {
        AppTestSupport.logIn();
        server.get().answer("Topicinfo", TopicDetailJobsTest.ownTopicinfo(server.get())
                .replace("\"ztime\":\"\"", "\"ztime\":\"" + ztime + "\""));
        return TopicDetailJobsTest.openTopic();
    }

    @Test
    public void pinOwnTopicForAChosenTime() throws Exception {
        TopicDetailActivity detail = openOwnTopic("");
        detail.btn_intop.performClick();
        Intent pin = shadowOf(detail).getNextStartedActivity();
        assertEquals(TopicInTopChooseTimerActivity.class.getName(), pin.getComponent().getClassName());

        TopicInTopChooseTimerActivity chooser = Robolectric.buildActivity(TopicInTopChooseTimerActivity.class, pin).setup().get();
        // The chooser loads five durations. Pressing pin before choosing one only shows a toast.
        AppTestSupport.waitUntil(() -> chooser.sampleAdapter.getData().size() == 5);
        chooser.btn_intop.performClick();
        assertEquals("请选择置顶时间", AppTestSupport.latestToastText());

        // Choosing row 1 sets the cost to 25, and the later Topictop request carries type "3" for
        // it.
        HomeTestViews.row(chooser.sampleAdapter, chooser.recyclerView, 1).performClick();
        assertEquals("扣除25腕豆", chooser.tv_intop_cost.getText().toString());
        // A code "1" answer is a failure. Its msg is toasted and the chooser stays open.
        server.get().answer("Topictop", "{\"status\":\"0\",\"data\":{\"code\":\"1\",\"msg\":\"腕豆不足\"}}");
        ShadowLooper.idleMainLooper();
        chooser.btn_intop.performClick();
        assertTrue(dialogText().contains("您选择消费 25 枚腕豆"));
        // btn_right confirms the spending dialog and sends Topictop.
        clickInDialog(R.id.btn_right);
        AppTestSupport.awaitRequest(server.get(), "Topictop");
        assertEquals("腕豆不足", AppTestSupport.latestToastText());
        assertFalse(chooser.isFinishing());

        // Clearing the override brings back the server's normal Topictop answer, so the second
        // attempt succeeds and the chooser finishes.
        server.get().clearAnswers();
        chooser.btn_intop.performClick();
        clickInDialog(R.id.btn_right);
        AppTestSupport.waitUntil(chooser::isFinishing);
        StandInServer.Request top = server.get().lastRequest("Topictop");
        assertEquals("5001", top.fields.get("tid"));
        assertEquals("3", top.fields.get("type"));
        assertEquals("置顶成功", AppTestSupport.latestToastText());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        // Handing RESULT_OK back to the detail screen makes it reload the topic, which gives a
        // second Topicinfo request.
        shadowOf(detail).receiveResult(pin, Activity.RESULT_OK, null);
        AppTestSupport.waitUntil(() -> server.get().requests("Topicinfo").size() == 2);
    }

    @Test
    public void anotherPinnedTopicShowsItsDialog() throws Exception {
        TopicDetailActivity detail = openOwnTopic("2");
        detail.btn_intop.performClick();
        assertTrue(dialogText().contains("您已有1条动态正在置顶"));
        // The already-pinned dialog takes the place of the chooser, so no activity is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
