/*
 * Starts SplashActivity through the package's launch intent and walks its gates in order: privacy
 * consent, the runtime permissions, the install-unknown-apps permission, and then either the start
 * ad or a timed hand-off to MainActivity. Consent lives in SPUtil preferences as a flag plus the
 * version code it was given for. Permissions are granted or refused through Robolectric's
 * application and package manager shadows. Both kinds of state persist across launches within a
 * test, so the order of steps matters. Timer checks use real elapsed time once startTimer has let
 * the splash's initial delay pass.
 */
package com.garnolin.union.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.MainActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher activity's privacy consent, permission requests and start ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    /**
     * The permissions the splash requests; the faked permission result lists them in this order,
     * so its grant codes line up index by index.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * One application for the whole test, so its preferences and shadow grants carry over from one
     * launch to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity as the system does. */
    private SplashActivity launch() {
        return launcher().get();
    }

    private ActivityController<SplashActivity> launcher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start and resume, so any dialog or request made during startup
        // already exists when this returns.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    /** A user who consented for this version and granted what the splash asks. */
    private void consentedAndGranted() {
        // Both values are needed: the consent flag, and the version code equal to the running one;
        // a different stored code brings the dialog back.
        SPUtil.put(app, "sp_privacy", true);
        SPUtil.put(app, "sp_version_code", AppUtil.getAppVersionCode(app));
        shadowOf(app).grantPermissions(ASKED);
        // Without this, a consented start stops at the install-permission alert.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    private static String dialogText(Dialog dialog, int id) {
        // The id is expected to name a TextView inside the dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Lets the splash's 1 s delay pass, so its timer starts ticking (in real seconds). */
    private static void startTimer() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void privacyDialogUntilConsentForThisVersion() {
        // Permissions are granted but no consent is stored, so only the privacy gate acts.
        shadowOf(app).grantPermissions(ASKED);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        SplashActivity first = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog && privacy.isShowing());
        privacy.findViewById(R.id.btn_exit).performClick();
        assertTrue(first.isFinishing());
        // A default of true is passed, so reading false proves exit stored the refusal.
        assertEquals(false, SPUtil.get(app, "sp_privacy", true));

        // Resetting clears the last dialog, so getLatestDialog sees only what the next launch
        // shows.
        ShadowDialog.reset();
        launch();
        privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        // No ad is requested while consent is missing.
        assertNull(server.get().lastRequest("Starart"));
        privacy.findViewById(R.id.btn_enter).performClick();
        assertEquals(true, SPUtil.get(app, "sp_privacy", false));
        // The default differs from the expected value, so a match proves the version code was
        // stored, read back as a long.
        assertEquals(AppUtil.getAppVersionCode(app), SPUtil.get(app, "sp_version_code", 0L));
        // The ad request starts only after consent is given.
        AppTestSupport.awaitRequest(server.get(), "Starart");

        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());

        // If the running code is N, storing N - 1 makes the codes differ, which counts as no
        // consent for this version.
        SPUtil.put(app, "sp_version_code", AppUtil.getAppVersionCode(app) - 1);
        launch();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
    }

    @Test
    public void refusedPermissionsOpenTheSettings() throws InterruptedException {
        // The ad is refused, so this test's start path never waits on an ad.
        server.get().answer("Starart", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"暂无广告\"}}");
        SPUtil.put(app, "sp_privacy", true);
        SPUtil.put(app, "sp_version_code", AppUtil.getAppVersionCode(app));
        // Consent is stored but no permission is granted, so startup asks for them.
        SplashActivity splash = launch();
        ShadowActivity shadow = shadowOf(splash);
        // Robolectric records the permission request as an activity started for a result with the
        // request-permissions action.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        // the system's answer, as the framework hands it to the requesting fragment
        ((android.app.Fragment) splash.getFragmentManager().findFragmentByTag("RxPermissionsFragment"))
                .onRequestPermissionsResult(asked.requestCode, ASKED, new int[]{PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idling delivers whatever the fragment posted after the result: one grant and two denials
        // lead to the authorisation alert.
        ShadowLooper.idleMainLooper();

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("应用授权", dialogText(alert, R.id.title));
        // The alert can't be cancelled, so back can't get around it.
        assertFalse(shadowOf(alert).isCancelable());
        startTimer();
        // The real sleep outlasts the no-ad wait; the splash still not finishing proves the alert
        // holds the hand-off.
        Thread.sleep(2500); // past the 2 s a granted start waits without an ad
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isFinishing());
        // Submitting opens this package's details settings and finishes the splash.
        alert.findViewById(R.id.btn_submit).performClick();
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertTrue(splash.isFinishing());

        // granted, but installing apps not allowed
        shadowOf(app).grantPermissions(ASKED);
        // The permissions are now granted, but installing apps is refused, which brings up a
        // different alert.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        // Clears the previous launch's alert so the next lookup finds the new one.
        ShadowDialog.reset();
        splash = launch();
        alert = ShadowDialog.getLatestDialog();
        assertEquals("安装应用权限申请失败", dialogText(alert, R.id.title));
        assertFalse(shadowOf(alert).isCancelable());
        alert.findViewById(R.id.btn_submit).performClick();
        // This alert's submit opens the unknown-app-sources settings instead.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startAdShowsWithCountdownAndOpensItsPage() {
        consentedAndGranted();
        String adUrl = "http://app.example/home_index/advert?id=8";
        // The image is served by the test server, url is the page to open, and href is requested
        // once the ad is shown.
        server.get().answer("Starart", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{"
                + "\"image\":\"" + server.get().serverUrl() + "/files/start_ad.png\",\"url\":\"" + adUrl + "\","
                + "\"href\":\"" + server.get().serverUrl() + "/adshow?id=8\"}}}");
        server.get().answer("adshow", "{\"status\":\"0\",\"message\":\"\"}");
        // The controller is kept so this splash can be torn down before MainActivity is built.
        ActivityController<SplashActivity> controller = launcher();
        SplashActivity splash = controller.get();
        AppTestSupport.awaitRequest(server.get(), "Starart");
        assertEquals(View.VISIBLE, splash.adv_layout.getVisibility());
        AppTestSupport.awaitRequest(server.get(), "files/start_ad.png");
        // The id query parameter of href arrives as the adshow request's id field: href ending
        // "?id=8" gives "8".
        assertEquals("8", AppTestSupport.awaitRequest(server.get(), "adshow").fields.get("id"));
        startTimer();
        // The countdown text is polled; while it runs, no activity has been started yet.
        AppTestSupport.waitUntil(() -> "4s 跳过".equals(splash.timer_textview.getText().toString()));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Tapping the image starts MainActivity with the ad url in adv_url and finishes the
        // splash.
        splash.adv_imageview.performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(adUrl, main.getStringExtra("adv_url"));
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
        // Built from the splash's own intent, MainActivity passes adv_url on to BaseWebActivity as
        // web_url.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent web = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(adUrl, web.getStringExtra("web_url"));

        // "跳过" leaves at once, without the ad's page
        SplashActivity skipped = launch();
        AppTestSupport.awaitRequest(server.get(), "Starart");
        // The timer text acts as the skip button.
        skipped.timer_textview.performClick();
        main = shadowOf(skipped).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("adv_url"));
    }

    @Test
    public void withoutAnAdTheSplashLeavesAfterTwoSeconds() {
        consentedAndGranted();
        server.get().answer("Starart", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"暂无广告\"}}");
        SplashActivity splash = launch();
        AppTestSupport.awaitRequest(server.get(), "Starart");
        assertEquals("暂无广告", AppTestSupport.latestToastText());
        // With the ad refused, its layout stays hidden and only the message is toasted.
        assertEquals(View.GONE, splash.adv_layout.getVisibility());
        startTimer();
        long started = System.currentTimeMillis();
        AppTestSupport.waitUntil(splash::isFinishing);
        long waited = System.currentTimeMillis() - started;
        // Timing runs on the real clock from the timer's start; the 1.5 to 4.5 s window around the
        // 2 s wait allows for scheduling slack.
        assertTrue("left after " + waited + " ms", waited > 1500 && waited < 4500);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("adv_url"));
    }
}
