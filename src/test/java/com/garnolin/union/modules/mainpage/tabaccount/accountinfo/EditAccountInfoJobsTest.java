/*
 * Drives the profile editor from a form filled by Userinfo through to the save. open builds the
 * editor logged in and waits for Userinfo, so each test starts with a loaded form. Saving runs as
 * a chain from the title bar's 完成: Nickuseful when the nick changed, Uploadfile when a cropped
 * avatar is pending, then updateuserinfo. The tests check each request, and the toast shown
 * wherever the chain stops.
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import static com.garnolin.union.testing.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.garnolin.union.R;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.views.imageview.cropimageview.CropImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.StandInServer;

/**
 * Editing the profile (settings row "编辑主页"): the form filled from Userinfo,
 * "no change", a new nick checked (Nickuseful), a new avatar from the album through the crop
 * screen, uploaded (Uploadfile) and saved with the fields (updateuserinfo); refusals and failures
 * show their messages.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAccountInfoJobsTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Built fresh before each test by open and shared by both tests.
     */
    private EditAccountInfoActivity edit;

    @Before
    public void open() {
        AppTestSupport.logIn();
        edit = Robolectric.buildActivity(EditAccountInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditAccountInfoActivity.class)).setup().get();
        // Ensures the form load has been requested before any test reads the fields.
        AppTestSupport.awaitRequest(server.get(), "Userinfo");
    }

    @Test
    public void newNickAndAvatarAreUploadedAndSaved() throws Exception {
        assertEquals("腕表控小王", edit.nickname.getText().toString());
        assertEquals("上海", edit.region.getText().toString());
        assertEquals(R.id.rb_sex_man, edit.rg_sex.getCheckedRadioButtonId());
        assertEquals("爱表如命，收藏经典机械表", edit.summary_content.getText().toString());
        // With nothing edited, 完成 is expected to send nothing and toast 无修改.
        AppTestSupport.clickText(edit.titleBar, "完成");
        assertEquals("无修改", AppTestSupport.latestToastText());

        edit.summary_content.performClick();
        // The summary row opens PersonalSummaryActivity for a result with request code 15. The
        // test builds that screen from the same intent and hands its result back by hand.
        ShadowActivity.IntentForResult opened = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(15, opened.requestCode);
        PersonalSummaryActivity summary = Robolectric.buildActivity(PersonalSummaryActivity.class, opened.intent).setup().get();
        assertEquals("爱表如命，收藏经典机械表", summary.replay_edittext.getText().toString());
        summary.replay_edittext.setText("只收藏机械表");
        ((ViewGroup) summary.customTitleBar.getChildAt(2)).getChildAt(0).performClick();
        shadowOf(edit).receiveResult(opened.intent, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        assertEquals("只收藏机械表", edit.summary_content.getText().toString());

        // Picks the album picture for rl_icon and runs it through the crop screen; RESULT_OK means
        // a cropped avatar is waiting to be uploaded.
        assertEquals(Activity.RESULT_OK, AppTestSupport.pickThroughCrop(edit, edit.findViewById(R.id.rl_icon), AppTestSupport.picture("album.png")));
        edit.nickname.setText("表友小王");
        AppTestSupport.clickText(edit.titleBar, "完成");
        // The requests are awaited in chain order: nick check, then avatar upload, then save.
        assertEquals("表友小王", AppTestSupport.awaitRequest(server.get(), "Nickuseful").fields.get("name"));
        StandInServer.Request upload = AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        assertEquals(1, upload.files.size());
        StandInServer.Request saved = AppTestSupport.awaitRequest(server.get(), "updateuserinfo");
        assertEquals("表友小王", saved.fields.get("nick"));
        assertEquals("只收藏机械表", saved.fields.get("sign"));
        // The saved image is the URL from the upload answer: the server URL plus
        // /files/upload_1001.jpg.
        assertEquals(server.get().serverUrl() + "/files/upload_1001.jpg", saved.fields.get("image"));
        // city is left out because the region was never edited.
        assertNull(saved.fields.get("city"));
        assertEquals("资料修改成功", AppTestSupport.latestToastText());
        // A successful save returns RESULT_OK and closes the editor.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void refusalsAndFailuresShowTheirMessages() throws Exception {
        // code 1 in the Nickuseful answer refuses the nick: its msg becomes the toast and
        // updateuserinfo is never sent.
        server.get().answer("Nickuseful", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"该昵称已被使用\"}}");
        edit.nickname.setText("老钟表匠");
        AppTestSupport.clickText(edit.titleBar, "完成");
        AppTestSupport.awaitRequest(server.get(), "Nickuseful");
        assertEquals("该昵称已被使用", AppTestSupport.latestToastText());
        assertNull(server.get().lastRequest("updateuserinfo"));

        // A path to a missing file makes the crop fail; the test expects result code 204 and the
        // 图片裁剪失败 toast.
        assertEquals(204, AppTestSupport.pickThroughCrop(edit, edit.findViewById(R.id.rl_icon), Uri.fromFile(new File("/nonexistent/album.png"))));
        assertEquals("图片裁剪失败", AppTestSupport.latestToastText());

        AppTestSupport.pickThroughCrop(edit, edit.findViewById(R.id.rl_icon), AppTestSupport.picture("album.png"));
        // The nick is accepted but the upload answer's list is empty, so the chain stops at the
        // avatar path: the editor toasts and stays open.
        server.get().answer("Nickuseful", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\"}}");
        server.get().answer("Uploadfile", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[]}}");
        AppTestSupport.clickText(edit.titleBar, "完成");
        AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        assertEquals("上传头像路径失败", AppTestSupport.latestToastText());
        assertFalse(edit.isFinishing());
    }
}
