/*
 * Covers LoginActivity's ways in: phone and password login reached from the account tab, the
 * checks that stop a login before or after its request, and third-party sign-in through ShareSDK
 * that sends an unknown user to SmsVerifyActivity. Tests type and click through Steps and wait for
 * each request with awaitRequest. They then check the session stored in PreferenceDataRepository,
 * the posted LoginEvent and the next started intent. With no answer set, the login reply yields
 * uid 1001, token tok-1001 and the nickname checked on the event. Tests that need another reply
 * set it with answer() before acting.
 */
package com.garnolin.union.modules.loginregister.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.loginregister.smsverify.SmsVerifyActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sharesdk.framework.ShareSDK;
import server.StandInServer;

/** Phone and password login, third-party login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Opens the login screen directly, the way MainActivity starts it when nobody is logged in.
     */
    private static LoginActivity openLogin() {
        // as MainActivity.checkLoginStatus starts it
        return AppTestSupport.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    @Test
    public void phoneLoginFromAccountTabStoresSessionAndReturnsToMain() {
        // Events must start catching before the login, so the LoginEvent posted on success is
        // recorded.
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_account).performClick();
        LoginActivity login = Steps.follow(main, LoginActivity.class);
        // With both fields empty the button is disabled. The click below comes only after both
        // fields are filled.
        assertFalse(login.login.isEnabled());
        Steps.type(login, R.id.phonenumber, "13800138000");
        Steps.type(login, R.id.password, "abc123");
        Steps.click(login, R.id.login);

        StandInServer.Request request = AppTestSupport.awaitRequest(server.get(), "login");
        assertEquals("13800138000", request.fields.get("account"));
        assertEquals("abc123", request.fields.get("password"));
        PreferenceDataRepository prefs = AppTestSupport.preferences();
        assertTrue(prefs.getCloutLoginStatus());
        assertEquals("13800138000", prefs.getAccount());
        assertEquals("1001", prefs.getUID());
        assertEquals("tok-1001", prefs.getCloudToken());
        assertEquals("腕表控小王", events.last(LoginEvent.class).name);
        Intent back = AppTestSupport.started(login, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP returns to the existing MainActivity instead of stacking a new
        // one over the login screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesBlankFieldsServerRefusalAndNoNetwork() {
        LoginActivity login = openLogin();
        // Whitespace-only input counts as empty. The phone is checked first, and the password is
        // only checked once a phone is present.
        Steps.type(login, R.id.phonenumber, "   ");
        Steps.type(login, R.id.password, "abc123");
        Steps.click(login, R.id.login);
        assertEquals("手机号/账号不能为空", AppTestSupport.latestToastText());
        Steps.type(login, R.id.phonenumber, "13800138000");
        Steps.type(login, R.id.password, "  ");
        Steps.click(login, R.id.login);
        assertEquals("密码不能为空", AppTestSupport.latestToastText());

        // A data code of 1 is a refusal. Its msg is toasted, no session is stored and no screen is
        // started.
        server.get().answer("login", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"账号或密码错误\"}}");
        Steps.type(login, R.id.password, "wrong1");
        Steps.click(login, R.id.login);
        AppTestSupport.awaitRequest(server.get(), "login");
        assertEquals("账号或密码错误", AppTestSupport.latestToastText());
        assertFalse(AppTestSupport.preferences().getCloutLoginStatus());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The fields still hold values that reached the server in the previous step. With the
        // active network removed, only the network check can stop this click, and it does so
        // before any request.
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Steps.click(login, R.id.login);
        assertEquals("网络无法连接", AppTestSupport.latestToastText());
    }

    /**
     * Each platform button signs in through ShareSDK and sends its type and user id to
     * openplatlogin; an unknown user goes on to register with them. Going back to log in from
     * there hands them to the login screen, which sends them with the account's login.
     */
    @Test
    public void thirdPartyLoginOfUnknownUserCarriesPlatformKey() {
        // A data code of 0 with null info means openplatlogin does not know the platform account,
        // which sends the user on to register.
        server.get().answer("openplatlogin", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"info\":null}}");
        LoginActivity login = openLogin();
        // Each row holds a button id, the ShareSDK platform name, and the type code the app sends
        // for that platform.
        Object[][] platforms = {{R.id.login_weibo, "SinaWeibo", "1"}, {R.id.login_weixin, "Wechat", "2"}, {R.id.login_qq, "QQ", "3"}};
        Intent register = null;
        for (Object[] platform : platforms) {
            Steps.click(login, (Integer) platform[0]);
            // The wait also matches on type, because after the first pass an earlier openplatlogin
            // request is already recorded.
            AppTestSupport.waitUntil(() -> server.get().lastRequest("openplatlogin") != null
                    && platform[2].equals(server.get().lastRequest("openplatlogin").fields.get("type")));
            AppTestSupport.settle();
            // The key sent is the user id that ShareSDK keeps for that platform after sign-in.
            String key = ShareSDK.getPlatform((String) platform[1]).getDb().getUserId();
            assertEquals(key, server.get().lastRequest("openplatlogin").fields.get("key"));
            // Request code 16 with verify type 0 opens SmsVerifyActivity for registration. After
            // the loop, register holds the intent from the last row, QQ with type 3.
            register = Steps.startedForResult(login, SmsVerifyActivity.class, 16);
            assertEquals(0, register.getIntExtra("KEY_SMS_VERIFY_TYPE", -1));
            assertEquals(platform[2], register.getStringExtra("KEY_THIRD_TYPE"));
            assertEquals(key, register.getStringExtra("KEY_THIRD_KEY"));
        }

        SmsVerifyActivity sms = AppTestSupport.open(SmsVerifyActivity.class, register);
        // The third-party buttons are hidden on a register screen that was opened with a platform
        // key.
        assertEquals(View.GONE, sms.third_login_layout.getVisibility());
        // Going to login finishes the register screen with RESULT_OK and starts nothing itself.
        // returnResult delivers that result to the login screen, which keeps the platform type and
        // key for its next login.
        Steps.click(sms, R.id.goto_login);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        assertNull(shadowOf(sms).getNextStartedActivity());
        Steps.returnResult(sms, login, register);
        Steps.type(login, R.id.phonenumber, "13800138000");
        Steps.type(login, R.id.password, "abc123");
        Steps.click(login, R.id.login);
        StandInServer.Request request = AppTestSupport.awaitRequest(server.get(), "login");
        // The following account login carries the QQ type and key as opendtype and opendkey.
        assertEquals("3", request.fields.get("opendtype"));
        assertEquals(register.getStringExtra("KEY_THIRD_KEY"), request.fields.get("opendkey"));
    }
}
