/*
 * Exercises the reply-with-pictures screen, opened directly with a post id, comment id and comment
 * text. The first test walks the checks before sending: empty text, a partly denied permission
 * request, a picked path that does not exist, then an Uploadfile answer with an empty list that
 * stops before Replaypost. With default answers the one uploaded picture's server URL goes into
 * Replaypost and the screen finishes with RESULT_OK. The second test fills the nine-picture limit,
 * leaves through the back button's confirm dialog, and opens the screen without a post id.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.replay;

import static com.garnolin.union.testing.AppTestSupport.click;
import static com.garnolin.union.testing.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabforum.ForumSteps;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import server.StandInServer;

/**
 * The reply-with-pictures screen started by intent (nothing in the app opens
 * it): permission, album pictures, Uploadfile then Replaypost, and its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class TieZiReplayJobsTest {
    /**
     * Grant results are matched by position, so at the permission step CAMERA is granted and
     * READ_EXTERNAL_STORAGE denied.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private TieZiReplayActivity reply;

    /**
     * Each call opens a fresh screen and stores it in reply, which every helper then acts on.
     */
    private TieZiReplayActivity openReply(String pid) {
        return reply = open(TieZiReplayActivity.class, new Intent(app, TieZiReplayActivity.class)
                .putExtra("KEY_TIEZI_DETAIL", pid).putExtra("KEY_COMMENT_ID", "88").putExtra("KEY_COMMENT_TEXT", "绿水鬼和黑水鬼怎么选？"));
    }

    /** Picks paths from the album; returns what the picker was asked for. */
    private ShadowActivity.IntentForResult pickFromAlbum(String... paths) {
        // Tapping add shows a dialog; its album entry starts the picker for result.
        click(reply.findViewById(R.id.pick_pic_imageview));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pick_album));
        ShadowActivity.IntentForResult picker = shadowOf(reply).getNextStartedActivityForResult();
        // No picker is started once the limit is reached; then nothing is delivered and null is
        // returned.
        if (picker != null) {
            shadowOf(reply).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("KEY_SELECTED_IMAGES", new ArrayList<>(Arrays.asList(paths))));
        }
        return picker;
    }

    private String send() {
        click(AppTestSupport.titleAction(reply.customTitleBar));
        return AppTestSupport.latestToastText();
    }

    /**
     * Writes four bytes into the cache directory so that the returned path exists on disk.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getPath();
    }

    @Test
    public void replyWithPicturesAndItsMessages() throws Exception {
        AppTestSupport.logIn();
        openReply("7001");
        assertEquals("绿水鬼和黑水鬼怎么选？", reply.comment_textview.getText().toString());
        // Empty reply text is refused before any picture or upload check.
        assertEquals("评论不能为空", send());

        click(reply.findViewById(R.id.pick_pic_imageview));
        // Without granted permissions the tap starts the RxPermissions request instead of the
        // dialog; the answer is handed to that library's headless fragment.
        ShadowActivity.IntentForResult asked = shadowOf(reply).getNextStartedActivityForResult();
        ((android.app.Fragment) reply.getFragmentManager().findFragmentByTag("RxPermissionsFragment")).onRequestPermissionsResult(
                asked.requestCode, ASKED, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals("权限被禁用，请在权限管理中修改", AppTestSupport.latestToastText());

        // With both permissions granted the add view goes straight to the album dialog.
        shadowOf(app).grantPermissions(ASKED);
        // With no pictures held, the picker is asked for up to 9; one existing and one missing
        // path are delivered.
        assertEquals(9, pickFromAlbum(picture("a.jpg"), "/nowhere/b.jpg").intent.getIntExtra(ImageSelectorActivity.KEY_MAX, 0));
        assertEquals(2, reply.sampleAdapter.getData().size());
        reply.replay_edittext.setText("我选黑水鬼，更耐看");
        // The missing path is refused locally, so no upload is sent.
        assertEquals("上传文件不存在", send());
        assertNull(server.get().lastRequest("Uploadfile"));
        // Deleting row 1 drops the missing picture and leaves the existing one.
        AppTestSupport.row(reply.mRecyclerView, 1).findViewById(R.id.imageview_delete).performClick();
        assertEquals(1, reply.imageFileList.size());

        // An Uploadfile answer with an empty list counts as a failed upload, so no Replaypost
        // follows.
        server.get().answer("Uploadfile", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[]}}");
        send();
        AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        assertEquals("上传图片失败", AppTestSupport.latestToastText());
        assertNull(server.get().lastRequest("Replaypost"));

        // Clearing answers restores the default upload result; clearing requests lets awaitRequest
        // see only the new ones.
        server.get().clearAnswers();
        server.get().clearRequests();
        send();
        StandInServer.Request upload = AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        assertEquals("4", upload.fields.get("type"));
        assertEquals(1, upload.files.size());
        StandInServer.Request sent = AppTestSupport.awaitRequest(server.get(), "Replaypost");
        assertEquals("7001", sent.fields.get("pid"));
        assertEquals("88", sent.fields.get("cid"));
        assertEquals("我选黑水鬼，更耐看", sent.fields.get("text"));
        // The image field is a JSON array of the URLs Uploadfile returned, here one URL under the
        // server's address.
        assertEquals("[\"" + server.get().serverUrl() + "/files/upload_1001.jpg\"]", sent.fields.get("image"));
        assertEquals("回复成功", AppTestSupport.latestToastText());
        assertTrue(reply.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
    }

    @Test
    public void atMostNinePicturesLeavingAndMissingPost() throws Exception {
        shadowOf(app).grantPermissions(ASKED);
        openReply("7001");
        // Nine copies of one path reach the limit, so the next tap on add starts no picker and
        // shows the limit toast.
        String[] nine = new String[9];
        Arrays.fill(nine, picture("a.jpg"));
        pickFromAlbum(nine);
        assertNull(pickFromAlbum());
        assertEquals("最多添加9张照片", AppTestSupport.latestToastText());

        // Child 0 of the title bar is the back control, which asks before leaving.
        click(reply.customTitleBar.getChildAt(0));
        assertEquals("是否放弃编辑？", AppTestSupport.dialogText(R.id.content));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left)); // "退出编辑"
        assertTrue(reply.isFinishing());

        // A null post id is refused and the screen finishes.
        openReply(null);
        assertEquals("帖子id为空", AppTestSupport.latestToastText());
        assertTrue(reply.isFinishing());
    }
}
