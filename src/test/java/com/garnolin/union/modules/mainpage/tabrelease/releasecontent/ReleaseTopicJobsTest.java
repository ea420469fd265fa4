/*
 * Drives the topic screen as the photo editor or the video recorder opens it, with media passed as
 * intent extras and a preset tag. Photos go through Uploadfile and then createtopic. A video first
 * asks uploadtoken for a token, sends the file to the qiniu endpoint, and then calls createtopic
 * with the stored key. Success posts RefreshTopicsEvent and returns to MainActivity. The tests
 * also cover local refusals and server refusals that keep the screen open. The shared setup logs
 * in as uid 1001 and writes two real photo files for each test.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasecontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.event.RefreshTopicsEvent;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabrelease.ReleaseSteps;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.ImageEditActivity;
import com.garnolin.union.modules.mainpage.tabrelease.keywords.ChooseKeywordsActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.previewlibrary.GPreviewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * Publishing a topic ("上传动态") with the photos editing saved or the
 * video capture recorded: text, keywords, place, Uploadfile then createtopic, or uploadtoken,
 * Qiniu (pointed at the stand-in) then createtopic; back to the home feed; its refusals and
 * failures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReleaseSteps.ShanghaiGeocoder.class)
public class ReleaseTopicJobsTest {
    /**
     * Requests and canned answers live on this rule's server and persist across steps within one
     * test until cleared.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    private String photoA;
    private String photoB;

    @Before
    public void phone() throws Exception {
        ReleaseSteps.setUp();
        AppTestSupport.logIn();
        // The files are real and have the given pixel sizes, because the screen refuses to upload
        // paths that do not exist.
        photoA = ReleaseSteps.photoFile("a.jpg", 400, 300);
        photoB = ReleaseSteps.photoFile("b.jpg", 300, 300);
    }

    /** As ImageEditActivity opens it after saving, or CameraVideoActivity after recording. */
    private ReleaseContentActivity open(String key, Object media) {
        // The tag extra becomes the first keyword chip. The media arrives either as a path list or
        // as a single video path, depending on the key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseContentActivity.class).putExtra("tag", "潜航者");
        if (media instanceof ArrayList) {
            intent.putStringArrayListExtra(key, (ArrayList<String>) media);
        } else {
            intent.putExtra(key, (String) media);
        }
        return AppTestSupport.open(ReleaseContentActivity.class, intent);
    }

    private static String chip(ReleaseContentActivity release, int index) {
        return ((TextView) release.keywords_layout.getChildAt(index).findViewById(R.id.keyword_name_textview)).getText().toString();
    }

    /**
     * Image cells are found by the slot index stored under R.id.tag_1 rather than by child
     * position. This works whatever else the layout holds and after cells are reordered. A slot
     * with no cell fails the test.
     */
    private static View image(ReleaseContentActivity release, int slot) {
        for (int i = 0; i < release.release_image_layout.getChildCount(); i++) {
            View child = release.release_image_layout.getChildAt(i);
            if (Integer.valueOf(slot).equals(child.getTag(R.id.tag_1))) {
                return child;
            }
        }
        throw new AssertionError("no image " + slot);
    }

    /** Long-presses from, drags it onto to and lets go, as a finger does. */
    private static void drag(ViewGroup layout, View from, View to) {
        long now = SystemClock.uptimeMillis();
        // Coordinates come from getLeft and getTop, so from and to must be direct children of
        // layout. The 5-pixel inset keeps the press inside the cell.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        // Idling the looper past the long-press timeout, plus 100 ms, lets the long press fire
        // before the move.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        float x = to.getLeft() + to.getWidth() / 2f;
        float y = to.getTop() + to.getHeight() / 2f;
        // The finger moves to the centre of the target cell and lifts there, so the two cells swap
        // places.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_MOVE, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void publishPhotosWithKeywordsAndPlace() {
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        ReleaseContentActivity release = open(ReleaseContentActivity.KEY_SELECTED_IMAGES, ReleaseSteps.list(photoA, photoB));
        assertEquals("潜航者", chip(release, 0));
        release.text_edittext.setText("周末入手的新表，夜光很亮");

        Steps.click(release, R.id.ll_release_tags_layout);
        Intent kwIntent = Steps.startedForResult(release, ChooseKeywordsActivity.class, 33);
        ChooseKeywordsActivity keywords = AppTestSupport.open(ChooseKeywordsActivity.class, ReleaseSteps.delivered(kwIntent));
        // The keyword page opens pre-filled with the current keywords. Clearing the text shows an
        // empty field is refused.
        assertEquals("潜航者", keywords.keywords_edittext.getText().toString());
        keywords.keywords_edittext.setText("");
        ReleaseSteps.tapTitleAction(keywords);
        assertEquals("请至少填写一个标签", AppTestSupport.latestToastText());
        ((ViewGroup) keywords.controlListViews.get(0)).getChildAt(1).performClick();
        // Keywords are split on the full-width comma and on spaces. With the tapped suggestion,
        // this gives the four-item result checked below.
        keywords.keywords_edittext.append("，绿水鬼 劳力士");
        ReleaseSteps.tapTitleAction(keywords);
        assertEquals(ReleaseSteps.list("潜航者", "#BBB阿斯顿发发生#", "绿水鬼", "劳力士"),
                shadowOf(keywords).getResultIntent().getStringArrayListExtra("KEY_SELECTED_KEYWORDS"));
        Steps.returnResult(keywords, release, kwIntent);
        assertEquals(4, release.keywords_layout.getChildCount());
        // Deleting chip 1 removes the suggested keyword, leaving three.
        release.keywords_layout.getChildAt(1).findViewById(R.id.keyword_delete_imageview).performClick();
        assertEquals(ReleaseSteps.list("潜航者", "绿水鬼", "劳力士"), release.keyWordList);

        image(release, 0).performClick();
        AppTestSupport.started(release, GPreviewActivity.class);
        // Dragging slot 0 onto slot 1 swaps the two photos in imagesList. That is why the upload
        // later starts with b.jpg.
        drag(release.release_image_layout, image(release, 0), image(release, 1));
        assertEquals(ReleaseSteps.list(photoB, photoA), release.imagesList);

        Steps.click(release, R.id.ll_pic_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_album).performClick();
        Intent pick = Steps.startedForResult(release, ImageSelectorActivity.class, ReleaseContentActivity.REQUEST_PICK_IMAGE);
        // The album may add up to 7 more photos: the cap is 9 and 2 are already present.
        assertEquals(7, pick.getIntExtra(ImageSelectorActivity.KEY_MAX, 0));
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_SELECTED_IMAGES", ReleaseSteps.list(photoA)));
        // Picked photos pass through the image editor before they are added. The editor is told
        // the current count, 2, and the edited result makes 3.
        Intent edit = Steps.startedForResult(release, ImageEditActivity.class, ReleaseContentActivity.REQUEST_EDIT_IMAGE);
        assertTrue(edit.getBooleanExtra("isFromReleaseContent", false));
        assertEquals(2, edit.getIntExtra("currentReleaseCount", 0));
        shadowOf(release).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("KEY_SELECTED_IMAGES", ReleaseSteps.list(photoA)));
        assertEquals(3, release.imagesList.size());

        Steps.click(release, R.id.ll_location_layout);
        // The geocoder shadow in @Config supplies the place name, and the same lookup supplies the
        // lat and lng sent below. The name arrives later, so the test polls for it.
        AppTestSupport.waitUntil(() -> "上海市·浦东新区".equals(release.location_result_textview.getText().toString()));
        assertEquals(View.VISIBLE, release.location_delete_imageview.getVisibility());

        ReleaseSteps.tapTitleAction(release);
        StandInServer.Request upload = AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        assertEquals("1", upload.fields.get("type"));
        // All three photos go in one multipart request under the field file[], in imagesList
        // order.
        assertEquals(3, upload.files.size());
        assertEquals("file[]", upload.files.get(0).name);
        assertEquals("b.jpg", upload.files.get(0).fileName);
        StandInServer.Request topic = AppTestSupport.awaitRequest(server.get(), "createtopic");
        assertEquals("1001", topic.fields.get("uid"));
        assertEquals("[\"" + server.get().serverUrl() + "/files/upload_1001.jpg\"]", topic.fields.get("image"));
        assertEquals("周末入手的新表，夜光很亮", topic.fields.get("text"));
        assertEquals("[\"潜航者\",\"绿水鬼\",\"劳力士\"]", topic.fields.get("tag"));
        assertEquals("上海市·浦东新区", topic.fields.get("address"));
        assertEquals("31.2397", topic.fields.get("lat"));
        assertEquals("121.4998", topic.fields.get("lng"));
        assertEquals("0", topic.fields.get("flag"));
        assertTrue(events.posted.get(0) instanceof RefreshTopicsEvent);
        Intent home = AppTestSupport.started(release, MainActivity.class);
        // Home is started with FLAG_ACTIVITY_CLEAR_TOP, so screens stacked above it are cleared.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(release.isFinishing());
    }

    @Test
    public void publishVideoThroughQiniuWithReward() throws Exception {
        File video = new File(FileConfig.IMAGE_LOCATION, "garnolin_1700000000000.mp4");
        video.getParentFile().mkdirs();
        // The video file has 4096 zero bytes. The qiniu request is checked below to carry exactly
        // that many bytes.
        Files.write(video.toPath(), new byte[4096]);
        AppTestSupport.Events events = AppTestSupport.Events.catching();
        ReleaseContentActivity release = open(ReleaseContentActivity.KEY_SELECTED_VIDEO, video.getPath());
        assertEquals(View.VISIBLE, release.release_video_layout.getVisibility());
        Steps.click(release, R.id.ll_pic_layout);
        // A video topic refuses any added picture.
        assertEquals("发布视频不能上传图片", AppTestSupport.latestToastText());

        server.get().answer("createtopic", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"发布成功\",\"info\":{\"source\":\"5\"}}}");
        ReleaseSteps.tapTitleAction(release);
        // The token request carries the logged-in user's token header and uid.
        StandInServer.Request token = AppTestSupport.awaitRequest(server.get(), "uploadtoken");
        assertEquals("test-token", token.header("token"));
        assertEquals("1001", token.fields.get("uid"));
        StandInServer.Request qiniu = AppTestSupport.awaitRequest(server.get(), "qiniu");
        // The stored key is the uid, an underscore, then the local file name. createtopic sends
        // that key as video and sends no image.
        assertEquals("1001_garnolin_1700000000000.mp4", qiniu.fields.get("key"));
        assertTrue(qiniu.fields.get("token").startsWith("standinAK:"));
        assertEquals(4096, qiniu.files.get(0).bytes.length);
        StandInServer.Request topic = AppTestSupport.awaitRequest(server.get(), "createtopic");
        assertEquals("1001_garnolin_1700000000000.mp4", topic.fields.get("video"));
        assertNull(topic.fields.get("image"));
        assertEquals("[\"潜航者\"]", topic.fields.get("tag"));

        // With info.source in the createtopic answer, the refresh event is not posted at once. It
        // appears within 5000 ms, and only then is home started.
        assertTrue(events.posted.isEmpty());
        AppTestSupport.waitUntil(() -> !events.posted.isEmpty(), 5000);
        AppTestSupport.started(release, MainActivity.class);
    }

    @Test
    public void refusedMediaAndExit() {
        // An empty image list leaves nothing to publish, so the screen refuses and finishes.
        ReleaseContentActivity none = open(ReleaseContentActivity.KEY_SELECTED_IMAGES, new ArrayList<String>());
        assertEquals("没有可用的图片或视频哦", AppTestSupport.latestToastText());
        assertTrue(none.isFinishing());

        ArrayList<String> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(photoA);
        }
        // With nine photos already present, the add-picture row refuses at once.
        Steps.click(open(ReleaseContentActivity.KEY_SELECTED_IMAGES, nine), R.id.ll_pic_layout);
        assertEquals("最多添加9张照片", AppTestSupport.latestToastText());

        // The second path does not exist on disk. The check happens before any request, so the
        // server records nothing.
        ReleaseContentActivity gone = open(ReleaseContentActivity.KEY_SELECTED_IMAGES, ReleaseSteps.list(photoA, photoA + ".deleted"));
        ReleaseSteps.tapTitleAction(gone);
        assertEquals("上传文件不存在", AppTestSupport.latestToastText());
        AppTestSupport.settle();
        assertTrue(server.get().requests().isEmpty());

        ReleaseSteps.tapTitleBack(gone);
        // Going back asks for confirmation. Its left button leaves the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(gone.isFinishing());
    }

    @Test
    public void serverRefusalsKeepTheScreen() throws Exception {
        ReleaseContentActivity release = open(ReleaseContentActivity.KEY_SELECTED_IMAGES, ReleaseSteps.list(photoA));
        // A non-zero data code on upload shows the server's msg. A zero code with an empty list
        // gives the screen's own "upload path failed" toast.
        server.get().answer("Uploadfile", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"图片格式不支持\"}}");
        ReleaseSteps.tapTitleAction(release);
        AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        assertEquals("图片格式不支持", AppTestSupport.latestToastText());

        server.get().answer("Uploadfile", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"0\",\"msg\":\"\",\"list\":[]}}");
        server.get().clearRequests();
        ReleaseSteps.tapTitleAction(release);
        AppTestSupport.awaitRequest(server.get(), "Uploadfile");
        assertEquals("上传路径失败", AppTestSupport.latestToastText());

        // Clearing the answers restores the default successful upload, so this round reaches
        // createtopic.
        server.get().clearAnswers();
        server.get().answer("createtopic", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"2\",\"msg\":\"内容包含敏感词\"}}");
        ReleaseSteps.tapTitleAction(release);
        AppTestSupport.awaitRequest(server.get(), "createtopic");
        assertEquals("内容包含敏感词", AppTestSupport.latestToastText());
        assertFalse(release.isFinishing());

        File video = new File(FileConfig.IMAGE_LOCATION, "garnolin_1700000000001.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[100]);
        ReleaseContentActivity videoRelease = open(ReleaseContentActivity.KEY_SELECTED_VIDEO, video.getPath());
        // A 401 from the file store gives a generic failure toast, reported asynchronously.
        // createtopic is never called.
        server.get().answer("qiniu", 401, "{\"error\":\"expired token\"}");
        // Clearing before each round lets the lastRequest checks see only that round's calls.
        server.get().clearRequests();
        ReleaseSteps.tapTitleAction(videoRelease);
        AppTestSupport.awaitRequest(server.get(), "qiniu");
        AppTestSupport.waitUntil(() -> "上传失败".equals(AppTestSupport.latestToastText()));
        assertNull(server.get().lastRequest("createtopic"));

        // A refused token stops the flow before the file store is contacted.
        server.get().answer("uploadtoken", "{\"status\":\"0\",\"message\":\"\",\"data\":{\"code\":\"1\",\"msg\":\"无上传权限\"}}");
        server.get().clearRequests();
        ReleaseSteps.tapTitleAction(videoRelease);
        AppTestSupport.awaitRequest(server.get(), "uploadtoken");
        assertEquals("无上传权限", AppTestSupport.latestToastText());
        assertNull(server.get().lastRequest("qiniu"));
    }
}
