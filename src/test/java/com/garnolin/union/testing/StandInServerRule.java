package com.garnolin.union.testing;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.http.HttpConfig;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.ShowWanDouReminderDialog;
import com.garnolin.union.utils.DialogUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * For Robolectric tests: starts the stand-in server (stubs/server) on a free port, points the app
 * at it (HttpConfig.SERVER_URL_PROPERTY) and gives the test a fresh DataRepository built on this
 * test's application (the static one would otherwise carry the previous test's context and
 * server). Use it in every Robolectric test that touches the data layer:
 *
 * <pre>
 *   &#64;Rule public StandInServerRule server = new StandInServerRule();
 *   ... server.get().answer("login", "{...}"); server.get().lastRequest("login").fields ...
 * </pre>
 */
public class StandInServerRule extends ExternalResource {
    private StandInServer server;

    public StandInServer get() {
        return server;
    }

    @Override
    protected void before() throws Throwable {
        server = new StandInServer().start();
        System.setProperty(HttpConfig.SERVER_URL_PROPERTY, server.baseUrl());
        // ButterKnife's click debouncing is a static flag re-enabled by a post to the main
        // looper; a test ending right after a bound click would leave it off for the next test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Screens of earlier tests stay registered on the static EventBus and would take this
        // test's events.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        DialogUtils.loadingDialog = null;
        DialogUtils.uploadingDialog = null;
        MainActivity.customToastView = null;
        ShowWanDouReminderDialog.INSATANCE = null; // keeps an earlier screen's reminder
        DataRepository.INSTANCE = null;
        DataRepository.getInstanceAndInit(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty(HttpConfig.SERVER_URL_PROPERTY);
        DataRepository.INSTANCE = null;
    }
}
