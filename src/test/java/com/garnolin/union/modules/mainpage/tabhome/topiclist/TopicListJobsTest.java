/*
 * Exercises the home tab's first feed, a TopicListFragment held by TabHomeFragment inside
 * MainActivity, against the rule's server. Every test starts with openFeed, which builds
 * MainActivity and waits until the adapter holds the expected number of rows. Rows are then read
 * through HomeTestViews.row and driven by clicks. The server records each request, which the tests
 * check by path and form fields. Started activities are caught through Robolectric's activity
 * shadow. Where the feed expects a result back, that result is delivered with receiveResult. Tests
 * that like, comment or delete call AppTestSupport.logIn first, because a like without login only
 * opens the login screen.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist;

import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialog;
import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialogText;
import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.text;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabaccount.TabAccountFragment;
import com.garnolin.union.modules.mainpage.tabaccount.setting.myapprovals.MyApprovalsActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.HomeTestViews;
import com.garnolin.union.modules.mainpage.tabhome.TabHomeFragment;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.TopicDetailActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The home feed ("动态", TopicListFragment type 2) with its rows, banner, pull
 * to refresh and load more; opening rows; like, comment, share, copy and delete from a row.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicListJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Kept so the share test can pause and resume MainActivity, after which it awaits the Share
     * request.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private TabHomeFragment home;
    private TopicListFragment feed;

    /**
     * rows is the size of the first feed answer the test expects. The default answer gives 5,
     * which mixes topic, ad, news and hot-user rows.
     */
    private void openFeed(int rows) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Index 0 of MainActivity's fragment list is the home tab, and index 0 of the home tab's
        // list is the feed. These casts fail if either order changes.
        home = (TabHomeFragment) main.mFragmentList.get(0);
        feed = (TopicListFragment) home.mFragmentList.get(0);
        AppTestSupport.waitUntil(() -> feed.topicListAdapter != null && feed.topicListAdapter.getData().size() == rows);
    }

    private View row(int index) {
        return HomeTestViews.row(feed.topicListAdapter, feed.recyclerView, index);
    }

    /**
     * Returns null instead of throwing when nothing was started, so a test can assert on it
     * directly. Each call takes one intent off the shadow's started-activity queue.
     */
    private String nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds an event at a fixed x of 100 with zero times and no meta state, so successive events
     * differ only in y.
     */
    private static MotionEvent touch(int action, int y) {
        return MotionEvent.obtain(0, 0, action, 100, y, 0);
    }

    @Test
    public void feedRowsBannerPullToRefreshAndLoadMore() {
        // Builds twenty topic items by appending i after "60", giving ids "600" through "6019".
        // All are by user 1002, with no comments, no images and approvalflag "0". A comma is
        // written only before the second and later items.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            list.append(i == 0 ? "" : ",").append("{\"type\":\"1\",\"content\":{\"id\":\"60").append(i)
                    .append("\",\"uinfo\":{\"uid\":\"1002\",\"nick\":\"表友老王\"},\"text\":\"第").append(i)
                    .append("条动态\",\"comments\":[],\"images\":[],\"approvalflag\":\"0\"}}");
        }
        openFeed(5);
        assertTrue(text(row(0)).contains("今天入手了一块新表"));
        assertTrue(text(row(0)).contains("3赞"));
        assertTrue(text(row(1)).contains("春季腕表节 全场包邮"));
        assertTrue(text(row(2)).contains("2024年日内瓦表展新品盘点"));
        // The hot-users row holds its own nested RecyclerView, and its adapter count is the number
        // of users shown.
        RecyclerView hotUsers = row(3).findViewById(R.id.hot_users_recycleview);
        assertEquals(2, hotUsers.getAdapter().getItemCount());
        // The banner pager gets its adapter separately from the rows, so it needs its own wait
        // before its page count is read.
        AppTestSupport.waitUntil(() -> feed.recommentViewPager.getAdapter() != null);
        assertTrue(feed.recommentViewPager.getAdapter().getCount() >= 2);
        // the banner header and its pages have height on screen
        AppTestSupport.waitUntil(() -> feed.recommentViewPager.getChildCount() > 0 && feed.recommentViewPager.getChildAt(0).getHeight() > 0);
        assertTrue(feed.bannerView.getHeight() > 0);

        // Overrides the Topiclistnew answer before the pull. Both the refresh and the next
        // load-more page therefore get these twenty items, which is why the count goes to 20 and
        // then to 40.
        server.get().answer("Topiclistnew", "{\"status\":\"0\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[" + list + "]}}");
        // Requests sent from this index on are the ones the refresh triggers.
        int before = server.get().requests().size();
        // The down event is at y 10 and the move goes to limit plus 10, so the drag is exactly
        // distanceRefreshLimit. That distance is enough to start a refresh.
        int pull = main.distanceRefreshLimit + 10;
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, pull));
        main.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, pull));
        // The loading title is shown as soon as the finger lifts, before any answer has arrived.
        assertEquals(main.getString(R.string.refershlayout_is_loading), home.tvTitle.getText().toString());
        AppTestSupport.waitUntil(() -> feed.topicListAdapter.getData().size() == 20);
        List<String> paths = new ArrayList<>();
        for (StandInServer.Request r : server.get().requests().subList(before, server.get().requests().size())) {
            paths.add(r.path);
        }
        // The refresh sends three separate requests. Passing the collected paths as the message
        // shows which ones were actually sent if one is missing.
        assertTrue(paths.toString(), paths.containsAll(Arrays.asList("Indexrecommendlist", "active", "Topiclistnew")));
        // the header closes once the hot users' answer (a separate request) has arrived
        AppTestSupport.waitUntil(() -> {
            // Advances the main looper by 100 ms on each poll so delayed work can run. Without
            // this, isRefreshing would never change while the test waits.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !home.isRefreshing;
        });

        // Scrolling far past the end brings the last row into view, and that triggers the next
        // page load.
        feed.recyclerView.scrollBy(0, 100000);
        AppTestSupport.waitUntil(() -> feed.topicListAdapter.getData().size() == 40);
        // The load-more request carries page "2", right after the refreshed first page.
        assertEquals("2", server.get().lastRequest("Topiclistnew").fields.get("page"));
    }

    @Test
    public void openRowsAndComeBackUpdatedOrRemoved() {
        AppTestSupport.logIn();
        openFeed(5);
        // Each row type opens a different screen. The news row opens NewsDetailActivity with the
        // news id "801", and the ad row opens BaseWebActivity with a URL built from the server's
        // address.
        row(2).performClick();
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("801", news.getStringExtra("KEY_NEWS_DETAIL"));
        row(1).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(server.get().serverUrl() + "/files/spring.html", ad.getStringExtra("web_url"));

        row(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        // Runs the real detail screen with the feed's own intent so it can produce a result. The
        // feed then updates row 0 from the returned topic, whose first comment now has one reply.
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        AppTestSupport.awaitRequest(server.get(), "Topicinfo");
        detail.onBackPressed();
        // receiveResult delivers the detail screen's result code and intent to MainActivity, as if
        // the detail had just finished after back was pressed.
        shadowOf(main).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(1, feed.topicListAdapter.getData().get(0).content.comments.get(0).reply.size());

        // Sends row 0's own content back with delete true, the same result the detail screen
        // returns after the owner deletes the topic.
        TopicContent removed = feed.topicListAdapter.getData().get(0).content;
        row(0).performClick();
        Intent reopen = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(reopen, Activity.RESULT_OK, new Intent().putExtra("KEY_TOPIC_ITEM", removed).putExtra("delete", true));
        assertEquals("已删除", AppTestSupport.latestToastText());
        // Removing row 0 of five leaves four rows, and the former row 1, of type "2", moves to the
        // top.
        assertEquals(4, feed.topicListAdapter.getData().size());
        assertEquals("2", feed.topicListAdapter.getData().get(0).type);
    }

    @Test
    public void likeAndUnlikeNeedLoginAndUpdateTheRow() {
        openFeed(5);
        // When logged out, tapping like opens LoginActivity. settle() lets queued work run before
        // the test asserts that no Approvaltopic request went out.
        row(0).findViewById(R.id.like_imageView).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Approvaltopic"));

        AppTestSupport.logIn();
        row(0).findViewById(R.id.like_imageView).performClick();
        StandInServer.Request like = AppTestSupport.awaitRequest(server.get(), "Approvaltopic");
        // type "1" likes and type "2" unlikes. Row 0 goes from 3 likes to 4. Row 4 gets type "2"
        // and its approvalflag returns to "0".
        assertEquals("1", like.fields.get("type"));
        assertEquals("5001", like.fields.get("tid"));
        assertEquals("1002", like.fields.get("tuid"));
        AppTestSupport.waitUntil(() -> "4".equals(feed.topicListAdapter.getData().get(0).content.anum));
        assertTrue(text(row(0)).contains("4赞"));

        row(4).findViewById(R.id.like_imageView).performClick();
        // Waits on the tid because lastRequest keeps returning the earlier like until the new
        // request lands.
        AppTestSupport.waitUntil(() -> "5002".equals(server.get().lastRequest("Approvaltopic").fields.get("tid")));
        assertEquals("2", server.get().lastRequest("Approvaltopic").fields.get("type"));
        AppTestSupport.waitUntil(() -> "0".equals(feed.topicListAdapter.getData().get(4).content.approvalflag));

        // A reply with code "1" is a failure. Its msg is toasted and the stored like count stays
        // at "4".
        server.get().answer("Approvaltopic", "{\"status\":\"0\",\"data\":{\"code\":\"1\",\"msg\":\"操作太频繁\"}}");
        row(0).findViewById(R.id.like_imageView).performClick();
        AppTestSupport.waitUntil(() -> "操作太频繁".equals(AppTestSupport.latestToastText()));
        assertEquals("4", feed.topicListAdapter.getData().get(0).content.anum);
    }

    @Test
    public void commentFromTheRow() {
        AppTestSupport.logIn();
        openFeed(5);
        // Tapping the comment count opens a comment dialog. Submitting it empty only shows a toast
        // and leaves the dialog open for the next step.
        row(0).findViewById(R.id.comments_count).performClick();
        clickInDialog(R.id.btn_submit);
        assertEquals("评论内容不能为空", AppTestSupport.latestToastText());

        ((EditText) dialog().findViewById(R.id.comment_edittext)).setText("表盘真漂亮");
        clickInDialog(R.id.btn_submit);
        StandInServer.Request comment = AppTestSupport.awaitRequest(server.get(), "Commentopic");
        assertEquals("表盘真漂亮", comment.fields.get("text"));
        assertEquals("5001", comment.fields.get("tid"));
        // After commenting, the feed reloads the topic with Topicinfo, and that answer brings row
        // 0's new reply.
        AppTestSupport.awaitRequest(server.get(), "Topicinfo");
        assertEquals(1, feed.topicListAdapter.getData().get(0).content.comments.get(0).reply.size());
        assertTrue(dialogText().contains("评论成功，获得 2 个腕豆"));
    }

    @Test
    public void shareCopyAndDeleteOwnTopic() {
        AppTestSupport.logIn();
        openFeed(5);
        row(0).findViewById(R.id.more).performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_timecircle) != null);
        // Row 0's author is user 1002, not the logged-in user, so its delete entry is hidden. Row
        // 4's dialog does show one.
        assertEquals(View.GONE, dialog().findViewById(R.id.share_delete).getVisibility());
        clickInDialog(R.id.share_timecircle);
        // Sharing to the circle starts a system chooser. The EXTRA_INTENT it wraps carries the
        // topic link in EXTRA_TEXT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.topics.example/1002-topic-5001.html"));
        // Pausing and resuming MainActivity, as when coming back from the share target, is
        // followed by a Share request with the topic id.
        controller.pause().resume();
        assertEquals("5001", AppTestSupport.awaitRequest(server.get(), "Share").fields.get("tid"));

        row(0).findViewById(R.id.more).performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_copy_link) != null);
        clickInDialog(R.id.share_copy_link);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.topics.example/1002-topic-5001.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(4).findViewById(R.id.more).performClick();
        AppTestSupport.waitUntil(() -> dialog() != null && dialog().findViewById(R.id.share_delete) != null);
        clickInDialog(R.id.share_delete);
        // btn_left confirms the delete prompt. The request sends the topic id as "id", and the row
        // leaves the list.
        clickInDialog(R.id.btn_left);
        assertEquals("5002", AppTestSupport.awaitRequest(server.get(), "Cancletopic").fields.get("id"));
        assertEquals("已删除", AppTestSupport.latestToastText());
        assertEquals(4, feed.topicListAdapter.getData().size());
    }

    @Test
    public void userGridAndMyLikesFeeds() {
        AppTestSupport.logIn();
        openFeed(5);
        // Index 4 of MainActivity's list is the account tab. Opening it loads the user's own
        // topics in a grid.
        main.tab_account.performClick();
        TopicListFragment grid = ((TabAccountFragment) main.mFragmentList.get(4)).myTopicListFragment;
        AppTestSupport.waitUntil(() -> grid.topicListAdapter != null && !grid.topicListAdapter.getData().isEmpty());
        // The user's grid asks for 18 topics per page.
        assertEquals("18", server.get().lastRequest("Mytopiclist").fields.get("limit"));
        assertTrue(grid.isListGrid());
        assertEquals(View.VISIBLE, HomeTestViews.row(grid.topicListAdapter, grid.recyclerView, 0).findViewById(R.id.topic_grid_layout).getVisibility());

        // The likes screen is a separate activity that hosts a TopicListFragment in R.id.content.
        // Its answer holds one liked topic, 5001.
        ActivityController<MyApprovalsActivity> likesScreen = Robolectric.buildActivity(MyApprovalsActivity.class).setup();
        MyApprovalsActivity likes = likesScreen.get();
        TopicListFragment liked = (TopicListFragment) likes.getSupportFragmentManager().findFragmentById(R.id.content);
        AppTestSupport.waitUntil(() -> liked.topicListAdapter != null && liked.topicListAdapter.getData().size() == 1);
        assertEquals("1", liked.topicListAdapter.getData().get(0).type);
        assertEquals("5001", liked.topicListAdapter.getData().get(0).content.id);

        // recreated, the screen keeps one list, still of "my likes"
        likesScreen.recreate();
        // After recreate the fragment manager still has a single fragment, so the activity does
        // not add a second list. Its topicListType is "5".
        assertEquals(1, likesScreen.get().getSupportFragmentManager().getFragments().size());
        assertEquals("5", ((TopicListFragment) likesScreen.get().getSupportFragmentManager().findFragmentById(R.id.content)).topicListType);
    }
}
