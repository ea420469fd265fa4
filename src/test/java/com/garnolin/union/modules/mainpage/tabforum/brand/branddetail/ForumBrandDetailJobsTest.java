/*
 * Drives the forum section screen under Robolectric against the rule's server. A post detail
 * follows a "foruminfo" link from its web page, and the section screen it starts fetches a header
 * and two lists through separate Foruminfo requests. The main test checks the header texts, that a
 * theme row starts the post detail for result, that the best tab asks for list type 4, that the
 * title action opens search, and that writing a post needs a login first and refetches every
 * loaded list on return. The second test opens the screen with no section and expects a toast and
 * finishing.
 */
package com.garnolin.union.modules.mainpage.tabforum.brand.branddetail;

import static com.garnolin.union.testing.AppTestSupport.click;
import static com.garnolin.union.testing.AppTestSupport.open;
import static com.garnolin.union.testing.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabforum.ForumSteps;
import com.garnolin.union.modules.mainpage.tabforum.search.ForumSearchActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.TieziListFrangment;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasearticle.ReleaseArticleActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The forum section a post's page links to ("foruminfo"): Foruminfo
 * header, the theme / replies / best lists, a row opens its post, writing a post there and the
 * reload on return, the search icon; a missing section is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumBrandDetailJobsTest {
    /**
     * The rule supplies the server whose recorded requests and queued answers the tests read
     * through get().
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Collects the type field of every recorded Foruminfo request and asserts that each names
     * section 21; a request without a type is the header fetch and is entered as "header". Sorting
     * makes the result independent of arrival order, so types 2, none and 1 come back as [1, 2,
     * header], because "header" sorts after digits.
     */
    private List<String> listTypesAsked() {
        List<String> types = new ArrayList<>();
        for (StandInServer.Request r : server.get().requests("Foruminfo")) {
            assertEquals("21", r.fields.get("fid"));
            types.add(r.fields.containsKey("type") ? r.fields.get("type") : "header");
        }
        types.sort(null);
        return types;
    }

    @Test
    public void sectionListsWritePostAndReload() {
        TieziDetailActivity detail = open(TieziDetailActivity.class, ForumSteps.postIntent());
        // The detail's page fragments are built from the Postinfo answer (on a refused answer the
        // list stays empty), so the link can only be followed after this request.
        AppTestSupport.awaitRequest(server.get(), "Postinfo");
        ForumSteps.link((BaseWebFragment) detail.mFragmentList.get(0), "foruminfo:fid=21");
        ForumBrandDetailActivity brand = open(ForumBrandDetailActivity.class, started(detail, ForumBrandDetailActivity.class));
        // Three requests are the header plus lists 1 and 2; the best list is only fetched once its
        // tab is selected, as shown further down.
        AppTestSupport.waitUntil(() -> server.get().requests("Foruminfo").size() == 3);
        AppTestSupport.settle();
        assertEquals("[1, 2, header]", listTypesAsked().toString());
        assertEquals("劳力士", brand.forum_brand_name.getText().toString());
        // Each owner name is followed by a space, so the text ends with a trailing space.
        assertEquals("版主： 老表匠 蚝式恒动 ", brand.forum_brand_owner.getText().toString());
        assertEquals("今日：5 帖 | 主题数：120", brand.forum_brand_count.getText().toString());

        TieziListFrangment theme = (TieziListFrangment) brand.mFragmentList.get(0);
        assertEquals(2, theme.mAdapter.getData().size());
        AppTestSupport.clickRow(theme.recyclerView, 0);
        ShadowActivity.IntentForResult row = shadowOf(brand).getNextStartedActivityForResult();
        assertEquals(TieziDetailActivity.class.getName(), row.intent.getComponent().getClassName());
        assertEquals("7001", ((TieZiItem) row.intent.getSerializableExtra("KEY_TIEZI_DETAIL")).id);

        click(brand.tab_forum_best);
        assertEquals(2, brand.mViewPage.getCurrentItem());
        // Selecting the best tab moves the pager to index 2 and sends a fourth Foruminfo request.
        AppTestSupport.waitUntil(() -> server.get().requests("Foruminfo").size() == 4);
        assertEquals("4", server.get().lastRequest("Foruminfo").fields.get("type"));

        click(AppTestSupport.titleAction(brand.customTitleBar));
        started(brand, ForumSearchActivity.class);

        // Before login the write button starts LoginActivity; after logIn the same view starts the
        // editor for result with request code 18.
        View write = brand.findViewById(R.id.release_tiezi);
        click(write);
        started(brand, LoginActivity.class);
        AppTestSupport.logIn();
        click(write);
        ShadowActivity.IntentForResult release = shadowOf(brand).getNextStartedActivityForResult();
        assertEquals(18, release.requestCode);
        assertFalse(open(ReleaseArticleActivity.class, release.intent).isFinishing());

        AppTestSupport.settle();
        // Cleared so that the reload's requests are counted from zero.
        server.get().clearRequests();
        // RESULT_OK for request 18 refetches the header and all three lists, including best
        // because it was loaded before.
        shadowOf(brand).receiveResult(release.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitUntil(() -> server.get().requests("Foruminfo").size() == 4);
        assertEquals("[1, 2, 4, header]", listTypesAsked().toString());
    }

    @Test
    public void missingSectionIsRefused() {
        ForumBrandDetailActivity brand = open(ForumBrandDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForumBrandDetailActivity.class));
        assertEquals("板块为空", AppTestSupport.latestToastText());
        assertTrue(brand.isFinishing());
    }
}
