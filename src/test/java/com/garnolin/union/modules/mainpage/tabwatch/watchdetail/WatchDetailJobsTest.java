/*
 * Opens WatchDetailActivity with the same extras a list row sends and checks, through the server
 * rule's request log and Robolectric shadows, which requests, page loads, activity starts, toasts
 * and clipboard contents follow. The first test keeps one activity throughout, so each step
 * inherits the login state and the watchview reply set before it. The second test shows that with
 * no id, or with a refused detail, nothing is requested or started beyond the refusal toasts.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.ReleaseWatchShowActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The watch detail as a list row opens it (WatchListFragment's intent): the web
 * page, the favourite state from watchview, favourite / unfavourite behind the login gate, share
 * with copy, posting a watch show; a missing id is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchDetailJobsTest {
    /**
     * Each test gets a fresh server; watchview replies are overridden only where answer() is
     * called.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private WatchDetailActivity open(String id) {
        // A null id is passed through as is, and that is how the refusal test builds its id-less
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchDetailActivity.class);
        intent.putExtra("KEY_WATCH_DETAIL", id);
        // The two-id list matches what a list row passes along with the chosen id.
        intent.putStringArrayListExtra("KEY_WATCH_LIST_ID", new ArrayList<>(Arrays.asList("305272", "305273")));
        return Robolectric.buildActivity(WatchDetailActivity.class, intent).setup().get();
    }

    /** Clicks, then lets ButterKnife's debouncing re-enable clicks (it posts to the main looper). */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void detailFavouriteReleaseAndShare() {
        WatchDetailActivity detail = open("305272");
        // awaitRequest blocks until watchview has been sent and returns it, so its fields can be
        // read directly.
        assertEquals("305272", AppTestSupport.awaitRequest(server.get(), "watchview").fields.get("id"));
        // The uid parameter is empty because no user is logged in at this point.
        assertEquals("http://app.example/home_web/watchviewh5?tkey=305272&uid=",
                shadowOf(detail.mWebView).getLastLoadedUrl());
        // The default watchview reply leaves the watch unfavourited.
        assertEquals("收藏", detail.tv_watch_favourite.getText().toString());

        // Logged out, the favourite tap starts LoginActivity, and the null lastRequest proves no
        // favourite request went out.
        click(detail.tv_watch_favourite);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.get().lastRequest("Collectionwatch"));

        AppTestSupport.logIn();
        // Whatever later watchview request the activity makes gets this reply; its title and url
        // are the values the release and copy-link steps check.
        server.get().answer("watchview", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\","
                + "\"info\":{\"id\":\"305272\",\"title\":\"浪琴名匠系列自动机械男表\",\"cflag\":\"1\",\"url\":\"http://w/305272\"}}}");
        click(detail.tv_watch_favourite);
        assertEquals("305272", AppTestSupport.awaitRequest(server.get(), "Collectionwatch").fields.get("wid"));
        // The label changes only after the favourite reply is handled, so it is polled rather than
        // read once.
        AppTestSupport.waitUntil(() -> "取消收藏".equals(detail.tv_watch_favourite.getText().toString()));
        assertEquals("收藏成功", AppTestSupport.latestToastText());

        click(detail.tv_watch_favourite);
        // Unfavouriting sends the ids field as a JSON array, here with the one id.
        assertEquals("[\"305272\"]", AppTestSupport.awaitRequest(server.get(), "Canclecollection").fields.get("ids"));
        assertEquals("已取消收藏", AppTestSupport.latestToastText());

        // With a user logged in and the detail loaded, release starts the show activity with the
        // watch's name and id.
        click(detail.tv_watch_release);
        Intent release = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReleaseWatchShowActivity.class.getName(), release.getComponent().getClassName());
        assertEquals("浪琴名匠系列自动机械男表", release.getStringExtra("KEY_RELEASE_WATCH_NAME"));
        assertEquals("305272", release.getStringExtra("KEY_RELEASE_WATCH_ID"));

        click(detail.findViewById(R.id.tv_watch_share));
        // The share dialog appears later, and by then the launcher icon has been written to
        // FileConfig.IMAGE_LOCATION.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(new File(FileConfig.IMAGE_LOCATION + "ic_launcher.png").exists());
        share.findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the info url from the watchview reply on the clipboard.
        assertEquals("http://w/305272", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void refusedWithoutIdOrLoadedDetail() {
        // No id: the activity toasts, finishes and never asks for watchview.
        WatchDetailActivity none = open(null);
        AppTestSupport.settle();
        assertEquals("表库id为空", AppTestSupport.latestToastText());
        assertTrue(none.isFinishing());
        assertNull(server.get().lastRequest("watchview"));

        server.get().answer("watchview", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"手表已下架\"}}");
        WatchDetailActivity detail = open("305999");
        AppTestSupport.awaitRequest(server.get(), "watchview");
        assertEquals("手表已下架", AppTestSupport.latestToastText());
        // With no detail loaded, share only toasts.
        click(detail.findViewById(R.id.tv_watch_share));
        assertEquals("手表信息不存在", AppTestSupport.latestToastText());
        // Logging in first rules out the login gate as the reason release starts nothing.
        AppTestSupport.logIn();
        click(detail.tv_watch_release);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
