/*
 * Drives three account screens as a logged-in user and checks the request each one sends and what
 * it shows. Each screen is built from an explicit intent through open. The test then waits for the
 * request by its action name and polls the hosted fragment's adapter until the answer is bound,
 * because loading finishes after setup returns.
 */
package com.garnolin.union.modules.mainpage.tabaccount;

import static com.garnolin.union.testing.AppTestSupport.row;
import static com.garnolin.union.testing.AppTestSupport.started;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.mainpage.tabaccount.myarticle.MyArticleListActivity;
import com.garnolin.union.modules.mainpage.tabaccount.mytiezi.MyTieZiListActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.myapprovals.MyApprovalsActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newarticlelist.NewArticleListFragment;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListFragment;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My likes and my articles (settings rows "我赞过的", "我的文章") and my posts
 * (MyTieZiListActivity, which no screen opens: started directly).
 */
@RunWith(RobolectricTestRunner.class)
public class MyContentJobsTest {
    /**
     * Gives each test its own server, and every request below is read back from it by action name.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Runs before each test so every screen opens logged in; the assertions on 1001 expect that
     * session's user id.
     */
    @Before
    public void logIn() {
        AppTestSupport.logIn();
    }

    /**
     * Builds the screen with an intent naming its own class and runs setup (create, start,
     * resume), so its first load is already requested when the caller reads the server.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void myLikesAndMyArticles() {
        FragmentActivity likes = open(MyApprovalsActivity.class);
        assertEquals("1001", AppTestSupport.awaitRequest(server.get(), "approvaltopiclist").fields.get("uid"));
        // The list lives in the first fragment the activity adds; the cast throws if another
        // fragment is placed first.
        TopicListFragment liked = (TopicListFragment) likes.getSupportFragmentManager().getFragments().get(0);
        // Rows arrive after the request, so the adapter is polled rather than asserted straight
        // away.
        AppTestSupport.waitUntil(() -> liked.topicListAdapter.getData().size() > 0);

        FragmentActivity articles = open(MyArticleListActivity.class);
        // The articles list sends the user id under tid, while the likes list sent it under uid.
        assertEquals("1001", AppTestSupport.awaitRequest(server.get(), "Mynewlist").fields.get("tid"));
        NewArticleListFragment mine = (NewArticleListFragment) articles.getSupportFragmentManager().getFragments().get(0);
        AppTestSupport.waitUntil(() -> mine.mAdapter.getData().size() == 1);
        assertEquals("入门机械表选购指南：从三千到三万", mine.mAdapter.getData().get(0).title);
    }

    @Test
    public void myPosts() {
        MyTieZiListActivity posts = open(MyTieZiListActivity.class);
        // Once the request is seen, the count label and both rows are expected to be bound.
        // Clicking row 1 (the second post) must start the detail screen carrying that post, id
        // 9002, as a serializable extra.
        assertEquals("1001", AppTestSupport.awaitRequest(server.get(), "Postlistbyuid").fields.get("tid"));
        assertEquals("共2帖", posts.tiezi_count_textview.getText().toString());
        assertEquals(2, posts.sampleAdapter.getData().size());
        row(posts.recyclerView, 1).performClick();
        Intent detail = started(posts, TieziDetailActivity.class);
        assertEquals("9002", ((TieZiItem) detail.getSerializableExtra("KEY_TIEZI_DETAIL")).id);
    }
}
