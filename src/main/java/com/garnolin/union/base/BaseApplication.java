package com.garnolin.union.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.imageview.dragimageview.ImageClickPreviewLoader;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import app.preview.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: installs the emoji provider, initialises the data repositories and keeps the list of live activities so
 * the app can close them all on exit.
 */
public class BaseApplication extends Application {
    public static final String TAG = "BaseApplication";

    private static BaseApplication application;
    private static Context context;
    private static final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);
            }
        });
        // EmojiTextView refuses to work until a provider is installed.
        EmojiManager.install(new GoogleEmojiProvider());
        // The image preview (GPreviewActivity) loads its pictures through this loader.
        ImageLoaderManager.getInstance().setLoader(new ImageClickPreviewLoader());
        DataRepository.getInstanceAndInit(this);
    }

    public static Context getContext() {
        return context;
    }

    public static BaseApplication getApplication() {
        return application;
    }

    /**
     * Finishes every activity still open, so the app leaves the screen.
     */
    public void finishAllActivityAndExitApp() {
        LogUtils.d(TAG, "finishAllActivityAndExitApp");
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
