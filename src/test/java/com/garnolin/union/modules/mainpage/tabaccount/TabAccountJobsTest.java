/*
 * Covers the account tab inside MainActivity, the same fragment hosted by OtherAccountActivity for
 * another user, and two ways a session ends. openAccountTab logs in, opens the main screen,
 * switches to page 4 and waits for the fragment's account info; tests then read the fragment's
 * views and the server's recorded requests. Server answers are changed before the action that
 * triggers the next Userinfo reload, so that reload returns the changed profile.
 * assertLoggedOutAndBackHome is the shared end check for both logout paths.
 */
package com.garnolin.union.modules.mainpage.tabaccount;

import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static com.garnolin.union.testing.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.R;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabaccount.followingfollower.MyFollowingActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.SettingActivity;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.MessageCenterActivity;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.messagedetail.ShortMessageDetailActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The "我的" tab (own profile), another user's profile with follow and
 * message, and logout returning the app to its logged-out state.
 */
@RunWith(RobolectricTestRunner.class)
public class TabAccountJobsTest {
    /**
     * Userinfo answer for user 2002 with flag left as %s. String.format fills 0 before following
     * and 1 after, and the message button is expected only with 1.
     */
    static final String OTHER_USER = "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":{"
            + "\"uid\":\"2002\",\"nick\":\"老钟表匠\",\"face\":\"\",\"thumb\":\"\",\"sex\":\"0\",\"city\":\"\",\"post\":\"制表师\","
            + "\"interest\":\"古董表\",\"lflag\":\"0\",\"flag\":\"%s\",\"vnum\":\"88\",\"friends\":\"10\",\"newsnum\":\"0\",\"credit\":\"300\"}}}";

    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Index 4 of mFragmentList is the account tab. Waiting on mAccountInfo ensures the Userinfo
     * answer is bound before any view is read.
     */
    private MainActivity openAccountTab() {
        AppTestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tab_account.performClick();
        TabAccountFragment tab = (TabAccountFragment) main.mFragmentList.get(4);
        AppTestSupport.waitUntil(() -> tab.mAccountInfo != null);
        return main;
    }

    @Test
    public void ownProfileTab() {
        MainActivity main = openAccountTab();
        TabAccountFragment tab = (TabAccountFragment) main.mFragmentList.get(4);
        assertEquals(4, main.mViewPage.getCurrentItem());
        assertEquals("1001", server.get().lastRequest("Userinfo").fields.get("tid"));
        assertEquals("腕表控小王", tab.user_name.getText().toString());
        assertEquals("上海", tab.tv_address.getText().toString());
        assertEquals("男", tab.tv_sex.getText().toString());
        assertEquals("设计师", tab.tv_profession.getText().toString());
        assertEquals("36", tab.fans_count.getText().toString());
        assertEquals(View.VISIBLE, tab.iv_user_authed.getVisibility());
        assertEquals(View.GONE, tab.iv_title_left.getVisibility());
        assertEquals("1001", AppTestSupport.awaitRequest(server.get(), "Mytopiclist").fields.get("uid"));

        // Counts Userinfo requests before posting the event so the wait proves the LoginEvent made
        // the tab reload; for example, 1 before means a second request must arrive.
        int before = server.get().requests("Userinfo").size();
        EventBus.getDefault().post(new LoginEvent("", "腕表控小王"));
        AppTestSupport.waitUntil(() -> server.get().requests("Userinfo").size() > before);

        // Each header control must start its own screen from main.
        tab.fans_layout.performClick();
        started(main, MyFollowingActivity.class);
        tab.iv_title_right.performClick();
        started(main, SettingActivity.class);
        tab.unread_message_layout.performClick();
        started(main, MessageCenterActivity.class);
    }

    @Test
    public void otherProfileFollowThenMessage() {
        AppTestSupport.logIn();
        // Set before the activity is built, because the profile loads during setup.
        server.get().answer("Userinfo", String.format(OTHER_USER, "0"));
        // The uid goes in as a String extra under KEY_ACCOUNT_USER_INFO and is expected back as
        // tid in the Userinfo request.
        OtherAccountActivity other = Robolectric.buildActivity(OtherAccountActivity.class,
                new Intent().putExtra("KEY_ACCOUNT_USER_INFO", "2002")).setup().get();
        TabAccountFragment tab = (TabAccountFragment) other.getSupportFragmentManager().getFragments().get(0);
        AppTestSupport.waitUntil(() -> tab.mAccountInfo != null);
        assertEquals("2002", server.get().lastRequest("Userinfo").fields.get("tid"));
        assertEquals("老钟表匠", tab.user_name.getText().toString());
        // For another user the back arrow shows and the settings gear is hidden; the message
        // button stays hidden while flag is 0.
        assertEquals(View.VISIBLE, tab.iv_title_left.getVisibility());
        assertEquals(View.GONE, tab.iv_title_right.getVisibility());
        assertEquals(View.GONE, tab.iv_send_msg.getVisibility());

        // Switched first so the reload that follows the follow returns flag 1.
        server.get().answer("Userinfo", String.format(OTHER_USER, "1"));
        tab.iv_followOrUnfolow.performClick();
        // The follow tap opens a confirm dialog, and only after btn_right is Follow sent with id
        // 2002 and type 1.
        clickInDialog(R.id.btn_right);
        assertFollow(server, "2002", "1");
        assertEquals("关注成功", AppTestSupport.latestToastText());
        // The message button appears only after the reloaded profile arrives, so it is polled.
        AppTestSupport.waitUntil(() -> tab.iv_send_msg.getVisibility() == View.VISIBLE);

        tab.iv_send_msg.performClick();
        Intent chat = started(other, ShortMessageDetailActivity.class);
        assertEquals("2002", chat.getStringExtra("KEY_TARGET_USER_ID"));
        assertEquals("老钟表匠", chat.getStringExtra("KEY_TARGET_USER_NAME"));
    }

    /**
     * Shared with the following-list test: waits for the next Follow request and checks the target
     * id and the type field, which these tests pass as 1 when following.
     */
    public static void assertFollow(StandInServerRule server, String id, String type) {
        StandInServer.Request follow = AppTestSupport.awaitRequest(server.get(), "Follow");
        assertEquals(id, follow.fields.get("id"));
        assertEquals(type, follow.fields.get("type"));
    }

    @Test
    public void otherProfileWithoutUidIsRefused() {
        AppTestSupport.logIn();
        // With no KEY_ACCOUNT_USER_INFO extra, the screen is expected to toast uid为空 and finish
        // during setup.
        OtherAccountActivity other = Robolectric.buildActivity(OtherAccountActivity.class, new Intent()).setup().get();
        assertEquals("uid为空", AppTestSupport.latestToastText());
        assertTrue(other.isFinishing());
    }

    @Test
    public void logoutFromSettingsEndsSession() {
        MainActivity main = openAccountTab();
        ((TabAccountFragment) main.mFragmentList.get(4)).iv_title_right.performClick();
        // The intent the gear started is reused to build the settings screen, so logout runs on
        // exactly what the tab opened.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(main, SettingActivity.class)).setup().get();

        setting.findViewById(R.id.btn_logout).performClick();
        clickInDialog(R.id.btn_left); // "确定"
        // Lets the work queued by the dialog click run before the session state is checked.
        AppTestSupport.settle();
        assertLoggedOutAndBackHome(main);
    }

    @Test
    public void serverStatus4EndsSession() {
        MainActivity main = openAccountTab();
        // Status 4 with a message ends the session: the test expects that message as the toast and
        // the stored login cleared.
        server.get().answer("Userinfo", "{\"status\":\"4\",\"message\":\"账号已在其他设备登录\",\"data\":null}");
        // A LoginEvent makes the tab reload Userinfo, which is how the status 4 answer gets read.
        EventBus.getDefault().post(new LoginEvent("", ""));
        // The login flag is polled because clearing happens only after the answer arrives.
        AppTestSupport.waitUntil(() -> !AppTestSupport.preferences().getCloutLoginStatus());
        assertEquals("账号已在其他设备登录", AppTestSupport.latestToastText());
        assertLoggedOutAndBackHome(main);
    }

    /**
     * The login flag must be false, the uid empty, and main must restart itself with
     * FLAG_ACTIVITY_CLEAR_TOP. Handing that intent to onNewIntent must return the pager to page 0.
     * Tapping the account tab while logged out must open LoginActivity and leave the pager on 0
     * instead of page 4.
     */
    private void assertLoggedOutAndBackHome(MainActivity main) {
        assertFalse(AppTestSupport.preferences().getCloutLoginStatus());
        assertTrue(StringUtils.isNull(AppTestSupport.preferences().getUID()));
        Intent home = started(main, MainActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        main.onNewIntent(home);
        assertEquals(0, main.mViewPage.getCurrentItem());
        main.tab_account.performClick();
        started(main, LoginActivity.class);
        assertEquals(0, main.mViewPage.getCurrentItem());
    }
}
