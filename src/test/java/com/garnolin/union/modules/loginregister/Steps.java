package com.garnolin.union.modules.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garnolin.union.testing.AppTestSupport;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Steps through the login and registration screens the way a user does. */
public final class Steps {
    private Steps() {
    }

    /** Opens the screen that from started last, checking it is cls. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return AppTestSupport.open(cls, AppTestSupport.started(from, cls));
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
        AppTestSupport.click(activity.findViewById(id));
    }
}
