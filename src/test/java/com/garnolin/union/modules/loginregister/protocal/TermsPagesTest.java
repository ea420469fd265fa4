/*
 * Checks the URL each terms or privacy screen loads into its WebView. These are the service terms
 * and privacy policy linked from the register screen, and the service page opened from settings.
 * Each screen is opened the way the app opens it, and Robolectric's WebView shadow reports the
 * last URL given to loadUrl.
 */
package com.garnolin.union.modules.loginregister.protocal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnolin.union.R;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.loginregister.smsverify.SmsVerifyActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.service.ServiceActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.usersecret.UserSecretActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The terms and privacy pages ask their WebView for their pages. */
@RunWith(RobolectricTestRunner.class)
public class TermsPagesTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void termsAndPrivacyPagesLoadTheirUrls() {
        // Verify type 0 opens the register mode, which carries the terms and privacy links.
        SmsVerifyActivity sms = AppTestSupport.open(SmsVerifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class).putExtra("KEY_SMS_VERIFY_TYPE", 0));
        Steps.click(sms, R.id.protocal_textview);
        // The terms link opens ProtocalActivity, whose host differs from the one the privacy and
        // settings service pages use.
        ProtocalActivity terms = Steps.follow(sms, ProtocalActivity.class);
        assertEquals("http://app.timeservice.example/home_index/appservice", shadowOf(terms.mWebView).getLastLoadedUrl());
        Steps.click(sms, R.id.secret_rules_textview);
        UserSecretActivity privacy = Steps.follow(sms, UserSecretActivity.class);
        assertEquals("http://app.example/home_index/zhengce", shadowOf(privacy.mWebView).getLastLoadedUrl());
        // as SettingActivity opens it for "服务条款"
        ServiceActivity service = AppTestSupport.open(ServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ServiceActivity.class));
        assertEquals("http://app.example/home_index/service", shadowOf(service.mWebView).getLastLoadedUrl());
    }
}
