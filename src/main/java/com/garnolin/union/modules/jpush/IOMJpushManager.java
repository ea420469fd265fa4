/*
 * Binds the push alias through JPushInterface.setAlias and removes it by setting an empty alias.
 * When JPush answers a bind with response code 0, the pushRegistered preference is set. The
 * caller's listener then hears the outcome on the UI thread. The unbind only logs its result; no
 * listener is told and no preference is written. Both calls go through the one instance that
 * getInstance returns.
 */
package com.garnolin.union.modules.jpush;

import android.content.Context;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.utils.LogUtils;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Binds the push alias (the user's uid) to this device and removes it at logout. A successful
 * registration is remembered in the preferences, so it is not repeated.
 */
public class IOMJpushManager {

    public static final String TAG = "IOMJpushManager";

    private static IOMJpushManager instance;

    public interface OnRegisterAliasListener {
        void onResult(boolean flag);
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized IOMJpushManager getInstance() {
        if (instance == null) {
            instance = new IOMJpushManager();
        }
        return instance;
    }

    /**
     * The listener hears on the UI thread whether the alias was bound.
     */
    public void registerAlias(final BaseActivity activity, String alias, final OnRegisterAliasListener listener) {
        JPushInterface.setAlias(activity.getApplicationContext(), alias, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                LogUtils.d(TAG, "registerAlias, responseCode=" + responseCode + ",alias=" + alias);
                // Only code 0 counts as success. Any other code reports false and leaves the
                // preference untouched.
                final boolean success = responseCode == 0;
                if (success) {
                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setPushRegistered(true);
                }
                if (listener != null) {
                    // The flag is written on the callback's own thread before this hop. Only the
                    // listener call is posted to the activity's UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(success);
                        }
                    });
                }
            }
        });
    }

    public void unregisterAlias(Context context) {
        JPushInterface.setAlias(context.getApplicationContext(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                LogUtils.d(TAG, "unregisterAlias, responseCode=" + responseCode);
            }
        });
    }
}
