/*
 * Walks the registration screens through Steps and AppTestSupport, checking the request each
 * screen sends. registerFrom is the shared path: phone number, Sendcode, code entry,
 * verificationcode, password, profile, Nickuseful and finally regist. The first two tests differ
 * only in where that path starts: from the login screen, or from an intent carrying a third-party
 * type and key. The third test opens each screen directly and checks that invalid input is stopped
 * before any request is sent.
 */
package com.garnolin.union.modules.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.loginregister.register.RegisterActivity;
import com.garnolin.union.modules.loginregister.register.RegisterRequestItem;
import com.garnolin.union.modules.loginregister.smsverify.SmsInputAndVerifyActivity;
import com.garnolin.union.modules.loginregister.smsverify.SmsVerifyActivity;
import com.garnolin.union.modules.loginregister.userinfo.UserInfoActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Register (SMS code, code entry, password, profile) ends logged in; a third-party login's
 * unknown platform user registers with the platform's type and key.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** From the phone number screen through code, password and profile; returns the regist request. */
    private StandInServer.Request registerFrom(SmsVerifyActivity sms) {
        // The agreement box is checked before tapping; otherwise the tap only shows the agreement
        // toast, as the third test shows.
        Steps.type(sms, R.id.phonenumber, "13800138000");
        sms.protocal_checkbox.setChecked(true);
        Steps.click(sms, R.id.btn_getVerifyCode);
        // Waits for the Sendcode request; its account field is the number typed above.
        assertEquals("13800138000", AppTestSupport.awaitRequest(server.get(), "Sendcode").fields.get("account"));
        // follow checks the class of the started activity and opens it with that same intent, so
        // its extras carry over.
        SmsInputAndVerifyActivity input = Steps.follow(sms, SmsInputAndVerifyActivity.class);
        // The resend button starts a 60-second countdown and stays disabled meanwhile.
        assertEquals("重新发送(60s)", input.tv_resend.getText().toString());
        assertFalse(input.tv_resend.isEnabled());
        // The code is committed through an input connection, the way a keyboard would, and no
        // button is tapped; entering the four digits alone must send verificationcode.
        input.verifyCode.onCreateInputConnection(new EditorInfo()).commitText("1234", 1);
        assertEquals("1234", AppTestSupport.awaitRequest(server.get(), "verificationcode").fields.get("code"));
        RegisterActivity register = Steps.follow(input, RegisterActivity.class);
        Steps.type(register, R.id.password, "abc123");
        Steps.type(register, R.id.password_2, "abc123");
        Steps.click(register, R.id.register);
        UserInfoActivity info = Steps.follow(register, UserInfoActivity.class);
        Steps.type(info, R.id.name, "新表友");
        Steps.type(info, R.id.post, "工程师");
        Steps.type(info, R.id.city, "杭州");
        // radiobtn_man is what produces sex "1" in the regist request.
        info.radio_group.check(R.id.radiobtn_man);
        Steps.click(info, R.id.next);
        // Nickuseful is checked first; regist is awaited only after it.
        assertEquals("新表友", AppTestSupport.awaitRequest(server.get(), "Nickuseful").fields.get("name"));
        return AppTestSupport.awaitRequest(server.get(), "regist");
    }

    @Test
    public void registerFromLoginScreenEndsLoggedIn() {
        // Catching starts here, so the LoginEvent sent once registration finishes is recorded.
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        LoginActivity login = AppTestSupport.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Steps.click(login, R.id.register);
        StandInServer.Request regist = registerFrom(Steps.follow(login, SmsVerifyActivity.class));
        assertEquals("13800138000", regist.fields.get("account"));
        assertEquals("abc123", regist.fields.get("password"));
        assertEquals("1234", regist.fields.get("code"));
        assertEquals("1", regist.fields.get("sex"));
        assertEquals("工程师", regist.fields.get("post"));
        assertEquals("杭州", regist.fields.get("city"));
        // Starting from the login screen carries no third-party type, so opendtype must be absent.
        assertFalse(regist.fields.containsKey("opendtype"));

        assertEquals("注册成功", AppTestSupport.latestToastText());
        // Login state is checked only after the dialog's btn_submit is tapped.
        AppTestSupport.clickInDialog(R.id.btn_submit);
        PreferenceDataRepository prefs = AppTestSupport.preferences();
        assertTrue(prefs.getCloutLoginStatus());
        assertEquals("1002", prefs.getUID());
        assertEquals("tok-1002", prefs.getCloudToken());
        assertEquals("新表友", events.last(LoginEvent.class).name);
        // The flow must end with MainActivity started from the login screen.
        AppTestSupport.started(login, MainActivity.class);
    }

    @Test
    public void unknownPlatformUserRegistersWithPlatformKey() {
        // as LoginPresenter.doThirdLogin opens it for an unknown WeChat user
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class)
                .putExtra("KEY_SMS_VERIFY_TYPE", 0).putExtra("KEY_THIRD_TYPE", "2").putExtra("KEY_THIRD_KEY", "wx-openid-42");
        // The KEY_THIRD_TYPE and KEY_THIRD_KEY extras must come back as opendtype and opendkey in
        // regist.
        StandInServer.Request regist = registerFrom(AppTestSupport.open(SmsVerifyActivity.class, intent));
        assertEquals("2", regist.fields.get("opendtype"));
        assertEquals("wx-openid-42", regist.fields.get("opendkey"));
    }

    @Test
    public void registrationRefusesBadInput() {
        SmsVerifyActivity sms = AppTestSupport.open(SmsVerifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class)
                .putExtra("KEY_SMS_VERIFY_TYPE", 0));
        Steps.type(sms, R.id.phonenumber, "13800138000");
        // The box is still unchecked, so the agreement toast appears first.
        Steps.click(sms, R.id.btn_getVerifyCode);
        assertEquals("请阅读并同意服务协议", AppTestSupport.latestToastText());
        sms.protocal_checkbox.setChecked(true);
        // A number starting with 2 is refused even with the box checked.
        Steps.type(sms, R.id.phonenumber, "23800138000");
        Steps.click(sms, R.id.btn_getVerifyCode);
        assertEquals("非法手机号码", AppTestSupport.latestToastText());
        // Lets pending work finish, so the null check proves that neither tap sent Sendcode.
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Sendcode"));

        // as SmsInputAndVerifyActivity opens it
        RegisterActivity register = AppTestSupport.open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("KEY_PHONENUMBER", "13800138000").putExtra("KEY_SMS_VERIFY_CODE", "1234"));
        Steps.type(register, R.id.password, "abc123");
        // A single space counts as an empty second password.
        Steps.type(register, R.id.password_2, " ");
        Steps.click(register, R.id.register);
        assertEquals("请输入密码", AppTestSupport.latestToastText());
        Steps.type(register, R.id.password_2, "abc124");
        Steps.click(register, R.id.register);
        assertEquals("2次密码输入不一致", AppTestSupport.latestToastText());
        // Neither refusal may start another screen.
        assertNull(shadowOf(register).getNextStartedActivity());

        UserInfoActivity info = AppTestSupport.open(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("registerRequestItem", new RegisterRequestItem()));
        // 0 means the first tap has nothing typed. Each later pass fills one more field, so
        // message i names the first field still missing; gender comes last, because no radio
        // button has been checked yet.
        int[] filled = {0, R.id.name, R.id.post, R.id.city};
        String[] messages = {"昵称不能为空", "职业不能为空", "所在地不能为空", "请选择性别"};
        for (int i = 0; i < filled.length; i++) {
            if (filled[i] != 0) {
                Steps.type(info, filled[i], "测试");
            }
            Steps.click(info, R.id.next);
            assertEquals(messages[i], AppTestSupport.latestToastText());
        }
        // A Nickuseful answer with code "1" and a message; the screen must show that message and
        // never send regist.
        server.get().answer("Nickuseful", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"昵称已被占用\"}}");
        info.radio_group.check(R.id.radiobtn_female);
        Steps.click(info, R.id.next);
        AppTestSupport.awaitRequest(server.get(), "Nickuseful");
        assertEquals("昵称已被占用", AppTestSupport.latestToastText());
        assertNull(server.get().lastRequest("regist"));
    }
}
