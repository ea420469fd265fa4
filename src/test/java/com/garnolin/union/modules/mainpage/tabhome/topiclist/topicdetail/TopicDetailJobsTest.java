/*
 * Tests TopicDetailActivity opened with a TopicContent that carries only the id 5001, as the feed
 * opens it, against the rule's server with a user logged in before each test. openTopic and
 * ownTopicinfo are public and static so the pinning tests can reuse them. ownTopicinfo rewrites
 * the detail answer so the topic's author uid becomes 1001, which makes the owner controls appear.
 * The tests cover loading and a single like, commenting and replying, deleting as the owner, and
 * the screens and result the detail hands back.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialog;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme.ApprovalMeActivity;
import com.garnolin.union.modules.mainpage.tabhome.HomeTestViews;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The topic detail screen, opened as the feed opens it (KEY_TOPIC_ITEM).
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set by each test through openTopic, and read by commentRow.
     */
    private TopicDetailActivity detail;

    @Before
    public void setUp() {
        AppTestSupport.logIn();
    }

    /** The detail answer of the stand-in, with the topic made the logged-in user's own. */
    public static String ownTopicinfo(StandInServer server) throws Exception {
        // The path is relative, so Java resolves it against the working directory the tests run
        // from.
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/Topicinfo.json")), StandardCharsets.UTF_8);
        // Fills the ${server} placeholder with this server's URL. It swaps only the first
        // "uid":"1002" for 1001, so any later 1002 uid keeps its value.
        return json.replace("${server}", server.serverUrl()).replaceFirst("\"uid\":\"1002\"", "\"uid\":\"1001\"");
    }

    /** Opens topic 5001 as the feed opens it (KEY_TOPIC_ITEM), once its detail has loaded. */
    public static TopicDetailActivity openTopic() {
        // Only the id is set. The rest of topicItem comes from the Topicinfo answer, which is why
        // the helper waits for topicItem to be non-null.
        TopicContent content = new TopicContent();
        content.id = "5001";
        Intent intent = new Intent().putExtra("KEY_TOPIC_ITEM", content);
        // The intent is built without a context, so the component is set by package and class
        // name.
        intent.setClassName("com.garnolin.union", TopicDetailActivity.class.getName());
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        AppTestSupport.waitUntil(() -> detail.topicItem != null);
        return detail;
    }

    private View commentRow(int index) {
        return HomeTestViews.row(detail.commentListAdapter, detail.recyclerView, index);
    }

    private String nextStarted() {
        // Unlike the feed test's helper, this throws if nothing was started.
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loadsTopicWithCommentsAndLikesOnce() {
        detail = openTopic();
        StandInServer.Request load = server.get().lastRequest("Topicinfo");
        assertEquals("5001", load.fields.get("tid"));
        // The first load asks for page 1 with a limit of 20 comments.
        assertEquals("1", load.fields.get("page"));
        assertEquals("20", load.fields.get("limit"));
        assertEquals("表友老王", detail.nickname.getText().toString());
        assertEquals("全部2条评论", detail.comment_title.getText().toString());
        assertEquals(2, detail.commentListAdapter.getData().size());
        // For a topic the user doesn't own, both the pin button and the comment delete button are
        // hidden.
        assertEquals(View.GONE, detail.btn_intop.getVisibility());
        assertEquals(View.GONE, commentRow(0).findViewById(R.id.comment_delete).getVisibility());

        detail.like_imageView.performClick();
        // Advancing the looper by the like animation's duration lets the request go out. The extra
        // 2 seconds and settle() give any repeat a chance to run, so a count of one shows the like
        // is sent once.
        ShadowLooper.idleMainLooper(detail.lottieAnimationView.getDuration(), TimeUnit.MILLISECONDS);
        AppTestSupport.awaitRequest(server.get(), "Approvaltopic");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppTestSupport.settle();
        assertEquals(1, server.get().requests("Approvaltopic").size());
        assertEquals("4", detail.topicItem.content.anum);
        assertEquals("4赞", detail.likeCountTextView.getText().toString());
    }

    @Test
    public void commentAndReply() {
        detail = openTopic();
        detail.btn_submit.performClick();
        assertEquals("评论内容不能为空", AppTestSupport.latestToastText());
        // Idling the looper runs anything queued by the empty submit, so the null check below
        // covers requests sent late as well.
        ShadowLooper.idleMainLooper();
        assertEquals(null, server.get().lastRequest("Commentopic"));

        detail.comment_edittext.setText("蓝盘确实耐看");
        detail.btn_submit.performClick();
        StandInServer.Request comment = AppTestSupport.awaitRequest(server.get(), "Commentopic");
        assertEquals("蓝盘确实耐看", comment.fields.get("text"));
        // A top-level comment has no cid. A reply carries the cid and cuid of the comment it
        // answers.
        assertFalse(comment.fields.containsKey("cid"));
        // A successful comment reloads the topic, which makes a second Topicinfo request.
        AppTestSupport.waitUntil(() -> server.get().requests("Topicinfo").size() == 2);

        // Tapping a comment row turns the input into a reply to that comment's author, shown in
        // the hint. Here that is comment 7001 by user 1003.
        commentRow(0).findViewById(R.id.comment_item_layout).performClick();
        assertEquals("回复钟表匠阿明:", detail.comment_edittext.getHint().toString());
        detail.comment_edittext.setText("同意");
        ShadowLooper.idleMainLooper();
        detail.btn_submit.performClick();
        AppTestSupport.waitUntil(() -> server.get().requests("Commentopic").size() == 2);
        StandInServer.Request reply = server.get().lastRequest("Commentopic");
        assertEquals("7001", reply.fields.get("cid"));
        assertEquals("1003", reply.fields.get("cuid"));
    }

    @Test
    public void ownerDeletesACommentAndTheTopic() throws Exception {
        server.get().answer("Topicinfo", ownTopicinfo(server.get()));
        detail = openTopic();
        assertEquals(View.VISIBLE, detail.btn_intop.getVisibility());
        // Deletes the second comment, 7002, after confirming with btn_left. The list drops from 2
        // to 1.
        commentRow(1).findViewById(R.id.comment_delete).performClick();
        clickInDialog(R.id.btn_left);
        StandInServer.Request delete = AppTestSupport.awaitRequest(server.get(), "Cancletopiccomment");
        assertEquals("7002", delete.fields.get("cid"));
        assertEquals("评论删除成功", AppTestSupport.latestToastText());
        assertEquals(1, detail.commentListAdapter.getData().size());

        detail.more.performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_delete) != null);
        clickInDialog(R.id.share_delete);
        clickInDialog(R.id.btn_left);
        assertEquals("5001", AppTestSupport.awaitRequest(server.get(), "Cancletopic").fields.get("id"));
        // Deleting the topic finishes the screen with RESULT_OK and delete true, which the feed
        // uses to drop the row.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("delete", false));
    }

    @Test
    public void opensLikersProfilesAndTagsAndReturnsTheTopic() {
        detail = openTopic();
        detail.like_usericon_layout.performClick();
        Intent likers = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApprovalMeActivity.class.getName(), likers.getComponent().getClassName());
        assertEquals("5001", likers.getStringExtra("topicId"));
        detail.user_layout.performClick();
        assertEquals(OtherAccountActivity.class.getName(), nextStarted());
        detail.selected_keywords_layout.getChildAt(0).performClick();
        Intent tag = shadowOf(detail).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("劳力士", tag.getStringExtra("KEY_TAG"));

        detail.onBackPressed();
        Intent result = shadowOf(detail).getResultIntent();
        // The fallback of true makes a missing extra fail the test. Plain back must set delete
        // false explicitly and return the topic.
        assertFalse(result.getBooleanExtra("delete", true));
        assertEquals("5001", ((TopicContent) result.getSerializableExtra("KEY_TOPIC_ITEM")).id);
    }
}
