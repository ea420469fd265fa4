/*
 * Drives the thread and question publishing screens end to end under Robolectric, with every
 * network call answered by the server rule. A test opens ReleaseArticleActivity from the release
 * chooser, fills the fields, and uses the tag page for tags and the picture row for photos. It
 * then taps the title-bar action and reads back what was sent. Uploadfile is sent before
 * Createpost, and its returned URL is what Createpost carries as image. Requests pile up on the
 * shared server until cleared, so a wait can see a call made earlier unless the test clears first.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasearticle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.modules.event.RefreshArticlesEvent;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.mainpage.tabrelease.ReleaseSteps;
import com.garnolin.union.modules.mainpage.tabrelease.choosetag.TagsChooseActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Publishing a thread or a question, and the tag search: from the release chooser, title
 * with its counter, brand pop-up (moreforumlist), tags (Searchtag), pictures, Uploadfile then
 * Createpost or Createanswers; each missing field refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseArticleJobsTest {
    /**
     * A JUnit rule, so each test gets its own server instance with its own recorded requests and
     * answers.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** Adds a tag as the tag page returns it: search, then tap the first row. */
    private void addTag(ReleaseArticleActivity post, String keyword) {
        // The tag page opens for a result with request code 33, and the same intent is later
        // handed back to the post screen.
        Steps.click(post, R.id.add_tags_layout);
        Intent intent = Steps.startedForResult(post, TagsChooseActivity.class, 33);
        TagsChooseActivity tags = AppTestSupport.open(TagsChooseActivity.class, intent);
        // The tag page fires one Searchtag as it opens. Clearing after waiting for it means the
        // next wait can only match the search for the typed keyword.
        AppTestSupport.awaitRequest(server.get(), "Searchtag");
        server.get().clearRequests();
        tags.search_edittext.setText(keyword);
        assertEquals(keyword, AppTestSupport.awaitRequest(server.get(), "Searchtag").fields.get("keyword"));
        AppTestSupport.clickRow(tags.recyclerView, 0);
        Steps.returnResult(tags, post, intent);
    }

    @Test
    public void postThreadWithBrandTagAndPicture() throws Exception {
        Intent intent = ReleaseSteps.chooseRelease(R.id.release_tiezi_layout, ReleaseArticleActivity.class);
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        ReleaseArticleActivity post = AppTestSupport.open(ReleaseArticleActivity.class, intent);
        // Opening a thread screen loads the brand list with type 1. The question test shows a
        // question never makes this call.
        assertEquals("1", AppTestSupport.awaitRequest(server.get(), "moreforumlist").fields.get("type"));
        post.release_title_edittext.setText("绿水鬼三年佩戴感受");
        // The counter shows what is left rather than what is typed: the 9-character title makes it
        // read 41.
        assertEquals("41", post.left_title_count.getText().toString());
        post.replay_edittext.setText("走时稳定，每天误差两秒以内。");

        Steps.click(post, R.id.add_pinpai_layout);
        // Row 1 of the brand pop-up list is the brand checked below. Createpost later carries it
        // as fid 11.
        AppTestSupport.clickRow(post.brandChoosePopwindow.findViewById(android.R.id.list), 1);
        assertEquals("劳力士", post.tv_brand_choosed.getText().toString());
        ReleaseSteps.assertChipReadable(post.tv_brand_choosed);

        addTag(post, "劳力");
        TextView chip = post.keywords_layout.getChildAt(0).findViewById(R.id.keyword_name_textview);
        assertEquals("劳力士", chip.getText().toString());
        ReleaseSteps.assertChipReadable(chip);

        String photo = ReleaseSteps.photoFile("a.jpg", 400, 300);
        ReleaseSteps.addPictures(post, post.add_pic_horizontal_layout, ReleaseSteps.list(photo));
        assertEquals(ReleaseSteps.list(photo), post.add_pic_horizontal_layout.getImageFileList());

        ReleaseSteps.tapTitleAction(post);
        StandInServer.Request upload = AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        // Thread pictures are uploaded with type 4, one file per added photo. The topic and
        // watch-show uploads use type 1.
        assertEquals("4", upload.fields.get("type"));
        assertEquals(1, upload.files.size());
        StandInServer.Request thread = AppTestSupport.awaitRequest(server.get(), "Createpost");
        assertEquals("1001", thread.fields.get("uid"));
        assertEquals("绿水鬼三年佩戴感受", thread.fields.get("title"));
        assertEquals("走时稳定，每天误差两秒以内。", thread.fields.get("text"));
        // The server returns one URL built from the uid, and Createpost sends the URLs as a JSON
        // array string.
        assertEquals("[\"" + server.get().serverUrl() + "/files/upload_1001.jpg\"]", thread.fields.get("image"));
        assertEquals("[\"劳力士\"]", thread.fields.get("tag"));
        assertEquals("11", thread.fields.get("fid"));
        assertEquals("发帖成功", AppTestSupport.latestToastText());
        assertTrue(events.posted.get(0) instanceof RefreshArticlesEvent);
        // After a successful post the screen sets RESULT_OK, posts RefreshArticlesEvent and
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        assertTrue(post.isFinishing());
    }

    @Test
    public void askQuestionWithoutPictures() {
        Intent intent = ReleaseSteps.chooseRelease(R.id.release_ask_layout, ReleaseArticleActivity.class);
        // The ask tile starts the same activity with releaseType 2, so the screen switches to the
        // question form with no title or brand.
        assertEquals(2, intent.getIntExtra("releaseType", -1));
        ReleaseArticleActivity ask = AppTestSupport.open(ReleaseArticleActivity.class, intent);
        ask.replay_edittext.setText("二手劳力士怎么验真？");
        addTag(ask, "劳力");
        ReleaseSteps.tapTitleAction(ask);
        StandInServer.Request question = AppTestSupport.awaitRequest(server.get(), "Createanswers");
        assertEquals("二手劳力士怎么验真？", question.fields.get("text"));
        assertEquals("", question.fields.get("image"));
        assertEquals("[\"劳力士\"]", question.fields.get("tag"));
        // With no pictures, no upload happens. With no brand list, no moreforumlist call is made
        // either.
        assertNull(server.get().lastRequest("Uploadfile"));
        assertNull(server.get().lastRequest("moreforumlist"));
        assertTrue(ask.isFinishing());
    }

    @Test
    public void missingFieldsAndRefusals() {
        ReleaseSteps.setUp();
        AppTestSupport.logIn();
        // With no releaseType extra the screen refuses to start and finishes at once.
        ReleaseArticleActivity none = AppTestSupport.open(ReleaseArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseArticleActivity.class));
        assertEquals("releaseType为空", AppTestSupport.latestToastText());
        assertTrue(none.isFinishing());

        ReleaseArticleActivity post = AppTestSupport.open(ReleaseArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseArticleActivity.class).putExtra("releaseType", 1));
        AppTestSupport.awaitRequest(server.get(), "moreforumlist");
        ReleaseSteps.tapTitleAction(post);
        // Each tap reports only the first missing field, in the order title, content, brand, tags.
        // The test fills them one at a time to walk through that order.
        assertEquals("请输入标题", AppTestSupport.latestToastText());
        post.release_title_edittext.setText("标题");
        ReleaseSteps.tapTitleAction(post);
        assertEquals("请输入内容", AppTestSupport.latestToastText());
        post.replay_edittext.setText("内容");
        ReleaseSteps.tapTitleAction(post);
        assertEquals("请选择品牌", AppTestSupport.latestToastText());
        Steps.click(post, R.id.add_pinpai_layout);
        AppTestSupport.clickRow(post.brandChoosePopwindow.findViewById(android.R.id.list), 1);
        ReleaseSteps.tapTitleAction(post);
        assertEquals("请添加标签", AppTestSupport.latestToastText());

        // An empty search result makes the tag page offer the typed keyword itself as a new row,
        // shown with a "+" prefix.
        server.get().answer("Searchtag", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[]}}");
        Steps.click(post, R.id.add_tags_layout);
        Intent intent = Steps.startedForResult(post, TagsChooseActivity.class, 33);
        TagsChooseActivity tags = AppTestSupport.open(TagsChooseActivity.class, intent);
        tags.search_edittext.setText("百年灵");
        AppTestSupport.awaitRequest(server.get(), "Searchtag");
        AppTestSupport.waitUntil(() -> ((BaseQuickAdapter<?, ?>) tags.recyclerView.getAdapter()).getData().size() == 1);
        assertEquals("+   百年灵", ((BaseQuickAdapter<?, ?>) tags.recyclerView.getAdapter()).getItem(0));
        AppTestSupport.clickRow(tags.recyclerView, 0);
        Steps.returnResult(tags, post, intent);
        assertEquals(ReleaseSteps.list("百年灵"), post.keyWordList);
        // A tap on a chip drops it from the selection, so the next check refuses again. The tap on
        // the next step brings it back.
        post.keywords_layout.getChildAt(0).performClick();
        ReleaseSteps.tapTitleAction(post);
        assertEquals("请添加标签", AppTestSupport.latestToastText());

        post.keywords_layout.getChildAt(0).performClick();
        // A non-zero code inside data is a refusal: its msg is toasted and the screen stays open.
        server.get().answer("Createpost", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"今日发帖次数已用完\"}}");
        ReleaseSteps.tapTitleAction(post);
        assertEquals("[\"百年灵\"]", AppTestSupport.awaitRequest(server.get(), "Createpost").fields.get("tag"));
        assertEquals("今日发帖次数已用完", AppTestSupport.latestToastText());
        assertFalse(post.isFinishing());
    }
}
