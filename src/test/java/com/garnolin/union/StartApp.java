/*
 * Drives the app from the command line: it grants the requested permissions, launches the launcher
 * activity, then runs each step of the "start" property, which either advances the main looper for
 * some seconds, taps a view by id name or presses back. The task list acts as the back stack.
 * followTask and dropFinished keep it in step with what the app starts and finishes, and windows,
 * tap, snapshot and render all read its top. Each timed step ends in snapshot, which writes texts,
 * new toasts and new server requests to screen.txt and a PNG. The shots, toastsSeen and
 * requestsSeen counters carry over between snapshots.
 */
package com.garnolin.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * The start command (README, "Start"); not a test: surefire runs it only when named,
 * -Dtest=StartApp. Starts the server stand-in, points the app at it and launches the manifest's
 * launcher activity, the user granting what the app asks. -Dstart="3 btn_enter 4 tab_shop 2 back 1"
 * alternates seconds to run the main looper, view id names to tap and "back"; after each run it
 * writes the resumed activity, the texts on screen, the toasts and the stand-in's requests to
 * <buildDir>/start/screen.txt and a screenshot of all windows to <buildDir>/start/screen-N.png.
 * Activities the app starts are created in turn (a small stand-in for the system's task).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    /**
     * The rule provides the server that the app is pointed at, and snapshot prints the requests it
     * has recorded.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Bottom first, so the last element is the activity on top; only followTask and dropFinished
     * add or remove entries.
     */
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened at the start of start(), before anything that prints, because followTask, tap and
     * snapshot all write to it.
     */
    private PrintStream out;
    /**
     * Incremented before use, so the first header and PNG are numbered 1 and the two always share
     * a number.
     */
    private int shots;
    /**
     * How many of the toasts and recorded requests have already been written, so each snapshot
     * lists only the ones that are new since the last.
     */
    private int toastsSeen;
    private int requestsSeen;

    @Test
    public void start() throws Exception {
        // Without a buildDir property the output goes to target/start.
        File dir = new File(System.getProperty("buildDir", "target"), "start");
        dir.mkdirs();
        // Autoflush is on, so lines already written reach the file even if a later step throws.
        out = new PrintStream(new FileOutputStream(new File(dir, "screen.txt")), true, "UTF-8");
        // Every permission the manifest requests is granted up front, so runtime permission checks
        // pass without a prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Started through the application, so the intent waits in the application's shadow queue
        // until followTask creates the activity.
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The default "4" is a single step: run four seconds, then take one snapshot.
        for (String step : System.getProperty("start", "4").trim().split("\\s+")) {
            // Digits and dots mean seconds, "back" presses back, and anything else is taken as a
            // view id name.
            if (step.matches("[0-9.]+")) {
                // For "2.5" the loop runs 50 slices of 50 ms (t = 0 to 2450). Each slice also
                // sleeps in real time, so work running off the main looper can progress alongside
                // it.
                for (long t = 0; t < Double.parseDouble(step) * 1000; t += 50) {
                    Thread.sleep(50);
                    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                    followTask();
                    // Every fourth slice (t = 0, 200, 400, …) renders a frame; the bitmap itself
                    // is discarded.
                    if (t % 200 == 0) {
                        render(); // a frame, so animated drawables (Glide's cross-fade) move on
                    }
                }
                // Only timed steps take a snapshot, so a tap or back shows up in the next one.
                snapshot(dir);
            } else if (step.equals("back")) {
                task.get(task.size() - 1).get().onBackPressed();
            } else {
                tap(step);
            }
            // Runs after every step, so activities started or finished by a tap or back are
            // reflected before the next step.
            followTask();
        }
    }

    /** Creates the activities the app started and destroys those that finished. */
    private void followTask() {
        Intent next;
        // Each call removes one queued intent, so the loop ends once every start has been handled.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = null;
            try {
                // An intent with no component, or naming a class that isn't an Activity here, ends
                // up in the catch block and is only logged.
                type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (Exception e) {
                out.println("started outside the app: " + next);
                continue;
            }
            int existing = indexOf(type);
            // Example: with the task [Main, Login, Sms], a CLEAR_TOP start of Main finishes Sms
            // and then Login, and Main receives the intent through onNewIntent instead of a new
            // instance being created.
            if (existing >= 0 && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                while (task.size() > existing + 1) {
                    // dropFinished removes the finished top right away; without it the size would
                    // never shrink and the loop would not end.
                    task.get(task.size() - 1).get().finish();
                    dropFinished();
                }
                task.get(existing).newIntent(next);
                continue;
            }
            if (!task.isEmpty()) {
                // The covered activity is paused and stopped before the new one is set up.
                task.get(task.size() - 1).pause().stop();
            }
            // setup() takes the new activity through create, start and resume and makes it
            // visible.
            task.add(Robolectric.buildActivity(type, next).setup());
        }
        // Picks up activities that called finish() themselves during the step.
        dropFinished();
    }

    private void dropFinished() {
        // Walks from the top down, so removing an entry never shifts an index that is still to be
        // visited.
        for (int i = task.size() - 1; i >= 0; i--) {
            if (task.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> c = task.remove(i).pause();
                // i equals the new size only when the removed entry was the top. In that case the
                // activity now on top is restarted and resumed before the finished one is stopped
                // and destroyed.
                if (i == task.size() && !task.isEmpty()) {
                    task.get(task.size() - 1).restart().resume();
                }
                c.stop().destroy();
            }
        }
    }

    private int indexOf(Class<?> type) {
        for (int i = 0; i < task.size(); i++) {
            // Needs an exact class match, so subclasses don't count; the lowest match is returned.
            if (task.get(i).get().getClass() == type) {
                return i;
            }
        }
        return -1;
    }

    /** The windows on screen, bottom first (activities, then dialogs and popups by window type). */
    private List<View> windows() {
        // Among base application windows only the top activity's decor view is kept, so activities
        // underneath are neither drawn nor searched by tap.
        View top = task.isEmpty() ? null : task.get(task.size() - 1).get().getWindow().getDecorView();
        List<View> shown = new ArrayList<>();
        // Reads WindowManagerGlobal's private mViews list through reflection to reach every window
        // that was added, including dialogs and popups.
        for (View v : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            int type = ((WindowManager.LayoutParams) v.getLayoutParams()).type;
            if (v.isShown() && (type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION || v == top)) {
                shown.add(v);
            }
        }
        // List.sort is stable, so windows of equal type keep the order they were added in.
        // TYPE_BASE_APPLICATION is the lowest application type, so the activity comes first.
        shown.sort(Comparator.comparingInt(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type));
        return shown;
    }

    private void tap(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        // Searches the highest window first, so a view in a dialog takes precedence over one with
        // the same id in the activity beneath it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                out.println("tap " + idName);
                return;
            }
        }
        out.println("tap " + idName + ": no such view on screen");
    }

    private void snapshot(File dir) throws Exception {
        Activity top = task.isEmpty() ? null : task.get(task.size() - 1).get();
        out.println("== screen " + (++shots) + ": " + (top == null ? "no activity" : top.getClass().getName()));
        for (View window : windows()) {
            List<String> texts = new ArrayList<>();
            collectTexts(window, texts);
            out.println("window " + window.getClass().getSimpleName() + ": " + texts);
        }
        // The bitmap is rendered after the window texts are printed and written to PNG at the end.
        Bitmap bitmap = render();
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            View view = toasts.get(toastsSeen).getView();
            List<String> texts = new ArrayList<>();
            if (view != null) {
                collectTexts(view, texts);
            }
            // A toast with no view has its text read through reflection from the shadow's "text"
            // field.
            out.println("toast: " + (view == null ? ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text") : texts));
        }
        List<StandInServer.Request> requests = server.get().requests();
        for (; requestsSeen < requests.size(); requestsSeen++) {
            out.println("request: " + requests.get(requestsSeen));
        }
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen-" + shots + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** Draws the windows as the screen shows them: dialogs placed by their gravity over a dim. */
    private Bitmap render() {
        // The screen size comes from the display metrics set by the w360dp-h640dp qualifiers.
        Rect screen = new Rect(0, 0, app.getResources().getDisplayMetrics().widthPixels,
                app.getResources().getDisplayMetrics().heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim covers everything drawn so far and is drawn before the dialog itself; a
                // dimAmount of 0.6 gives an alpha of 153.
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            Rect at = new Rect();
            // Positions the window's laid-out size inside the screen using its gravity and x/y
            // offsets; for example, a CENTER window of 300×200 on a 360×640 screen lands at left
            // 30, top 220.
            Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), screen, lp.x, lp.y, at);
            // save/restore keeps one window's translation from adding to the next.
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that isn't VISIBLE skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Attached views must have some visible rectangle on screen, which skips clipped or
        // scrolled-out texts; detached views such as toast views are counted as they are. Empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (!view.isAttachedToWindow() || view.getGlobalVisibleRect(new Rect()))) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
