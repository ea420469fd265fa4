// Stands for ShareSDK's entry class: hands out the platforms by name.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    /**
     * Null until setActivity; showUser then reports onError, not a sign-in.
     */
    static Context context;
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static void setActivity(Activity activity) {
        context = activity.getApplicationContext();
    }
}
