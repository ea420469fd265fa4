package com.garnolin.union.testing;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.splash.AppUtil;
import com.garnolin.union.modules.splash.SPUtil;
import com.garnolin.union.modules.splash.SplashActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebFragment;
import com.garnolin.union.views.imageview.cropimageview.CropImageActivity;
import com.garnolin.union.views.titlebar.CustomTitleBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity from started last must be cls; returns its intent. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks, then lets ButterKnife's debouncing re-enable clicks (it posts to the main looper). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lays a list out (1080 x 8000 px, so every row of a short list binds) and returns the row
     * at adapterPosition (headers count).
     */
    public static View row(RecyclerView list, int adapterPosition) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    public static void clickRow(RecyclerView list, int adapterPosition) {
        click(row(list, adapterPosition));
    }

    /**
     * Clicks the view under root showing text (or the nearest parent that takes the click) and
     * gives the work it starts a moment.
     */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Clicks the view with this id in the dialog shown last. */
    public static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** The text of the TextView with this id in the dialog shown last. */
    public static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The first action a screen added to its title bar (CustomTitleBar: back, title, actions). */
    public static View titleAction(CustomTitleBar bar) {
        return ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
    }

    /** The URL a web page (a BaseWebFragment) asked its WebView to load last. */
    public static String loadedUrl(Object page) {
        return Shadows.shadowOf(((BaseWebFragment) page).mWebView).getLastLoadedUrl();
    }

    /** A 200 x 200 PNG in the cache directory, as a picture of the album. */
    public static Uri picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Picks a picture where trigger offers the album, as the user does: camera and storage
     * granted, 相册, the album's answer, "完成" on the crop screen, whose result goes back to
     * host; returns the crop screen's result code.
     */
    public static int pickThroughCrop(Activity host, View trigger, Uri picked) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        trigger.performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_album).performClick();
        Intent pick = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Shadows.shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropIntent = started(host, CropImageActivity.class);
        CropImageActivity crop = open(CropImageActivity.class, cropIntent);
        if (!crop.isFinishing()) {
            clickText(crop.findViewById(R.id.title_bar), "完成");
        }
        Shadows.shadowOf(host).receiveResult(cropIntent, Shadows.shadowOf(crop).getResultCode(),
                Shadows.shadowOf(crop).getResultIntent());
        settle();
        return Shadows.shadowOf(crop).getResultCode();
    }

    /** An answer refusing the request with msg (code "1"). */
    public static String refused(String msg) {
        return "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"" + msg + "\"}}";
    }

    /** Catches the events the screens post, in order. */
    public static class Events {
        public final List<Object> posted = new ArrayList<>();

        /** EventBus delivers every event to a subscriber of Object (event inheritance is on by default). */
        @Subscribe
        public void on(Object event) {
            posted.add(event);
        }

        /** The newest posted event of type, or null. */
        public <T> T last(Class<T> type) {
            for (int i = posted.size() - 1; i >= 0; i--) {
                if (type.isInstance(posted.get(i))) {
                    return type.cast(posted.get(i));
                }
            }
            return null;
        }

        public static Events catching() {
            Events events = new Events();
            EventBus.getDefault().register(events);
            return events;
        }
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
        TextView textView = view == null ? null : (TextView) view.findViewById(android.R.id.message);
        if (textView != null) {
            return textView.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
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

    /** A user who consented to the privacy terms for this version and granted what the splash asks. */
    public static void consentedAndGranted() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.put(app, "sp_privacy", true);
        SPUtil.put(app, "sp_version_code", AppUtil.getAppVersionCode(app));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
    }

    /**
     * Opens MainActivity as a later start does: the manifest's launcher (SplashActivity, privacy
     * consent for this version given, its permissions granted) with "跳过" tapped.
     */
    public static ActivityController<MainActivity> openMainFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        consentedAndGranted();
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
