/*
 * Reports whether the device has a connected network. The static check takes any context; the
 * instance method uses the application context, reached through the lazily created single
 * instance.
 */
package com.garnolin.union.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garnolin.union.base.BaseApplication;

/**
 * Whether the device has a connected network.
 */
public class NetworkManagerUtils {
    private static NetworkManagerUtils instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static NetworkManagerUtils instance() {
        if (instance == null) {
            instance = new NetworkManagerUtils();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // No active network gives null here, which counts as unavailable, as does a network that
        // exists but is not yet connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True while the device has no connected network.
     */
    public boolean networkError() {
        return !isNetworkAvailable(BaseApplication.getContext());
    }
}
