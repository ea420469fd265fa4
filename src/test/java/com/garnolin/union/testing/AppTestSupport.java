package com.garnolin.union.testing;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.splash.AppUtil;
import com.garnolin.union.modules.splash.SPUtil;
import com.garnolin.union.modules.splash.SplashActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Small helpers for the app's Robolectric tests.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static PreferenceDataRepository preferences() {
        return DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository();
    }

    /**
     * Puts the app into the logged-in state the login screen leaves, through
     * PreferenceDataRepository's own setters.
     */
    public static void logIn(String uid, String token, String account) {
        PreferenceDataRepository prefs = preferences();
        prefs.setCloudLoginStatus(true);
        prefs.setAccount(account);
        prefs.setUID(uid);
        prefs.setCloudToken(token);
    }

    public static void logIn() {
        logIn("1001", "test-token", "13800000000");
    }

    /**
     * Runs the main looper (where the app's Rx answers arrive) until condition holds, waiting
     * for background threads in between; fails after timeoutMillis.
     */
    public static void waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, 10000);
    }

    /**
     * Waits until the stand-in has received a request for path, then until the main looper is
     * idle again, so the answer has been handled; returns that request.
     */
    public static StandInServer.Request awaitRequest(StandInServer server, String path) {
        waitUntil(() -> server.lastRequest(path) != null);
        settle();
        return server.lastRequest(path);
    }

    /**
     * Gives background work (network, io scheduler) a moment and runs what it posted to the main
     * looper.
     */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lays a list out (1080 x 4000 px, so every row of a short list binds) and clicks the row at
     * adapterPosition (headers count), then runs the main looper.
     */
    public static void clickRow(RecyclerView list, int adapterPosition) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The text of the newest toast, from Toast.makeText or from the TextView of a custom toast
     * view (CommonUtils.showCustomToast); null when none was shown.
     */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView textView = findTextView(view);
        if (textView != null) {
            return textView.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Stands for a restart of the app as far as stored data goes: drops the framework's
     * in-memory SharedPreferences cache, so they are read back from their files, and builds a
     * new DataRepository on the application.
     */
    public static void simulateRestart() {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTestSupport.class.getClassLoader(),
                "android.app.ContextImpl"), "sSharedPrefsCache", null);
        DataRepository.INSTANCE = null;
        DataRepository.getInstanceAndInit(RuntimeEnvironment.getApplication());
    }

    /**
     * Opens MainActivity as a later start does: the manifest's launcher (SplashActivity, privacy
     * consent for this version given, its permissions granted) with "跳过" tapped.
     */
    public static ActivityController<MainActivity> openMainFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, "sp_privacy", true);
        SPUtil.put(app, "sp_version_code", AppUtil.getAppVersionCode(app));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        splash.get().timer_textview.performClick();
        Intent main = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Pulls an ultra-ptr list down into a refresh, its header scrolling in 0 ms: its scroll checker
     * reposts itself until its Scroller ends, and the paused looper's clock stands still while
     * it idles, so an animated scroll would never end.
     */
    public static void pullToRefresh(PtrFrameLayout ptr) {
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true);
    }
}
