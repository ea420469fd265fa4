/*
 * Covers the post detail screen, which sends Postinfo for the post in its intent and builds one
 * web page fragment per floor page, showing "current/total" in the title. The default answer gives
 * three pages and two owner-only pages; owner-only pages live in a second vertical pager that the
 * filter button swaps in. Like, collect, share-copy, commenting, moderation and reporting are
 * driven through the screen's views or through links its web page follows, and each is checked by
 * the request sent and the toast or state that follows. A reply whose answer carries a reward
 * shows a dialog and reloads Postinfo after a delay.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail;

import static com.garnolin.union.modules.mainpage.tabforum.ForumSteps.link;
import static com.garnolin.union.modules.mainpage.tabforum.ForumSteps.postIntent;
import static com.garnolin.union.testing.AppTestSupport.click;
import static com.garnolin.union.testing.AppTestSupport.loadedUrl;
import static com.garnolin.union.testing.AppTestSupport.open;
import static com.garnolin.union.testing.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.R;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabforum.ForumSteps;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The post detail (Postinfo, one web page per floor page, "cur/total"): jump
 * to a page, owner-only floors, like, collect, share and copy, comment or reply to a floor,
 * moderating and reporting; a missing post is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TieziDetailJobsTest {
    /**
     * Tests append the only flag, then &page and &uid.
     */
    private static final String URL = "https://app.example/home_web/postinfoh5?pid=7001&only=";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The screen opened last; title(), page() and comment() read it, and openPost replaces it.
     */
    private TieziDetailActivity detail;

    /**
     * Waiting for Postinfo ensures the page fragments exist before any test touches them.
     */
    private TieziDetailActivity openPost() {
        detail = open(TieziDetailActivity.class, postIntent());
        AppTestSupport.awaitRequest(server.get(), "Postinfo");
        return detail;
    }

    private String title() {
        return detail.title_center.getText().toString();
    }

    /**
     * Always reads the all-floors pager, even while the owner-only pager is shown.
     */
    private BaseWebFragment page() {
        return (BaseWebFragment) detail.mFragmentList.get(detail.verticalViewPager.getCurrentItem());
    }

    /** Sends text from the comment dialog the screen opened; returns the hint it showed. */
    private String comment(String text) {
        // The latest dialog is the comment dialog opened by the tap or link just before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.comment_edittext_2);
        field.setText(text);
        click(dialog.findViewById(R.id.comment_btn_2));
        return field.getHint().toString();
    }

    @Test
    public void pagesOwnerOnlyLikeCollectAndCopy() throws Exception {
        AppTestSupport.logIn();
        openPost();
        // pid, the author's uid as puid and the section as fid all come from the intent's item.
        StandInServer.Request info = server.get().lastRequest("Postinfo");
        assertEquals("7001", info.fields.get("pid"));
        assertEquals("1002", info.fields.get("puid"));
        assertEquals("21", info.fields.get("fid"));
        assertEquals("1/3", title());
        assertEquals(3, detail.myFragmentAdapter.getCount());
        // Page 2 of all floors loads with only=0 and uid 1001 from the login.
        assertEquals(URL + "0&page=2&uid=1001", loadedUrl(detail.mFragmentList.get(1)));
        // The manager button stays hidden for this answer; moderateAndReport shows it with
        // authority 1 and zhid 1.
        assertEquals(View.GONE, detail.title_manager.getVisibility());
        assertEquals("12", detail.like_tv.getText().toString());

        // Tapping the title opens a popup listing the pages; row 2 jumps to the third.
        click(detail.title_center);
        PopupWindow pages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pages.getContentView().findViewById(android.R.id.list);
        AppTestSupport.clickRow(list, 2);
        assertEquals("3/3", title());
        assertEquals(2, detail.verticalViewPager.getCurrentItem());

        // The owner-only pager restarts its title at 1/2, and its pages load with only=1.
        click(detail.title_filter);
        assertEquals(View.VISIBLE, detail.verticalViewPagerLouZhu.getVisibility());
        assertEquals(View.GONE, detail.verticalViewPager.getVisibility());
        assertEquals("1/2", title());
        assertEquals(URL + "1&page=2&uid=1001", loadedUrl(detail.mFragmentListLouZhu.get(1)));
        // Switching back shows 1/3 even though page 3 was current before the switch.
        click(detail.title_filter);
        assertEquals(View.VISIBLE, detail.verticalViewPager.getVisibility());
        assertEquals("1/3", title());

        // Liking sends Approvalpost type 1 with the author 1002 as tuid, and the count goes from
        // 12 to 13.
        detail.like_layout.performClick();
        StandInServer.Request like = AppTestSupport.awaitRequest(server.get(), "Approvalpost");
        assertEquals("7001", like.fields.get("pid"));
        assertEquals("1", like.fields.get("type"));
        assertEquals("1002", like.fields.get("tuid"));
        assertEquals("13", detail.like_tv.getText().toString());

        // Collecting sends type 1 and sets collection to "1"; the second tap cancels with the ids
        // as a JSON array of {type, id}.
        detail.btn_collection.performClick();
        StandInServer.Request collect = AppTestSupport.awaitRequest(server.get(), "Collectionarticle");
        assertEquals("7001", collect.fields.get("id"));
        assertEquals("1", collect.fields.get("type"));
        assertEquals("1", detail.tieZiDetailItem.collection);
        Thread.sleep(500); // the button takes one tap per 500 ms
        detail.btn_collection.performClick();
        assertEquals("[{\"type\":\"1\",\"id\":\"7001\"}]",
                AppTestSupport.awaitRequest(server.get(), "Canclecollectionarticle").fields.get("ids"));
        assertEquals("0", detail.tieZiDetailItem.collection);

        click(detail.btn_share);
        // The share dialog appears asynchronously, so the test waits for it.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_copy_link));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the post's share URL on the clipboard.
        assertEquals("https://app.example/home_web/postshare?pid=7001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void commentReplyToFloorAndRewardReload() {
        openPost();
        // Without a login the comment field starts LoginActivity and opens no dialog.
        click(detail.comment_edittext);
        started(detail, LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        AppTestSupport.logIn();
        click(detail.comment_edittext);
        // Empty text is refused with a toast, and the dialog stays as it was for the next send.
        assertEquals("回复 楼主", comment(""));
        assertEquals("评论内容不能为空", AppTestSupport.latestToastText());
        assertEquals("回复 楼主", comment("表盘细节拍得真清楚"));
        StandInServer.Request sent = AppTestSupport.awaitRequest(server.get(), "Replaypost");
        assertEquals("7001", sent.fields.get("pid"));
        assertEquals("表盘细节拍得真清楚", sent.fields.get("text"));
        // A reply to the post itself sends no cid.
        assertFalse(sent.fields.containsKey("cid"));
        assertEquals("回复成功", AppTestSupport.latestToastText());

        // the original poster answers floor 3 and earns a reward; the post now has a 4th page
        // and a 3rd owner-only page
        server.get().answer("Replaypost", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"回复成功\",\"info\":{\"source\":\"5\"}}}");
        // The link's cid and cname set the target floor; the queued answer's source 5 becomes the
        // reward dialog text.
        link(page(), "commentcomment:pid=7001;cid=88;cname=3楼 潜水表爱好者");
        assertEquals("回复 3楼 潜水表爱好者", comment("谢谢捧场"));
        assertEquals("88", AppTestSupport.awaitRequest(server.get(), "Replaypost").fields.get("cid"));
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "发布成功，获得 5 个腕豆", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        // Cleared so that only the reload's Postinfo counts; the queued answer gives four pages
        // and three owner-only pages.
        server.get().clearRequests();
        server.get().answer("Postinfo", ForumSteps.postinfo(0, 4, 3));
        // Each poll advances the main looper by 100 ms until the delayed reload sends Postinfo,
        // with a 15 s limit.
        AppTestSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the reload waits 500 ms on the screen's clock
            return server.get().lastRequest("Postinfo") != null;
        }, 15000);
        // After the reload the pager moves to the last page, index 3, and loads page 4.
        AppTestSupport.waitUntil(() -> "4/4".equals(title()));
        assertEquals(3, detail.verticalViewPager.getCurrentItem());
        assertEquals(URL + "0&page=4&uid=1001", loadedUrl(page()));
        // The owner-only pager is rebuilt with three pages.
        click(detail.title_filter);
        assertEquals("1/3", title());
        assertEquals(3, detail.verticalViewPagerLouZhu.getAdapter().getCount());
    }

    @Test
    public void moderateAndReport() {
        AppTestSupport.logIn();
        // Authority 1 and zhid 1 make the manager button visible, and with zhid 1 the set_header
        // entry reads 取消置顶.
        server.get().answer("Postinfo", ForumSteps.postinfo(1, 3, 2).replace("\"zhid\":0", "\"zhid\":1"));
        openPost();
        assertEquals(View.VISIBLE, detail.title_manager.getVisibility());
        click(detail.title_manager);
        Dialog manager = ShadowDialog.getLatestDialog();
        assertEquals("加精", ((TextView) manager.findViewById(R.id.add_quality)).getText().toString());
        assertEquals("取消置顶", ((TextView) manager.findViewById(R.id.set_header)).getText().toString());
        // A refused handlepost shows the message and keeps the screen open.
        server.get().answer("handlepost", AppTestSupport.refused("无权限操作"));
        click(manager.findViewById(R.id.add_quality));
        StandInServer.Request handled = AppTestSupport.awaitRequest(server.get(), "handlepost");
        // add_quality sends style 1, type 1 and the section id.
        assertEquals("1", handled.fields.get("style"));
        assertEquals("1", handled.fields.get("type"));
        assertEquals("21", handled.fields.get("fid"));
        assertEquals("无权限操作", AppTestSupport.latestToastText());
        assertFalse(detail.isFinishing());

        // set_header sends style 3, type 2; success finishes the screen with RESULT_OK.
        server.get().answer("handlepost", ForumSteps.OK);
        click(detail.title_manager);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.set_header));
        handled = AppTestSupport.awaitRequest(server.get(), "handlepost");
        assertEquals("3", handled.fields.get("style"));
        assertEquals("2", handled.fields.get("type"));
        assertEquals("操作成功", AppTestSupport.latestToastText());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // Deleting sends canclepost with pid and fid, then finishes with "帖子已删除".
        openPost();
        click(detail.title_manager);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        StandInServer.Request deleted = AppTestSupport.awaitRequest(server.get(), "canclepost");
        assertEquals("7001", deleted.fields.get("pid"));
        assertEquals("21", deleted.fields.get("fid"));
        assertEquals("帖子已删除", AppTestSupport.latestToastText());
        assertTrue(detail.isFinishing());

        openPost();
        // The report link opens a dialog; rubbish_info reports the post as tid with type 2 and its
        // label as text.
        link(page(), "postreport:pid=7001");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rubbish_info));
        StandInServer.Request report = AppTestSupport.awaitRequest(server.get(), "Reportcontent");
        assertEquals("7001", report.fields.get("tid"));
        assertEquals("垃圾信息", report.fields.get("text"));
        assertEquals("2", report.fields.get("type"));
        assertEquals("已举报", AppTestSupport.latestToastText());
        server.get().answer("Reportcontent", AppTestSupport.refused("请勿重复举报"));
        // A comment report uses the cid as tid, and the queued refusal's message is shown.
        link(page(), "commentreport:cid=88");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.news_content));
        report = AppTestSupport.awaitRequest(server.get(), "Reportcontent");
        assertEquals("88", report.fields.get("tid"));
        assertEquals("广告内容", report.fields.get("text"));
        assertEquals("请勿重复举报", AppTestSupport.latestToastText());
    }

    @Test
    public void missingOrRefusedPost() {
        // With no extras the screen shows a toast, finishes, and never sends Postinfo, even after
        // settling.
        detail = open(TieziDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), TieziDetailActivity.class));
        assertEquals("帖子为空", AppTestSupport.latestToastText());
        assertTrue(detail.isFinishing());
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Postinfo"));

        AppTestSupport.logIn();
        // A refused Postinfo shows the server's message and builds no page fragments.
        server.get().answer("Postinfo", AppTestSupport.refused("帖子不存在或已被删除"));
        openPost();
        assertEquals("帖子不存在或已被删除", AppTestSupport.latestToastText());
        assertEquals(0, detail.mFragmentList.size());
        // like, collect and the owner-only switch wait for a loaded post
        detail.like_layout.performClick();
        detail.btn_collection.performClick();
        click(detail.title_filter);
        AppTestSupport.settle();
        // None of the three taps sent a request.
        assertNull(server.get().lastRequest("Approvalpost"));
        assertNull(server.get().lastRequest("Collectionarticle"));
    }
}
