/*
 * Drives CameraVideoActivity as it is reached from the release chooser's first item, on
 * Robolectric's camera. ReleaseSteps.PhotoCamera makes the shutter hand back a 1280 x 960 JPEG.
 * openCamera goes through the main screen's chooser and checks the release type before opening the
 * intent it produced, so both tests start from the same entry. Photos and album picks are checked
 * through the ImageEditActivity intent they start. A video recording is checked through the
 * ReleaseContentActivity intent, or through the absence of any started activity when the take is
 * too short.
 */
package com.garnolin.union.modules.mainpage.tabrelease.cameravideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.mainpage.tabrelease.ReleaseSteps;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.ImageEditActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasecontent.ReleaseContentActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.util.ArrayList;

/**
 * Capture from the release chooser's first choice: preview, flash, switch
 * camera, a photo and album pictures go on to editing, a long-press video to publishing; a take
 * under a second is discarded. The camera is Robolectric's (its shutter gives a JPEG here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReleaseSteps.PhotoCamera.class)
public class CaptureJobsTest {
    /**
     * Gives each test its own server.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * chooseRelease also runs ReleaseSteps.setUp (permissions, the two cameras, GL ES 2, location)
     * and logs in. The intent must carry release type 0.
     */
    private CameraVideoActivity openCamera() {
        Intent intent = ReleaseSteps.chooseRelease(R.id.release_topic_layout, CameraVideoActivity.class);
        assertEquals(0, intent.getIntExtra("KEY_RELEASE_TYPE", -1));
        return AppTestSupport.open(CameraVideoActivity.class, intent);
    }

    @Test
    public void photoAlbumAndVideo() throws Exception {
        CameraVideoActivity camera = openCamera();
        // Opening the screen starts the back camera's preview. The flash button then puts the back
        // camera into torch mode.
        assertTrue(shadowOf(camera.cameraManager.camera).isPreviewing());
        Steps.click(camera, R.id.camera_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.cameraManager.camera.getParameters().getFlashMode());

        // The shutter writes PhotoCamera's JPEG under FileConfig.IMAGE_LOCATION. A non-zero length
        // shows the bytes reached the file.
        camera.camera_btn_view.performClick();
        ArrayList<String> photo = AppTestSupport.started(camera, ImageEditActivity.class)
                .getStringArrayListExtra(ImageEditActivity.KEY_SELECTED_IMAGES);
        assertTrue(photo.get(0).startsWith(FileConfig.IMAGE_LOCATION));
        assertTrue(new File(photo.get(0)).length() > 0);

        // Switching opens camera id 1, the front camera added in ReleaseSteps.setUp. The flash is
        // then refused with a toast.
        Steps.click(camera, R.id.camera_switch);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        Steps.click(camera, R.id.camera_flash);
        assertEquals("前置摄像头不能打开闪光灯", AppTestSupport.latestToastText());

        // The album opens ImageSelectorActivity for result with request code 4. The paths it
        // returns go on to editing unchanged.
        Steps.click(camera, R.id.camera_album);
        Intent pick = Steps.startedForResult(camera, ImageSelectorActivity.class, 4);
        ArrayList<String> album = ReleaseSteps.list("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg");
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_SELECTED_IMAGES", album));
        assertEquals(album, AppTestSupport.started(camera, ImageEditActivity.class).getStringArrayListExtra(ImageEditActivity.KEY_SELECTED_IMAGES));

        // text_video switches to video mode. A long press starts recording and disables the camera
        // switch until recording ends.
        Steps.click(camera, R.id.text_video);
        camera.video_btn_view.performLongClick();
        assertTrue(camera.cameraManager.isRecording());
        assertFalse(camera.camera_switch.isEnabled());
        // Sleeps 1100 ms of real time, so the take lasts longer than one second and is kept.
        Thread.sleep(1100);
        camera.video_btn_view.performClick();
        String video = AppTestSupport.started(camera, ReleaseContentActivity.class).getStringExtra(ReleaseContentActivity.KEY_SELECTED_VIDEO);
        assertTrue(video.startsWith(FileConfig.IMAGE_LOCATION) && video.endsWith(".mp4"));
        assertTrue(camera.camera_switch.isEnabled());
    }

    @Test
    public void takeUnderOneSecondIsDiscarded() {
        CameraVideoActivity camera = openCamera();
        // The click comes right after the long press, so the take is well under a second. The app
        // shows a toast, stops recording and starts nothing.
        Steps.click(camera, R.id.text_video);
        camera.video_btn_view.performLongClick();
        camera.video_btn_view.performClick();
        assertEquals("录制时间太短", AppTestSupport.latestToastText());
        assertFalse(camera.cameraManager.isRecording());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }
}
