/*
 * Drives the main screen under Robolectric against a server rule whose per-path answers each test
 * sets before opening the home tab, then checks what the home fragment and the main activity show.
 * openHome builds the activity after the login and answers are in place, and the home requests go
 * out during that build. Loads finish off the main thread, so each check first waits on a recorded
 * request or a polled condition through AppTestSupport. The sub-tab test shows the follow tab is
 * gated on login.
 */
package com.garnolin.union.modules.mainpage.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.views.dialog.NewNoticeReminderDialog;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home tab of the main screen (counts, reminders, push alias, the login
 * greeting) and its sub-tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class TabHomeJobsTest {
    /**
     * A new rule object exists for each test, so answers and recorded requests never carry over
     * between tests.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    private MainActivity main;
    /**
     * The first entry of the activity's fragment list is taken as the home tab; the cast fails if
     * that order changes.
     */
    private TabHomeFragment home;

    private void openHome() {
        // setup() runs create, start and resume, so the fragments exist and send their first
        // requests before this returns.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (TabHomeFragment) main.mFragmentList.get(0);
    }

    @Test
    public void homeOpensWithCountsRemindersAndPushAlias() {
        // Logging in first makes the home tab ask for both notice counts; newnoticenum gives count
        // 5 and quan 2, newnoticenum2 gives two reminder messages.
        AppTestSupport.logIn();
        server.get().answer("newnoticenum", "{\"status\":\"0\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{\"count\":5,\"quan\":2}}}");
        server.get().answer("newnoticenum2", "{\"status\":\"0\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{\"quan\":0,\"message\":["
                + "{\"text\":\"表友老王赞了你的动态\",\"type\":1,\"title\":\"新的赞\",\"time\":\"刚刚\",\"face\":\"\"},"
                + "{\"text\":\"钟表匠阿明评论了你的动态\",\"type\":2,\"title\":\"新的评论\",\"time\":\"1分钟前\",\"face\":\"\"}]}}}");
        openHome();
        AppTestSupport.awaitRequest(server.get(), "newnoticenum2");

        assertEquals(View.VISIBLE, home.title_notification_count.getVisibility());
        assertEquals("5", home.title_notification_count.getText().toString());
        assertEquals(View.VISIBLE, main.iv_has_shopping_quan.getVisibility());
        List<String> reminders = new ArrayList<>();
        // The list is rebuilt on every poll so an earlier partial pass leaves no duplicates; the
        // wait ends once both reminder dialogs have shown.
        AppTestSupport.waitUntil(() -> {
            reminders.clear();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof NewNoticeReminderDialog) {
                    reminders.add(HomeTestViews.text(dialog.getWindow().getDecorView()));
                }
            }
            return reminders.size() == 2;
        });
        // Reminders are expected in the answer's order, the like before the comment.
        assertTrue(reminders.get(0).contains("表友老王赞了你的动态"));
        assertTrue(reminders.get(1).contains("钟表匠阿明评论了你的动态"));
        assertTrue(AppTestSupport.preferences().getPushRegistered());
        // The alias is expected to be 1001 for the logged-in user, read from the jpush_standin
        // preferences file.
        assertEquals("1001", RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", 0).getString("alias", null));
    }

    @Test
    public void loginGreetsAndReloadsBothFeeds() {
        openHome();
        AppTestSupport.awaitRequest(server.get(), "Topiclistnew");
        // Waiting for the logged-out feed request first means everything from index before onward
        // comes from the login.
        int before = server.get().requests().size();

        AppTestSupport.logIn();
        // A sticky post reaches subscribers even if they register after it; the nickname is what
        // the greeting dialog must show.
        EventBus.getDefault().postSticky(new LoginEvent("", "腕表控小王"));
        AppTestSupport.waitUntil(() -> HomeTestViews.dialogText().contains("腕表控小王 登录成功"));
        AppTestSupport.settle();
        Set<String> types = new HashSet<>();
        // Only requests after the login count; the set ignores repeats and order, so both feeds,
        // type 1 and 2, must reload at least once.
        for (StandInServer.Request r : server.get().requests().subList(before, server.get().requests().size())) {
            if (r.path.equals("Topiclistnew")) types.add(r.fields.get("type"));
        }
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), types);
        AppTestSupport.waitUntil(() -> server.get().lastRequest("newnoticenum") != null);
        assertTrue(AppTestSupport.preferences().getPushRegistered());
    }

    @Test
    public void subTabsAndFollowNeedsLogin() {
        openHome();
        home.tab_video.performClick();
        // tab_video maps to pager page 2 and tab_all to page 0.
        assertEquals(2, home.mViewPage.getCurrentItem());
        home.tab_all.performClick();
        assertEquals(0, home.mViewPage.getCurrentItem());

        home.tab_follow.performClick();
        // Logged out, follow starts the login screen instead, and both the pager and the checked
        // button fall back to tab_all.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, home.mViewPage.getCurrentItem());
        assertEquals(R.id.tab_all, home.mRadioGroup.getCheckedRadioButtonId());

        home.tab_news.performClick();
        // From news on page 3 the fallback is the previously checked tab, not always tab_all.
        assertEquals(3, home.mViewPage.getCurrentItem());
        home.tab_follow.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, home.mViewPage.getCurrentItem());
        assertEquals(R.id.tab_news, home.mRadioGroup.getCheckedRadioButtonId());

        AppTestSupport.logIn();
        home.tab_follow.performClick();
        // Once logged in, follow reaches its own page 1.
        assertEquals(1, home.mViewPage.getCurrentItem());
    }
}
