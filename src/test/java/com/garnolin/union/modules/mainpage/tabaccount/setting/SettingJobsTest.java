/*
 * Exercises SettingActivity, built logged in before each test with its main looper idled so its
 * first requests and rows are in place. Rows are found by a tag equal to the name passed to
 * tapRow, which idles the looper again so the click's effects have run. The tests cover the unread
 * badge, which screen each row opens, clearing search history and cached images, and the version
 * check through to download.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting;

import static com.garnolin.union.testing.AppTestSupport.clickInDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.loginregister.setpassword.SetPasswordActivity;
import com.garnolin.union.modules.mainpage.tabaccount.accountinfo.EditAccountInfoActivity;
import com.garnolin.union.modules.mainpage.tabaccount.myarticle.MyArticleListActivity;
import com.garnolin.union.modules.mainpage.tabaccount.myfavouriate.MyFavouriateActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme.ApprovalMeActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.myapprovals.MyApprovalsActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.service.ServiceActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.usersecret.UserSecretActivity;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.MessageCenterActivity;
import com.garnolin.union.modules.mainpage.tabshop.address.AddressListActivity;
import com.garnolin.union.modules.mainpage.tabshop.ordercenter.ShopOrderListActivity;
import com.garnolin.union.modules.mainpage.tabshop.quan.QuanListActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The settings hub opened by the profile's gear (TabAccountJobsTest shows the
 * gear starting it): notification badge, rows, clearing history and cache, version update.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Kept so a test can pause and resume the same screen.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity setting;

    @Before
    public void openSettings() {
        AppTestSupport.logIn();
        controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup();
        setting = controller.get();
        // Runs work posted during setup before any test taps.
        ShadowLooper.idleMainLooper();
    }

    private void tapRow(String name) {
        // findViewWithTag returns null for an unknown name, so a missing row fails here with a
        // NullPointerException.
        setting.setting_layout.findViewWithTag(name).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void badgeAndRowsOpenTheirScreens() {
        // counted again on each return to the screen (the first answer may come before the rows)
        controller.pause().resume();
        // The badge is polled because the count comes from an asynchronous request; 3 is the count
        // the test expects.
        AppTestSupport.waitUntil(() -> setting.notificationCountTextView.getVisibility() == View.VISIBLE);
        assertEquals("3", setting.notificationCountTextView.getText().toString());

        // Each pair is a row tag and the screen its tap must start; the assertion message names
        // the row that failed.
        Object[][] rows = {{"信息", MessageCenterActivity.class}, {"我赞过的", MyApprovalsActivity.class},
                {"赞过我的", ApprovalMeActivity.class}, {"我的文章", MyArticleListActivity.class},
                {"我的收藏", MyFavouriateActivity.class}, {"订单中心", ShopOrderListActivity.class},
                {"收货地址", AddressListActivity.class}, {"卡包", QuanListActivity.class},
                {"编辑主页", EditAccountInfoActivity.class}, {"更改密码", SetPasswordActivity.class},
                {"隐私权&策略", UserSecretActivity.class}, {"服务条款", ServiceActivity.class}};
        for (Object[] row : rows) {
            tapRow((String) row[0]);
            // Started intents are taken in order, so each row's intent is consumed before the next
            // tap.
            Intent next = shadowOf(setting).getNextStartedActivity();
            assertEquals((String) row[0], ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void clearSearchHistoryAndCache() throws Exception {
        // Adds one entry so clearing has something to remove; afterwards a null history and an
        // empty list are both accepted.
        AppTestSupport.preferences().addSearchHistory("劳力士");
        tapRow("清除搜索记录");
        assertEquals("已清除", AppTestSupport.latestToastText());
        assertTrue(AppTestSupport.preferences().getSearchHistory() == null
                || AppTestSupport.preferences().getSearchHistory().searchList.isEmpty());

        // A 4096-byte file in the image folder makes the cache non-empty; after the confirm it
        // must be gone and the size label must read 0 B.
        File cached = new File(FileConfig.IMAGE_LOCATION, "cached.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        tapRow("清除缓存");
        assertTrue(cached.exists()); // only after the confirm
        clickInDialog(R.id.btn_left); // "清除"
        AppTestSupport.settle();
        assertFalse(cached.exists());
        assertEquals("0 B", setting.diskCacheSizeTextView.getText().toString());
    }

    @Test
    public void versionCheckDownloadsTheUpdate() throws Exception {
        // Write permission is granted first so the download can save into the APK folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // code 1 in the Version answer is a failure, and its msg is expected as the toast.
        server.get().answer("Version", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"版本信息获取失败\",\"info\":null}}");
        tapRow("版本");
        AppTestSupport.awaitRequest(server.get(), "Version");
        assertEquals("版本信息获取失败", AppTestSupport.latestToastText());

        // A small known body, compared byte for byte with the saved file.
        byte[] apk = "PK-garnolin-2.1.0".getBytes("UTF-8");
        server.get().answerFile("files/garnolin_2.1.0.apk", apk);
        // code 0 with flag 2 and a url to the served file offers the update, and text becomes the
        // dialog body.
        server.get().answer("Version", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"发现新版本2.1.0\","
                + "\"info\":{\"flag\":\"2\",\"text\":\"修复已知问题\",\"url\":\"" + server.get().serverUrl() + "/files/garnolin_2.1.0.apk\"}}}");
        tapRow("版本");
        AppTestSupport.waitUntil(() -> "发现新版本2.1.0".equals(AppTestSupport.latestToastText()));
        // Runs pending work so the update dialog is showing before its text is read.
        AppTestSupport.settle();
        assertEquals("修复已知问题", AppTestSupport.dialogText(R.id.content));
        clickInDialog(R.id.btn_left); // "更新"
        AppTestSupport.waitUntil(() -> "下载完成".equals(AppTestSupport.latestToastText()));
        assertArrayEquals(apk, Files.readAllBytes(new File(FileConfig.APK_DOWNLOAD_LOCATION, "garnolin_2.1.0.apk").toPath()));
        // After the download the app may either ask for install permission or open the file with
        // ACTION_VIEW; both actions are accepted.
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertTrue(install.getAction(), android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(install.getAction())
                || Intent.ACTION_VIEW.equals(install.getAction()));
    }
}
