/*
 * Follows a login whose reply has an empty account through the bind-phone chain. LoginActivity
 * starts SmsVerifyActivity in bind mode. That screen sends a code and starts
 * SmsInputAndVerifyActivity, which binds the number through Usermobile and starts
 * InterestChooseActivity. Each screen is opened from the intent its caller started. Results are
 * then passed back in reverse order, after which the login screen posts LoginEvent and returns to
 * MainActivity.
 */
package com.garnolin.union.modules.loginregister.smsverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.garnolin.union.R;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.loginregister.interest.InterestChooseActivity;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** An account without a phone binds one (mode 3), chooses interests, ends at the main screen. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void accountWithoutPhoneBindsOneThenInterestsAndReturnsToMain() {
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        // The empty account in info is what leads to the bind screen here instead of the main
        // screen. uid 1003 and token tok-1003 let later checks tell this reply's values apart.
        server.get().answer("login", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"登录成功\","
                + "\"info\":{\"account\":\"\",\"uid\":\"1003\",\"nick\":\"老表友\",\"face\":\"\",\"token\":\"tok-1003\"}}}");
        LoginActivity login = AppTestSupport.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Steps.type(login, R.id.phonenumber, "laobiaoyou");
        Steps.type(login, R.id.password, "abc123");
        Steps.click(login, R.id.login);
        AppTestSupport.awaitRequest(server.get(), "login");

        // Request code 16 starts this screen, and also the code input screen it starts next.
        Intent bind = Steps.startedForResult(login, SmsVerifyActivity.class, 16);
        SmsVerifyActivity sms = AppTestSupport.open(SmsVerifyActivity.class, bind);
        assertEquals("欢迎老用户回家！请绑定手机号", sms.tv_tips.getText().toString());
        assertEquals(View.GONE, sms.register_bottom_layout.getVisibility());
        Steps.type(sms, R.id.phonenumber, "13900139000");
        Steps.click(sms, R.id.btn_getVerifyCode);
        AppTestSupport.awaitRequest(server.get(), "Sendcode");

        Intent code = Steps.startedForResult(sms, SmsInputAndVerifyActivity.class, 16);
        SmsInputAndVerifyActivity input = AppTestSupport.open(SmsInputAndVerifyActivity.class, code);
        // The digits are committed through an input connection, as a keyboard would. Entering four
        // digits alone sends the bind request, with no submit click.
        input.verifyCode.onCreateInputConnection(new EditorInfo()).commitText("5678", 1);
        StandInServer.Request usermobile = AppTestSupport.awaitRequest(server.get(), "Usermobile");
        assertEquals("1003", usermobile.fields.get("uid"));
        assertEquals("13900139000", usermobile.fields.get("mobile"));
        assertEquals("5678", usermobile.fields.get("code"));
        // Binding sends the code with Usermobile itself, so no separate verificationcode request
        // is made.
        assertNull(server.get().lastRequest("verificationcode"));

        Intent interests = Steps.startedForResult(input, InterestChooseActivity.class, 17);
        assertEquals(2, interests.getIntExtra("interestType", -1));
        InterestChooseActivity interest = AppTestSupport.open(InterestChooseActivity.class, interests);
        AppTestSupport.clickText(interest.customTitleBar, "完成");
        AppTestSupport.awaitRequest(server.get(), "Userinterestset");

        // Results go back innermost first, each to the screen that started it, using the intent it
        // was started with. The login screen posts the event and starts MainActivity only after
        // the last one.
        Steps.returnResult(interest, input, interests);
        Steps.returnResult(input, sms, code);
        Steps.returnResult(sms, login, bind);
        assertEquals("老表友", events.last(LoginEvent.class).name);
        assertTrue((AppTestSupport.started(login, MainActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The token from this login reply is the one kept in preferences.
        assertEquals("tok-1003", AppTestSupport.preferences().getCloudToken());
    }
}
