/*
 * Exercises MainActivity as the launcher opens it. It covers bottom tab paging and the login gate
 * on the account and release buttons, and what each release chooser option starts. It also covers
 * page changes driven by EventBus events and new intents, double back to exit, the version check
 * with its APK download, and the share reward dialog. openMain keeps the ActivityController in a
 * field, so a test can send a new intent to the same running activity. Requests are awaited on the
 * server rule, and Robolectric shadows supply started intents, dialogs and toasts.
 */
package com.garnolin.union.modules.mainpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.event.RefreshShopEvent;
import com.garnolin.union.modules.event.RefreshTopicsEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabhome.TabHomeFragment;
import com.garnolin.union.modules.mainpage.tabrelease.cameravideo.CameraVideoActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasearticle.ReleaseArticleActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasewatch.ReleaseWatchShowActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.utils.GarnoLinUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.StandInServer;

/**
 * MainActivity as the splash opens it: bottom tabs, the release chooser, the
 * pages other screens bring up, double back, and the version check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Used to build intents, read strings and see activities started from the application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    /**
     * The controller is stored before returning, because otherScreensBringUpTheirPage later calls
     * newIntent on it.
     */
    private MainActivity openMain() {
        controller = AppTestSupport.openMainFromLauncher();
        return controller.get();
    }

    /**
     * Every click in this class goes through here, so each is followed by a main looper pass.
     * Without that pass a second click in the same test would not get through.
     */
    private static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife lets the next bound click through
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next one
     * started.
     */
    private static String startedClass(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bottomTabsSwitchPagesAndAccountNeedsLogin() {
        MainActivity main = openMain();
        ShadowActivity shadow = shadowOf(main);
        // Page 0 is home. The shop tab is page 2, the watch store page 3 and the account tab page
        // 4.
        assertEquals(0, main.mViewPage.getCurrentItem());
        assertTrue(main.myFragmentAdapter.getItem(0) instanceof TabHomeFragment);
        assertEquals(R.id.tab_home, main.mRadioGroup.getCheckedRadioButtonId());

        click(main.tab_shop);
        assertEquals(2, main.mViewPage.getCurrentItem());
        click(main.tab_watchstore);
        assertEquals(3, main.mViewPage.getCurrentItem());

        // Without a login, the account tab starts LoginActivity and leaves both the page and the
        // checked radio button on the previous tab.
        click(main.tab_account);
        assertEquals(LoginActivity.class.getName(), startedClass(shadow));
        assertEquals(3, main.mViewPage.getCurrentItem());
        assertEquals(R.id.tab_watchstore, main.mRadioGroup.getCheckedRadioButtonId());

        AppTestSupport.logIn();
        click(main.tab_account);
        assertEquals(4, main.mViewPage.getCurrentItem());
    }

    @Test
    public void releaseButtonNeedsLoginThenOffersFourScreens() {
        MainActivity main = openMain();
        ShadowActivity shadow = shadowOf(main);
        click(main.tab_forum);
        assertEquals(LoginActivity.class.getName(), startedClass(shadow));

        AppTestSupport.logIn();
        // The three arrays are indexed together by choice: the screen started, its request code,
        // and the release type extra checked below. A request code of -1 means the screen was
        // started without asking for a result.
        String[] screens = {CameraVideoActivity.class.getName(), ReleaseArticleActivity.class.getName(),
                ReleaseArticleActivity.class.getName(), ReleaseWatchShowActivity.class.getName()};
        int[] choices = {R.id.release_topic_layout, R.id.release_tiezi_layout, R.id.release_ask_layout,
                R.id.release_watchshow_layout};
        int[] requestCodes = {-1, 18, 29, -1};
        for (int i = 0; i < choices.length; i++) {
            click(main.tab_forum);
            Dialog chooser = ShadowDialog.getLatestDialog();
            assertTrue(chooser.isShowing());
            click(chooser.findViewById(choices[i]));
            assertFalse(chooser.isShowing());
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(screens[i], started.intent.getComponent().getClassName());
            assertEquals(requestCodes[i], started.requestCode);
            // The topic choice sends KEY_RELEASE_TYPE 0, and the two article choices send
            // releaseType 1 and 2. The watch show choice sets no releaseType, so the default -1
            // comes back.
            assertEquals(new int[]{0, 1, 2, -1}[i], started.intent.getIntExtra(i == 0 ? "KEY_RELEASE_TYPE" : "releaseType", -1));
        }
    }

    @Test
    public void otherScreensBringUpTheirPage() {
        MainActivity main = openMain();
        // Each event moves the pager and also updates the checked radio button: the shop event to
        // page 2, the topics event to page 0.
        EventBus.getDefault().post(new RefreshShopEvent()); // after an order (OrderConfirmPresenter)
        assertEquals(2, main.mViewPage.getCurrentItem());
        assertEquals(R.id.tab_shop, main.mRadioGroup.getCheckedRadioButtonId());
        EventBus.getDefault().post(new RefreshTopicsEvent()); // after a release (ReleaseContentActivity)
        assertEquals(0, main.mViewPage.getCurrentItem());
        assertEquals(R.id.tab_home, main.mRadioGroup.getCheckedRadioButtonId());

        // OrderListFragment's "去逛逛": startActivityClearTopAndFinishSelf(KEY_SHOW_HOME_TAB 2)
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("KEY_SHOW_HOME_TAB", 2)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertEquals(2, main.mViewPage.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = openMain();
        // The first back only shows a toast and records the time in exitTime.
        main.onBackPressed();
        assertEquals(app.getString(R.string.str_press_again_to_exit), AppTestSupport.latestToastText());
        assertFalse(main.isFinishing());
        main.exitTime -= 2001; // the first back was more than 2 s ago
        // This press follows a stale one, so it counts as a new first press. Only the third press,
        // inside the window, finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // A 200 KiB file filled with one byte value is served and later compared byte for byte
        // with what was saved.
        byte[] apk = new byte[200 * 1024];
        Arrays.fill(apk, (byte) 7);
        server.get().answerFile("files/union-2.0.apk", apk);
        // The Version reply points its url at the file served above, so the download goes to the
        // server rule.
        server.get().answer("Version", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"发现新版本\","
                + "\"info\":{\"flag\":\"0\",\"text\":\"修复已知问题\",\"url\":\"" + server.get().serverUrl() + "/files/union-2.0.apk\"}}}");
        // FileConfig fixed its folders when it loaded (in an earlier test's storage): the app's
        // FileProvider must see that same storage, as on a device.
        ShadowEnvironment.setExternalStorageDirectory(new File(FileConfig.BASE_LOCATION).getParentFile().toPath());
        // Clearing FileProvider's static path cache makes it rebuild its roots from the storage
        // directory just set.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        AppTestSupport.logIn();
        openMain();
        // The version check is sent on open with the logged-in uid.
        assertEquals(AppTestSupport.preferences().getUID(), AppTestSupport.awaitRequest(server.get(), "Version").fields.get("uid"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("新版本更新", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.content)).getText().toString());

        // The left button starts the download and replaces the offer with a progress dialog.
        click(offer.findViewById(R.id.btn_left)); // "更新"
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("新版本下载中...", shadowOf((AlertDialog) download).getTitle().toString());
        // The test waits on the completion toast before it checks the progress at 100, the saved
        // bytes and the closed dialog.
        AppTestSupport.waitUntil(() -> "下载完成".equals(AppTestSupport.latestToastText()));
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.progress)).getProgress());
        assertEquals("100%", ((TextView) download.findViewById(R.id.updatePercentTextView)).getText().toString());
        assertArrayEquals(apk, Files.readAllBytes(new File(FileConfig.APK_DOWNLOAD_LOCATION, "union-2.0.apk").toPath()));
        assertFalse(download.isShowing());
        // Once the download finishes, an ACTION_VIEW intent is started through the application.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The reward for a share, as the feed asks for it on return from a share. */
    @Test
    public void shareRewardShowsAndClosesItself() {
        // Computation scheduler work is moved onto a test clock, so the dialog's timer advances
        // only when the test moves it. reset in finally restores the hooks for later tests.
        TestScheduler clock = new TestScheduler(); // the dialog's 2.5 s on a test clock
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            AppTestSupport.logIn();
            MainActivity main = openMain();
            // The share report carries the id passed here as tid and the logged-in uid.
            GarnoLinUtils.shareSuccess(main, "5001");
            StandInServer.Request sent = AppTestSupport.awaitRequest(server.get(), "Share");
            assertEquals("5001", sent.fields.get("tid"));
            assertEquals("1001", sent.fields.get("uid"));
            Dialog reward = ShadowDialog.getLatestDialog();
            ArrayList<View> found = new ArrayList<>();
            reward.getWindow().getDecorView().findViewsWithText(found, "分享成功，获得 2 个腕豆", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, found.size());
            // At 2400 ms the dialog is still showing, and the extra 100 ms reaches 2500 and closes
            // it. Each clock advance is followed by a looper pass before the dialog is checked.
            clock.advanceTimeBy(2400, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            assertTrue(reward.isShowing());
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            assertFalse(reward.isShowing());

            // A refused reward shows no new dialog, so the latest dialog is still the earlier
            // reward.
            server.get().answer("Share", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"今日分享奖励已领完\"}}");
            GarnoLinUtils.shareSuccess(main, "5002");
            // The wait counts Share requests, because the first share's request is already
            // recorded.
            AppTestSupport.waitUntil(() -> server.get().requests("Share").size() == 2);
            AppTestSupport.settle();
            assertTrue(ShadowDialog.getLatestDialog() == reward);
        } finally {
            RxJavaHooks.reset();
        }
    }
}
