package com.garnolin.union.modules.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Steps through the login and registration screens the way a user does. */
public final class Steps {
    private Steps() {
    }

    /** Catches the LoginEvents posted while registered (screens may consume sticky ones). */
    public static class LoginEvents {
        public LoginEvent last;

        @Subscribe
        public void onLoginEvent(LoginEvent event) {
            last = event;
        }

        private static final LoginEvents EVENTS = new LoginEvents();

        public static LoginEvents catching() {
            EVENTS.last = null;
            EventBus.getDefault().removeAllStickyEvents();
            if (!EventBus.getDefault().isRegistered(EVENTS)) {
                EventBus.getDefault().register(EVENTS);
            }
            return EVENTS;
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen that from started last, checking it is cls. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return open(cls, started(from, cls));
    }

    public static Intent started(Activity from, Class<?> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen from started last for a result, checking it is cls under requestCode. */
    public static Intent startedForResult(Activity from, Class<?> cls, int requestCode) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }

    /** Hands the result the finished screen set back to caller, which started it with started. */
    public static void returnResult(Activity finished, Activity caller, Intent started) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view under root showing text (or the nearest parent that takes the click). */
    public static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses the confirm button of the dialog shown last (btn_submit in the app's dialogs). */
    public static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
    }
}
