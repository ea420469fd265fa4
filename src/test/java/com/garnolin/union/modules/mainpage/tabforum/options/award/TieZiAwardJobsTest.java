/*
 * Follows a tip on a comment. A logged-in user opens a post, the page's "commentaward" link starts
 * the award screen for result with code 13, and the title action submits the typed amount. Empty,
 * zero and non-integer amounts are refused locally before any Award request, and a refused Award
 * leaves the screen open with the server's message. A preset row asks for confirmation; confirming
 * sends pid, cid and money, finishes the screen, and handing its result back to the detail reloads
 * the post page. An award screen without a post id is refused.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.award;

import static com.garnolin.union.testing.AppTestSupport.click;
import static com.garnolin.union.testing.AppTestSupport.loadedUrl;
import static com.garnolin.union.testing.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabforum.ForumSteps;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * Tipping a comment from the post's page (link "commentaward"): typed amount
 * with its checks, a preset with its confirm, Award, "打赏成功", and the post page reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class TieZiAwardJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The award screen under test; send() acts on whichever instance was opened last.
     */
    private TieZiAwardActivity award;

    /**
     * Returns the latest toast, which may be an older one if this tap shows none, so steps that
     * need the server's reply wait for the request first.
     */
    private String send(String amount) {
        award.input_award_edittext.setText(amount);
        click(AppTestSupport.titleAction(award.customTitleBar));
        return AppTestSupport.latestToastText();
    }

    @Test
    public void tipACommentFromThePostPageAndMissingId() {
        AppTestSupport.logIn();
        TieziDetailActivity detail = open(TieziDetailActivity.class, ForumSteps.postIntent());
        AppTestSupport.awaitRequest(server.get(), "Postinfo");
        BaseWebFragment page = (BaseWebFragment) detail.mFragmentList.get(0);
        ForumSteps.link(page, "commentaward:pid=7001;cid=88");
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(13, asked.requestCode);
        award = open(TieZiAwardActivity.class, asked.intent);

        assertEquals("打赏金额不能为空", send(""));
        assertEquals("打赏金额不能为0", send("0"));
        assertEquals("打赏金额格式不对", send("1.5"));
        // None of the three local refusals reached the server.
        assertNull(server.get().lastRequest("Award"));
        // The queued refusal makes the next Award fail with this message.
        server.get().answer("Award", AppTestSupport.refused("腕豆余额不足"));
        send("50");
        assertEquals("50", AppTestSupport.awaitRequest(server.get(), "Award").fields.get("money"));
        assertEquals("腕豆余额不足", AppTestSupport.latestToastText());
        assertFalse(award.isFinishing());

        // Without queued answers Award succeeds again.
        server.get().clearAnswers();
        // Row 2 of the preset list is the 20-bean amount, as the dialog text confirms.
        AppTestSupport.clickRow(award.mRecyclerView, 2);
        assertEquals("感谢您的慷慨，本次打赏20腕豆",
                AppTestSupport.dialogText(R.id.content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right)); // "赏"
        StandInServer.Request tip = AppTestSupport.awaitRequest(server.get(), "Award");
        assertEquals("7001", tip.fields.get("pid"));
        assertEquals("88", tip.fields.get("cid"));
        assertEquals("20", tip.fields.get("money"));
        assertEquals("打赏成功", AppTestSupport.latestToastText());
        assertTrue(award.isFinishing());

        // Blanking the page means the URL checked below can only come from the reload triggered by
        // the result.
        page.mWebView.loadUrl("about:blank");
        shadowOf(detail).receiveResult(asked.intent, shadowOf(award).getResultCode(), shadowOf(award).getResultIntent());
        // The reload asks for all floors (only=0) from page 1, with uid 1001 from the login rather
        // than the author's 1002.
        assertEquals("https://app.example/home_web/postinfoh5?pid=7001&only=0&page=1&uid=1001", loadedUrl(page));

        // An intent with no extras has no post id.
        award = open(TieZiAwardActivity.class, new Intent(RuntimeEnvironment.getApplication(), TieZiAwardActivity.class));
        assertEquals("帖子id为空", AppTestSupport.latestToastText());
        assertTrue(award.isFinishing());
    }
}
