/*
 * Tests the password screens. The forgot path runs from LoginActivity through
 * GetBackPasswordActivity to SetPasswordActivity in reset mode. The change path opens
 * SetPasswordActivity with KEY_SMS_VERIFY_TYPE 2. A third test covers the input and server checks
 * that stop both. In the forgot path, the account and code entered on the get-back screen travel
 * to the reset screen and are sent with the new password to Findpwd. In change mode, the logged-in
 * uid goes to Updatepwd with the old and new passwords. On success both show a dialog whose
 * confirm button starts LoginActivity.
 */
package com.garnolin.union.modules.loginregister.setpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.garnolin.union.R;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.loginregister.getbackpassword.GetBackPasswordActivity;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Forgot password (code, reset) and change password from settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Type 2 is the change mode, which shows the old-password row. The forgot path reaches the
     * same activity without that row.
     */
    private static Intent changePasswordIntent() {
        // as SettingActivity opens it for "更改密码"
        return new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("KEY_SMS_VERIFY_TYPE", 2);
    }

    @Test
    public void forgotPasswordResetsItAndReturnsToLogin() {
        LoginActivity login = AppTestSupport.open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Steps.click(login, R.id.forgetpassword);
        GetBackPasswordActivity getBack = Steps.follow(login, GetBackPasswordActivity.class);
        Steps.type(getBack, R.id.phonenumber, "13800138000");
        Steps.click(getBack, R.id.btnGetCode);
        // Sendcode2 is sent with type 1 when a code is asked for from the forgot-password screen.
        StandInServer.Request sendcode = AppTestSupport.awaitRequest(server.get(), "Sendcode2");
        assertEquals("13800138000", sendcode.fields.get("account"));
        assertEquals("1", sendcode.fields.get("type"));
        // Once a code is sent, the button is disabled and counts down from 60 seconds.
        assertEquals("60 秒后再获取", getBack.btnGetCode.getText().toString());
        assertFalse(getBack.btnGetCode.isEnabled());
        Steps.type(getBack, R.id.verfyCode, "1234");
        Steps.click(getBack, R.id.submit);
        // The code is checked with verificationcode before the reset screen is started.
        assertEquals("1234", AppTestSupport.awaitRequest(server.get(), "verificationcode").fields.get("code"));

        SetPasswordActivity reset = Steps.follow(getBack, SetPasswordActivity.class);
        // In reset mode the title changes and the old-password row is hidden, because the verified
        // code is sent in its place.
        assertEquals("找回密码", reset.tv_title.getText().toString());
        assertEquals(View.GONE, reset.layout_old_password.getVisibility());
        Steps.type(reset, R.id.edit_password, "new123");
        Steps.type(reset, R.id.edit_confirm_password, "new123");
        Steps.click(reset, R.id.submit);
        // Findpwd gets the account and code from the previous screen together with the new
        // password.
        StandInServer.Request findpwd = AppTestSupport.awaitRequest(server.get(), "Findpwd");
        assertEquals("13800138000", findpwd.fields.get("account"));
        assertEquals("1234", findpwd.fields.get("code"));
        assertEquals("new123", findpwd.fields.get("newpwd"));
        assertEquals("密码重置成功", AppTestSupport.latestToastText());
        // The success dialog's confirm button starts LoginActivity with CLEAR_TOP, which drops the
        // password screens above it.
        AppTestSupport.clickInDialog(R.id.btn_submit);
        assertTrue((AppTestSupport.started(reset, LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void changePasswordFromSettingsSendsOldAndNew() {
        AppTestSupport.logIn();
        SetPasswordActivity change = AppTestSupport.open(SetPasswordActivity.class, changePasswordIntent());
        assertEquals(View.VISIBLE, change.layout_old_password.getVisibility());
        Steps.type(change, R.id.edit_old_password, "old123");
        Steps.type(change, R.id.edit_password, "new123");
        Steps.type(change, R.id.edit_confirm_password, "new123");
        Steps.click(change, R.id.submit);
        StandInServer.Request request = AppTestSupport.awaitRequest(server.get(), "Updatepwd");
        assertEquals("1001", request.fields.get("uid"));
        assertEquals("old123", request.fields.get("oldpwd"));
        assertEquals("new123", request.fields.get("newpwd"));
        assertEquals("密码修改成功", AppTestSupport.latestToastText());
        AppTestSupport.clickInDialog(R.id.btn_submit);
        AppTestSupport.started(change, LoginActivity.class);
    }

    @Test
    public void passwordScreensRefuseBadInputAndServerRefusal() {
        AppTestSupport.logIn();
        SetPasswordActivity change = AppTestSupport.open(SetPasswordActivity.class, changePasswordIntent());
        // Each row holds old, new and confirm input plus the toast expected. Fields before the one
        // under test are filled validly, so each row trips only its own check.
        String[][] inputs = {{" ", "new123", "new123", "旧密码不能为空"}, {"old123", " ", " ", "新密码不能为空"},
                {"old123", "new123", "new124", "2次新密码输入不一致"}};
        for (String[] input : inputs) {
            Steps.type(change, R.id.edit_old_password, input[0]);
            Steps.type(change, R.id.edit_password, input[1]);
            Steps.type(change, R.id.edit_confirm_password, input[2]);
            Steps.click(change, R.id.submit);
            assertEquals(input[3], AppTestSupport.latestToastText());
        }
        server.get().answer("Updatepwd", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"旧密码错误\"}}");
        // The fields keep the last row's values, so fixing the confirmation alone makes the input
        // valid and lets it reach the server.
        Steps.type(change, R.id.edit_confirm_password, "new123");
        Steps.click(change, R.id.submit);
        AppTestSupport.awaitRequest(server.get(), "Updatepwd");
        assertEquals("旧密码错误", AppTestSupport.latestToastText());
        // A refused change toasts the server's msg and starts no screen.
        assertNull(shadowOf(change).getNextStartedActivity());

        GetBackPasswordActivity getBack = AppTestSupport.open(GetBackPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetBackPasswordActivity.class).putExtra("KEY_SMS_VERIFY_TYPE", 1));
        // Opened with type 1, the get-back screen comes up with a phone number already filled in.
        assertEquals("13800000000", getBack.phonenumber.getText().toString());
        Steps.type(getBack, R.id.verfyCode, " ");
        Steps.click(getBack, R.id.submit);
        assertEquals("验证码为空", AppTestSupport.latestToastText());
        // A number starting with 2 is refused before any request. So even after settle, no
        // Sendcode2 request is recorded.
        Steps.type(getBack, R.id.phonenumber, "23800138000");
        Steps.click(getBack, R.id.btnGetCode);
        assertEquals("非法手机号码", AppTestSupport.latestToastText());
        AppTestSupport.settle();
        assertNull(server.get().lastRequest("Sendcode2"));
    }
}
