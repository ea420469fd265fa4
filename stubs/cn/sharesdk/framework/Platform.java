// Stands for ShareSDK's Platform (stand-in for the sign-in service: showUser signs in at once with a per-install user id).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private boolean authValid;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /**
     * removeCookie is ignored here; in ShareSDK, true also clears the platform's web cookies.
     */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.userId = null;
        db.userName = null;
    }

    /**
     * Empty here; in ShareSDK, SSOSetting(true) turns off sign-in through the platform's own app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reports onComplete(this, ACTION_USER_INFOR, {id, nickname}) on the main thread. */
    public void showUser(String account) {
        Context context = ShareSDK.context;
        if (context == null) {
            if (listener != null) {
                listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("ShareSDK.setActivity not called"));
            }
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("sharesdk_standin", Context.MODE_PRIVATE);
        String userId = prefs.getString(name, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(name, userId).apply();
        }
        db.userId = userId;
        db.userName = name + "_" + userId.substring(0, 6);
        authValid = true;
        final HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.userId);
        res.put("nickname", db.userName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }
}
