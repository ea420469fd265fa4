package com.garnolin.union.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;

import org.robolectric.RuntimeEnvironment;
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
}
