/*
 * Drives NewArticleListFragment through the screens that host it: my articles, the articles of a
 * tag, and favourites. Answers are built with ArticleSteps.item and page and set per path with
 * server.get().answer before the screen opens. The tests check paging from the footer, refreshing
 * by pull, and the empty view. They also check which activity and request code each part of a row
 * starts, likes that change at once and return when refused, and deleting a chosen favourite
 * through a confirmation dialog.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newarticlelist;

import static com.garnolin.union.modules.mainpage.tabarticle.ArticleSteps.item;
import static com.garnolin.union.modules.mainpage.tabarticle.ArticleSteps.page;
import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.dialogText;
import static com.garnolin.union.modules.mainpage.tabhome.HomeTestViews.text;
import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static com.garnolin.union.testing.AppTestSupport.refused;
import static com.garnolin.union.testing.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabaccount.myarticle.MyArticleListActivity;
import com.garnolin.union.modules.mainpage.tabaccount.myfavouriate.MyFavouriateActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabarticle.tag.TagArticleActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The article lists in their modes (mine, by tag, favourites; latest is in
 * TabArticleJobsTest) with paging and empty views, opening and liking from a row, removing
 * favourites, and the articles of one tag.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Builds n type 3 rows with ids 6200+from+i and no images; e.g. pageOf(3, 20) gives ids 6220
     * to 6222 titled 第20篇文章 to 第22篇文章, with info an empty string.
     */
    private static String pageOf(int n, int from) {
        String[] items = new String[n];
        for (int i = 0; i < n; i++) {
            items[i] = item("3", "" + (6200 + from + i), "第" + (from + i) + "篇文章", "0", "1", "");
        }
        return page("\"\"", items);
    }

    /**
     * The tag goes in KEY_TAG; an empty tag makes the screen toast and finish, as
     * tagArticlesAndAnEmptyTagRefused shows.
     */
    private TagArticleActivity openTag(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagArticleActivity.class); // as WatchH5JsHandler "articletags"
        intent.putExtra("KEY_TAG", tag);
        return Robolectric.buildActivity(TagArticleActivity.class, intent).setup().get();
    }

    @Test
    public void myArticlesPageRefreshAndEmptyView() {
        AppTestSupport.logIn();
        // After this 20-row first page the footer still loads more; the 3-row second page set
        // below ends the list.
        server.get().answer("Mynewlist", pageOf(20, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyArticleListActivity.class); // as TabAccountFragment
        intent.putExtra("tid", "1002");
        MyArticleListActivity screen = Robolectric.buildActivity(MyArticleListActivity.class, intent).setup().get();
        NewArticleListFragment list = (NewArticleListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content);
        AppTestSupport.waitUntil(() -> list.mAdapter.getData().size() == 20);
        StandInServer.Request first = server.get().lastRequest("Mynewlist");
        assertEquals("1002", first.fields.get("tid"));
        assertEquals("1", first.fields.get("page"));

        server.get().answer("Mynewlist", pageOf(3, 20));
        // The footer's first child is the load-more view; tapping it asks page 2 and appends,
        // giving 20 + 3 = 23 rows and STATE_END.
        list.mAdapter.getFooterLayout().getChildAt(0).performClick();
        AppTestSupport.waitUntil(() -> list.mAdapter.getData().size() == 23);
        assertEquals("2", server.get().lastRequest("Mynewlist").fields.get("page"));
        assertEquals(CustomHeadAndFooterAdapter.STATE_END, list.mAdapter.getState());
        // Requests are cleared so the null check below proves that a tap at STATE_END sends
        // nothing.
        server.get().clearRequests();
        list.mAdapter.getFooterLayout().getChildAt(0).performClick();
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Mynewlist"));

        // A refused refresh still asks page 1 but keeps all 23 rows and shows the server's message
        // as a toast.
        server.get().answer("Mynewlist", refused("请求过于频繁"));
        AppTestSupport.pullToRefresh(list.ptr_header_footer);
        assertEquals("1", AppTestSupport.awaitRequest(server.get(), "Mynewlist").fields.get("page"));
        assertEquals("请求过于频繁", AppTestSupport.latestToastText());
        assertEquals(23, list.mAdapter.getData().size());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the refresh ends after at least 500 ms
        // A refresh answered with an empty list clears the rows and shows one empty view with its
        // tip.
        server.get().answer("Mynewlist", page("\"\""));
        AppTestSupport.pullToRefresh(list.ptr_header_footer);
        AppTestSupport.waitUntil(() -> list.mAdapter.getData().isEmpty());
        assertEquals(1, list.mAdapter.getEmptyViewCount());
        assertEquals("暂无数据", ((TextView) list.mAdapter.getEmptyView().findViewById(R.id.tv_empty_tips)).getText().toString());
    }

    @Test
    public void tagArticlesAndAnEmptyTagRefused() {
        // The empty tag is refused with a toast and the screen finishes.
        TagArticleActivity empty = openTag("");
        assertEquals("标签为空", AppTestSupport.latestToastText());
        assertTrue(empty.isFinishing());

        TagArticleActivity tag = openTag("劳力士");
        AppTestSupport.waitUntil(() -> tag.articleListFragment.mAdapter.getData().size() == 1);
        assertEquals("劳力士", server.get().lastRequest("Newtag").fields.get("tag"));
        assertTrue(text(row(tag.articleListFragment.recyclerView, 0)).contains("劳力士2019新款潜航者实拍"));
    }

    @Test
    public void rowsOpenArticlesProfilesAndImages() {
        // Rows of types 1 to 4: types 1 and 2 start the post detail for result with codes 7 and
        // 28, type 3 the news detail and type 4 the watch detail with the wid, which item() forms
        // as "w" plus the id, so id 88 gives w88.
        server.get().answer("Newtag", page("{\"count\":4}",
                item("1", "7001", "潜航者两年佩戴感受", "0", "12", "\"${server}/files/a1.jpg\",\"${server}/files/a2.jpg\""),
                item("2", "7002", "绿水鬼值得入手吗", "0", "2", ""),
                item("3", "6102", "劳力士2019新款潜航者实拍", "1", "40", ""),
                item("4", "88", "劳力士 116610LN 报价", "0", "1", "")));
        TagArticleActivity screen = openTag("劳力士");
        NewArticleListFragment list = screen.articleListFragment;
        AppTestSupport.waitUntil(() -> list.mAdapter.getData().size() == 4);
        ShadowActivity shadow = shadowOf(screen);
        // Row 1 (type 2) is labelled as a question, and row 3 (type 4) as a shared price.
        assertTrue(text(row(list.recyclerView, 1)).contains("问题"));
        assertTrue(text(row(list.recyclerView, 3)).contains("分享了价格"));

        row(list.recyclerView, 0).performClick();
        ShadowActivity.IntentForResult post = shadow.getNextStartedActivityForResult();
        assertEquals(TieziDetailActivity.class.getName(), post.intent.getComponent().getClassName());
        assertEquals("7001", ((TieZiItem) post.intent.getSerializableExtra("KEY_TIEZI_DETAIL")).id);
        // The mask keeps the low 16 bits, where the code the list passed sits, since the fragment
        // host may set bits above them.
        assertEquals(7, post.requestCode & 0xffff);
        row(list.recyclerView, 1).performClick();
        ShadowActivity.IntentForResult question = shadow.getNextStartedActivityForResult();
        assertEquals("7002", ((TieZiItem) question.intent.getSerializableExtra("KEY_TIEZI_DETAIL")).id);
        assertEquals(28, question.requestCode & 0xffff);
        // For the type 3 row the tap goes to its content view and starts the news detail without a
        // result.
        row(list.recyclerView, 2).findViewById(R.id.content).performClick();
        Intent news = shadow.getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("6102", news.getStringExtra("KEY_NEWS_DETAIL"));
        row(list.recyclerView, 3).performClick();
        Intent watch = shadow.getNextStartedActivity();
        assertEquals(WatchDetailActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals("w88", watch.getStringExtra("KEY_WATCH_DETAIL"));
        ((ViewGroup) row(list.recyclerView, 0).findViewById(R.id.nine_grid_image)).getChildAt(1).performClick();
        // A tap on the second image of row 0's nine-grid starts the same post detail for result as
        // a tap on the row.
        assertEquals("7001", ((TieZiItem) shadow.getNextStartedActivityForResult().intent.getSerializableExtra("KEY_TIEZI_DETAIL")).id);

        // The avatar needs a login: logged out it starts LoginActivity; logged in it opens the
        // author's profile, uid 1002 from item(), with request code 2.
        row(list.recyclerView, 0).findViewById(R.id.icon).performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.logIn();
        row(list.recyclerView, 0).findViewById(R.id.icon).performClick();
        ShadowActivity.IntentForResult profile = shadow.getNextStartedActivityForResult();
        assertEquals(OtherAccountActivity.class.getName(), profile.intent.getComponent().getClassName());
        assertEquals("1002", profile.intent.getStringExtra("KEY_ACCOUNT_USER_INFO"));
        assertEquals(2, profile.requestCode & 0xffff);
    }

    /**
     * Returns the resource id the like view's left compound drawable was made from, so the liked
     * icon can be told apart.
     */
    private static int likeIcon(View row) {
        return shadowOf(((TextView) row.findViewById(R.id.approval)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.approval)).getText().toString();
    }

    @Test
    public void likeAndUnlikeInRows() {
        // Row 0 is a type 1 post, not liked, with 12 likes; row 1 is a type 3 article, already
        // liked, with 40.
        server.get().answer("Newtag", page("{\"count\":2}",
                item("1", "7001", "潜航者两年佩戴感受", "0", "12", ""),
                item("3", "6102", "劳力士2019新款潜航者实拍", "1", "40", "")));
        TagArticleActivity screen = openTag("劳力士");
        NewArticleListFragment list = screen.articleListFragment;
        AppTestSupport.waitUntil(() -> list.mAdapter.getData().size() == 2);
        // Logged out, a like tap starts login and sends nothing; settle lets any pending request
        // arrive before the null check.
        row(list.recyclerView, 0).findViewById(R.id.approval).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Approvalpost"));

        AppTestSupport.logIn();
        View liked = row(list.recyclerView, 0);
        // Count and icon change at once on the tap, before any answer: 12 becomes 13.
        liked.findViewById(R.id.approval).performClick();
        assertEquals("13", likes(liked));
        assertEquals(R.drawable.article_smalllike_icon_hased, likeIcon(liked));
        // A second tap straight after still leaves a single Approvalpost, type 1, and the row
        // liked at 13; pid is the post id and tuid the author's uid.
        liked.findViewById(R.id.approval).performClick();
        StandInServer.Request like = AppTestSupport.awaitRequest(server.get(), "Approvalpost");
        assertEquals("7001", like.fields.get("pid"));
        assertEquals("1", like.fields.get("type"));
        assertEquals("1002", like.fields.get("tuid"));
        assertEquals(1, server.get().requests("Approvalpost").size());
        assertEquals("13", likes(row(list.recyclerView, 0)));
        assertEquals(R.drawable.article_smalllike_icon_hased, likeIcon(row(list.recyclerView, 0)));

        // A liked type 3 row uses approvalnews with nid; unliking sends type 2 and lowers 40 to
        // 39.
        row(list.recyclerView, 1).findViewById(R.id.approval).performClick();
        StandInServer.Request unlike = AppTestSupport.awaitRequest(server.get(), "approvalnews");
        assertEquals("6102", unlike.fields.get("nid"));
        assertEquals("2", unlike.fields.get("type"));
        assertEquals("39", likes(row(list.recyclerView, 1)));

        // With Approvalpost refused, the tap on the liked post sends type 2, and once the error
        // toast shows the count is back at 13.
        server.get().answer("Approvalpost", refused("操作太频繁"));
        row(list.recyclerView, 0).findViewById(R.id.approval).performClick();
        AppTestSupport.waitUntil(() -> "操作太频繁".equals(AppTestSupport.latestToastText()));
        AppTestSupport.settle();
        assertEquals("2", server.get().lastRequest("Approvalpost").fields.get("type"));
        assertEquals("13", likes(row(list.recyclerView, 0)));
    }

    @Test
    public void removeFavouritesInEditMode() {
        AppTestSupport.logIn();
        MyFavouriateActivity favourites = Robolectric.buildActivity(MyFavouriateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFavouriateActivity.class)).setup().get(); // as SettingActivity
        NewArticleListFragment list = favourites.myFavouriateArticleListFragment;
        AppTestSupport.waitUntil(() -> list.mAdapter.getData().size() == 1);
        // The title's right button enters edit mode: it then reads "取消" and the bottom delete bar
        // shows; deleting with nothing chosen only toasts.
        favourites.rightTitleTv.performClick();
        assertEquals("取消", favourites.rightTitleTv.getText().toString());
        assertEquals(View.VISIBLE, list.bottom_layout.getVisibility());
        list.btn_del.performClick();
        assertEquals("没有选择", AppTestSupport.latestToastText());

        // Choosing the only row also checks select-all.
        row(list.recyclerView, 0).findViewById(R.id.cb_select_layout).performClick();
        assertTrue(((CheckBox) row(list.recyclerView, 0).findViewById(R.id.cb_select)).isChecked());
        assertTrue(list.cb_select_all.isChecked());
        // The list answer is made empty before deleting, so the reload after removal ends with no
        // rows.
        server.get().answer("Collectionarticlelist", page("\"\""));
        ShadowLooper.idleMainLooper(); // ButterKnife's click debouncing
        list.btn_del.performClick();
        assertTrue(dialogText().contains("删除收藏"));
        assertTrue(dialogText().contains("确定要删除选中的收藏吗？"));
        clickInDialog(R.id.btn_left); // "确定"
        // ids is a JSON array of type and id for each chosen row; after removal the list reloads
        // from page 1 and shows the favourites' empty tip.
        StandInServer.Request remove = AppTestSupport.awaitRequest(server.get(), "Canclecollectionarticle");
        assertEquals("[{\"type\":\"3\",\"id\":\"6101\"}]", remove.fields.get("ids"));
        AppTestSupport.waitUntil(() -> list.mAdapter.getData().isEmpty());
        assertEquals("1", server.get().lastRequest("Collectionarticlelist").fields.get("page"));
        assertEquals("收藏文章空空如也", ((TextView) list.mAdapter.getEmptyView().findViewById(R.id.tv_empty_tips)).getText().toString());
    }
}
