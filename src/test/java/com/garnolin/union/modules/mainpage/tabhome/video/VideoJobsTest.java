/*
 * Drives the home tab's video list, the video detail screen and the full-screen player opened from
 * a feed video, all under Robolectric. The server comes from StandInServerRule: it answers named
 * API calls and records the fields of each request. Each test opens its screens through
 * AppTestSupport and acts through views and dialogs. It then checks both the text on screen and
 * the request the server received. openVideoList and openDetail block until the first load has
 * been applied, so every check starts from a filled screen. setUp gives every media source a
 * duration, so the players can reach a playing state.
 */
package com.garnolin.union.modules.mainpage.tabhome.video;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialog;
import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialogText;
import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.text;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.view.View;
import android.widget.EditText;

import com.garnolin.union.R;
import com.garnolin.union.modules.cameravideo.NiceVideoPLayActivity;
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabhome.HomeTestViews;
import com.garnolin.union.modules.mainpage.tabhome.TabHomeFragment;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The video list on the home tab's 视频 page, a video's detail page (player, like,
 * comment, reply, share, copy, delete) and the full-screen player opened from a VideoPlayLayout.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {
    /**
     * Gives each test its own server. answer() replaces the reply for one endpoint; lastRequest,
     * requests and awaitRequest read back what the app sent.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Set by openVideoList and by the feed test. shadowOf(main) then reports the activities that
     * the main screen started.
     */
    private MainActivity main;

    /**
     * Runs before each test. MediaInfo(32000, 0) is a 32-second duration with no preparation
     * delay, so a prepare finishes at once.
     */
    @Before
    public void setUp() {
        // The stand-in players play over android.media.MediaPlayer: every source "decodes".
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(32000, 0));
    }

    /**
     * Launches MainActivity and clicks tab_video to show the home tab's third page (index 2). It
     * then waits until the adapter exists and holds exactly `rows` items. Waiting on the exact
     * count keeps callers from reading a list that has only partly loaded.
     */
    private VideoListFragment openVideoList(int rows) {
        main = AppTestSupport.openMainFromLauncher().get();
        TabHomeFragment home = (TabHomeFragment) main.mFragmentList.get(0);
        home.tab_video.performClick();
        VideoListFragment list = (VideoListFragment) home.mFragmentList.get(2);
        AppTestSupport.waitUntil(() -> list.videoListAdapter != null && list.videoListAdapter.getData().size() == rows);
        return list;
    }

    /**
     * Returns the bound view of the row at index, through HomeTestViews.row.
     */
    private static View row(VideoListFragment list, int index) {
        return HomeTestViews.row(list.videoListAdapter, list.recyclerView, index);
    }

    /**
     * Reads the text of the first item in the primary clip. It throws if nothing was ever copied,
     * so a missing copy fails the test.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Starts VideoDetailActivity with a VideoItem whose only field is vid "9001", under
     * KEY_VIDEO_INFO. It waits until the activity has set topicItem, so the loaded detail is on
     * screen before the caller asserts.
     */
    private ActivityController<VideoDetailActivity> openDetail() {
        VideoItem item = new VideoItem();
        item.vid = "9001";
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("KEY_VIDEO_INFO", item)).setup();
        AppTestSupport.waitUntil(() -> controller.get().topicItem != null);
        return controller;
    }

    @Test
    public void videoListPullLoadMoreAndOpen() {
        VideoListFragment list = openVideoList(3);
        String first = text(row(list, 0));
        // The row's text joins the nickname, the like count, the view count and the comment count
        // from the default videolist answer.
        assertTrue(first, first.contains("表友老王") && first.contains("3赞") && first.contains("128次观看") && first.contains("2评论"));
        row(list, 0).findViewById(R.id.like_imageView).performClick();
        // This test never logs in, so tapping like starts LoginActivity instead of sending a
        // request.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Builds 20 items whose vids are "95" followed by i, so "950" up to "9519", all from user
        // 1002.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"vid\":\"95").append(i).append("\",\"uid\":\"1002\",\"uinfo\":{\"uid\":\"1002\",\"nick\":\"表友老王\"},")
                    .append("\"text\":\"第").append(i).append("段视频\",\"time\":\"1710000000\",\"tag\":[],\"approval\":[],\"approvalflag\":\"0\"}");
        }
        // Replaces the videolist answer. The same 20 items now come back for every page that is
        // requested.
        server.get().answer("videolist", "{\"status\":\"0\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[" + page + "]}}");
        // A pull-to-refresh reloads from page 1, so the 3 default rows become the 20 of the new
        // answer.
        AppTestSupport.pullToRefresh(list.ptr_header_footer);
        AppTestSupport.waitUntil(() -> list.videoListAdapter.getData().size() == 20);
        assertEquals("1", server.get().lastRequest("videolist").fields.get("page"));
        // Runs the main looper's posted work for one second, letting the refresh settle before
        // scrolling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Scrolling far past the end reaches the last row. That asks for page 2, whose 20 items
        // are appended: 20 + 20 = 40.
        list.recyclerView.scrollBy(0, 100000);
        AppTestSupport.waitUntil(() -> list.videoListAdapter.getData().size() == 40);
        assertEquals("2", server.get().lastRequest("videolist").fields.get("page"));

        // After the refresh, row 0 is the first item of the page, vid "950". The detail intent
        // must carry that item.
        row(list, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("950", ((VideoItem) open.getSerializableExtra("KEY_VIDEO_INFO")).vid);
    }

    @Test
    public void likeCommentAndShareFromTheList() {
        // The user is logged in, so the like tap sends a request instead of opening the login
        // screen.
        AppTestSupport.logIn();
        VideoListFragment list = openVideoList(3);
        row(list, 0).findViewById(R.id.like_imageView).performClick();
        // Approvaltopic with type "1" carries the video id as tid and the video owner's uid as
        // tuid. The row's count then goes from 3 to 4.
        StandInServer.Request like = AppTestSupport.awaitRequest(server.get(), "Approvaltopic");
        assertEquals("1", like.fields.get("type"));
        assertEquals("9001", like.fields.get("tid"));
        assertEquals("1002", like.fields.get("tuid"));
        AppTestSupport.waitUntil(() -> text(row(list, 0)).contains("4赞"));

        // The comment count opens a comment dialog. Submitting it empty only shows a toast; the
        // later awaitRequest finds the request sent after text is entered.
        row(list, 0).findViewById(R.id.llcomments_count).performClick();
        clickInDialog(R.id.btn_submit);
        assertEquals("评论内容不能为空", AppTestSupport.latestToastText());
        ((EditText) dialog().findViewById(R.id.comment_edittext)).setText("夜光真漂亮");
        clickInDialog(R.id.btn_submit);
        StandInServer.Request comment = AppTestSupport.awaitRequest(server.get(), "Commentopic");
        assertEquals("夜光真漂亮", comment.fields.get("text"));
        assertEquals("9001", comment.fields.get("tid"));
        // The success dialog follows the Commentopic answer.
        assertTrue(dialogText().contains("评论成功，获得 2 个腕豆"));

        // The more button opens the share dialog. Its delete item is hidden here; the detail test,
        // logged in as the owner 1002, does get a delete item.
        row(list, 0).findViewById(R.id.more).performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_copy_link) != null);
        assertEquals(View.GONE, dialog().findViewById(R.id.share_delete).getVisibility());
        clickInDialog(R.id.share_copy_link);
        // Copying the link puts the video page address on the clipboard, built from the owner uid
        // 1002 and the topic id 9001.
        assertEquals("http://m.watchshare.example/1002-topic-9001.html", clipboard());
    }

    @Test
    public void detailPlaysMutesGoesFullScreenAndBack() {
        VideoDetailActivity detail = openDetail().get();
        // Opening the detail screen asks videoinfo for the vid passed in the intent.
        assertEquals("9001", server.get().lastRequest("videoinfo").fields.get("vid"));
        assertEquals("表友老王", detail.nickname.getText().toString());
        assertEquals("129次观看", detail.vnum.getText().toString());
        assertEquals("3赞", detail.likeCountTextView.getText().toString());
        assertEquals(1, detail.commentListAdapter.getData().size());
        // The player's thumb layout holds exactly one child.
        assertEquals(1, detail.videoPlayer.getThumbImageViewLayout().getChildCount());
        // isPlay turns true only once the player starts, which depends on the media info set in
        // setUp.
        AppTestSupport.waitUntil(() -> detail.isPlay);

        // JingYin flips GSYVideoManager's mute flag on each click. The second click puts the flag
        // back to false.
        detail.JingYin.performClick();
        assertTrue(GSYVideoManager.instance().isNeedMute());
        detail.JingYin.performClick();
        assertFalse(GSYVideoManager.instance().isNeedMute());

        // Going full screen also asks for landscape orientation.
        detail.videoPlayer.getFullscreenButton().performClick();
        assertTrue(detail.videoPlayer.isIfCurrentIsFullscreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // The first back only leaves full screen and leaves the activity running. The second back
        // finishes it with RESULT_OK.
        detail.onBackPressed();
        assertFalse(detail.videoPlayer.isIfCurrentIsFullscreen());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The default here is true, so this passes only if the "delete" extra is present and
        // false.
        assertFalse(shadowOf(detail).getResultIntent().getBooleanExtra("delete", true));

        // With no KEY_VIDEO_INFO the activity shows a toast and finishes, already during create.
        VideoDetailActivity missing = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)).create().get();
        assertEquals("视频不存在", AppTestSupport.latestToastText());
        assertTrue(missing.isFinishing());
    }

    @Test
    public void detailLikeCommentReplyCopyAndDeleteOwnVideo() {
        // Logs in as 1002, the video's owner, which is why the share dialog later offers delete.
        AppTestSupport.logIn("1002", "test-token", "13900000000");
        VideoDetailActivity detail = openDetail().get();
        detail.like_imageView.performClick();
        StandInServer.Request like = AppTestSupport.awaitRequest(server.get(), "Approvaltopic");
        assertEquals("1", like.fields.get("type"));
        assertEquals("9001", like.fields.get("tid"));
        // After the successful like, anum goes from "3" to "4".
        AppTestSupport.waitUntil(() -> "4".equals(detail.topicItem.anum));
        // The next like is answered with code "1" and a message. The activity shows that message
        // as a toast and leaves anum at "4".
        server.get().answer("Approvaltopic", "{\"status\":\"0\",\"data\":{\"code\":\"1\",\"msg\":\"操作太频繁\"}}");
        detail.like_imageView.performClick();
        AppTestSupport.waitUntil(() -> "操作太频繁".equals(AppTestSupport.latestToastText()));
        assertEquals("4", detail.topicItem.anum);

        detail.btn_submit.performClick();
        assertEquals("评论内容不能为空", AppTestSupport.latestToastText());
        // Runs the main looper's pending tasks before the comment text is entered.
        ShadowLooper.idleMainLooper();
        detail.comment_edittext.setText("拍得真清楚");
        detail.btn_submit.performClick();
        StandInServer.Request comment = AppTestSupport.awaitRequest(server.get(), "Commentopic");
        assertEquals("拍得真清楚", comment.fields.get("text"));
        // A top-level comment sends no cid.
        assertEquals(null, comment.fields.get("cid"));
        // A successful comment makes the screen ask videoinfo again, giving a second recorded
        // request.
        AppTestSupport.waitUntil(() -> server.get().requests("videoinfo").size() == 2);

        // Tapping a comment row switches the box to reply mode: the hint names the commenter. The
        // next submit then carries that comment's cid 7101 and author cuid 1003.
        View commentRow = HomeTestViews.row(detail.commentListAdapter, detail.recyclerView, 0);
        commentRow.findViewById(R.id.comment_item_layout).performClick();
        assertEquals("回复钟表匠阿明:", detail.comment_edittext.getHint().toString());
        detail.comment_edittext.setText("同感");
        detail.btn_submit.performClick();
        AppTestSupport.waitUntil(() -> "同感".equals(server.get().lastRequest("Commentopic").fields.get("text")));
        assertEquals("7101", server.get().lastRequest("Commentopic").fields.get("cid"));
        assertEquals("1003", server.get().lastRequest("Commentopic").fields.get("cuid"));

        // btn_submit2 opens the share dialog. The first opening copies the link; the second
        // deletes the video.
        detail.btn_submit2.performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_copy_link) != null);
        clickInDialog(R.id.share_copy_link);
        assertEquals("http://m.videoshare.example/1002-topic-9001.html", clipboard());
        detail.btn_submit2.performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_delete) != null);
        // Delete asks for confirmation first. btn_left confirms, which sends Cancletopic with the
        // video id as id.
        clickInDialog(R.id.share_delete);
        clickInDialog(R.id.btn_left);
        assertEquals("9001", AppTestSupport.awaitRequest(server.get(), "Cancletopic").fields.get("id"));
        assertTrue(detail.isFinishing());
        // The default here is false, so this passes only if the result carries delete=true.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("delete", false));
    }

    @Test
    public void fullScreenPlayerFromAFeedVideo() throws Exception {
        // The URL of a video file served by the test server.
        String video = server.get().serverUrl() + "/files/video_5002.mp4";
        // Reads the feed data file and fills in its last empty "video" and "videotime" fields. 10
        // and 14 are the lengths of `"video":""` and `"videotime":""`, so the splice drops exactly
        // those fields. The last topic ends up with this video and a length of 75 seconds.
        String feedJson = new String(Files.readAllBytes(Paths.get("stubs/server/data/Topiclistnew.json")), StandardCharsets.UTF_8);
        int at = feedJson.lastIndexOf("\"video\":\"\"");
        feedJson = feedJson.substring(0, at) + "\"video\":\"" + video + "\"" + feedJson.substring(at + 10);
        at = feedJson.lastIndexOf("\"videotime\":\"\"");
        feedJson = feedJson.substring(0, at) + "\"videotime\":\"75\"" + feedJson.substring(at + 14);
        // ${server} placeholders in the data become this server's URL, so the other media the feed
        // refers to also resolve.
        server.get().answer("Topiclistnew", feedJson.replace("${server}", server.get().serverUrl()));
        main = AppTestSupport.openMainFromLauncher().get();
        // The home tab's first page is the topic feed.
        TopicListFragment feed = (TopicListFragment) ((TabHomeFragment) main.mFragmentList.get(0)).mFragmentList.get(0);
        AppTestSupport.waitUntil(() -> feed.topicListAdapter != null && feed.topicListAdapter.getData().size() == 5);
        // Row 4 is the last of the five topics. Tapping its video starts NiceVideoPLayActivity
        // with the play intent.
        HomeTestViews.row(feed.topicListAdapter, feed.recyclerView, 4).findViewById(R.id.video_top_view).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(NiceVideoPLayActivity.class.getName(), play.getComponent().getClassName());

        // Builds the player activity from the same intent the feed sent.
        ActivityController<NiceVideoPLayActivity> controller = Robolectric.buildActivity(NiceVideoPLayActivity.class, play).setup();
        NiceVideoPlayer player = controller.get().videoPlayLayout.mVideoPlayer;
        AppTestSupport.waitUntil(player::isPlaying);
        // A videotime of 75 seconds is shown as 1:15.
        assertTrue(text(player).contains("1:15"));
        // Pausing and stopping the activity returns the player to STATE_IDLE.
        controller.pause().stop();
        assertEquals(NiceVideoPlayer.STATE_IDLE, player.getState());

        // With the screen set as not interactive, a newly set-up player activity finishes at once.
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        assertTrue(Robolectric.buildActivity(NiceVideoPLayActivity.class, play).setup().get().isFinishing());
        // An intent without a video makes the activity show a toast and never start its player.
        NiceVideoPLayActivity empty = Robolectric.buildActivity(NiceVideoPLayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NiceVideoPLayActivity.class)).setup().get();
        assertEquals("视频为空", AppTestSupport.latestToastText());
        assertEquals(NiceVideoPlayer.STATE_IDLE, empty.videoPlayLayout.mVideoPlayer.getState());
    }
}
