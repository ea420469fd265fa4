/*
 * Drives ImageEditActivity directly, with intents shaped like the ones CameraVideoActivity sends.
 * It works on two JPEG files, 400 x 300 and 300 x 300, written before each test. Each test acts
 * through the tab buttons and the control layout each tab shows. It then reads the edit state from
 * mPresenter's EditImageItem list and from the filter and property presenters. NoGlRenderer
 * returns each bitmap unchanged, so sizes and flags come only from the app's own crop, rotate,
 * delete and save code. Saving happens off the click, so the tests wait for the started or
 * finishing activity.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.loginregister.Steps;
import com.garnolin.union.modules.mainpage.tabrelease.ReleaseSteps;
import com.garnolin.union.modules.mainpage.tabrelease.releasecontent.ReleaseContentActivity;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.garnolin.union.views.seekbar.MiddleSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/**
 * Editing the photos capture hands over: filter, crop and rotate, a property
 * slider, switching, adding and deleting images, exit, and saving on to publishing. GPUImage's GL
 * rendering is a renderer Robolectric lacks: ReleaseSteps.NoGlRenderer hands images back
 * unchanged, so the app's own editing code runs up to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReleaseSteps.NoGlRenderer.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class ImageEditJobsTest {
    /**
     * Gives each test its own server.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    /**
     * Paths of the files written by photos(); each test writes them again.
     */
    private String photoA;
    private String photoB;

    /**
     * ReleaseSteps.setUp grants storage permission and clears FileProvider's cache before the
     * files are written.
     */
    @Before
    public void photos() throws Exception {
        ReleaseSteps.setUp();
        photoA = ReleaseSteps.photoFile("a.jpg", 400, 300);
        photoB = ReleaseSteps.photoFile("b.jpg", 300, 300);
    }

    /** As CameraVideoActivity opens it with a photo or album pictures. */
    private ImageEditActivity open(ArrayList<String> paths, Intent extras) {
        // The extras go on first (tag, isFromReleaseContent, currentReleaseCount), then the list
        // of images.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtras(extras);
        intent.putStringArrayListExtra(ImageEditActivity.KEY_SELECTED_IMAGES, paths);
        return AppTestSupport.open(ImageEditActivity.class, intent);
    }

    /**
     * Looks the id up inside one control layout, because iv_submit appears in the filter, cut and
     * edit layouts alike.
     */
    private static void tap(ViewGroup page, int id) {
        page.findViewById(id).performClick();
    }

    /**
     * Children of the thumbnail strip, in image order, followed by the add tile: index 2 when
     * there are two images, index 1 when there is one.
     */
    private static View thumb(ImageEditActivity edit, int index) {
        return edit.editimage_title_bar.imageListParentLayout.getChildAt(index);
    }

    @Test
    public void filterCutAdjustAddThenSave() {
        // The tag extra is passed through and reappears on the publishing intent.
        ImageEditActivity edit = open(ReleaseSteps.list(photoA, photoB), new Intent().putExtra("tag", "潜航者"));
        List<EditImageItem> items = edit.mPresenter.getAllEidtImageList();
        // Each image holds 9 filter preview bitmaps.
        assertEquals(9, items.get(0).filterBitmapList.size());

        Steps.click(edit, R.id.text_filter);
        // Filter item 1 is the grayscale filter, as the check after submit shows.
        edit.mFilterPresenter.filterViewItemViewList.get(1).view.performClick();
        tap(edit.filterControlLayout, R.id.iv_submit);
        assertTrue(items.get(0).isEditedByFilter);
        assertTrue(items.get(0).gpuImageFiltersForRelease.get(0) instanceof GPUImageGrayscaleFilter);

        Steps.click(edit, R.id.text_cut);
        assertEquals(View.VISIBLE, edit.civ_crop_image.getVisibility());
        // Rotating and then submitting swaps the 400 x 300 photo to 300 x 400.
        tap(edit.cutControlLayout, R.id.cut_rotate);
        tap(edit.cutControlLayout, R.id.iv_submit);
        assertEquals(300, items.get(0).bitmap.getWidth());
        assertEquals(400, items.get(0).bitmap.getHeight());
        assertTrue(items.get(0).isEditedByCut);

        Steps.click(edit, R.id.text_edit);
        ((ViewGroup) edit.editControlLayout.findViewById(R.id.edit_layout)).getChildAt(0).performClick();
        MiddleSeekBar temperature = edit.mPropertyPresenter.propertyEditItemViewList.get(0).propertyView.findViewById(R.id.property_seekbar);
        // The seek bar is laid out 1000 px wide, so a touch at x = 1000 lands on its right end.
        // After submit, the first property value reads 7000.
        temperature.layout(0, 0, 1000, 60);
        temperature.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1000, 30, 0));
        tap(edit.editControlLayout, R.id.iv_submit);
        assertEquals(7000f, items.get(0).propertyDefaultValueList.get(0), 0f);
        assertTrue(items.get(0).isEditedByProperty);

        // Selects the second image; currentSelectedImagePosition follows the tap.
        thumb(edit, 1).performClick();
        assertEquals(1, edit.currentSelectedImagePosition);
        // The add tile's icon opens the picker for result with code 4. With two images its KEY_MAX
        // is 7. Picking one more file gives 3 items.
        thumb(edit, 2).findViewById(R.id.imageview_icon).performClick();
        Intent pick = Steps.startedForResult(edit, ImageSelectorActivity.class, 4);
        assertEquals(7, pick.getIntExtra(ImageSelectorActivity.KEY_MAX, 0));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_SELECTED_IMAGES", ReleaseSteps.list(photoB)));
        assertEquals(3, items.size());

        // title_right saves every image and then starts ReleaseContentActivity for result. Each
        // saved path is a file under FileConfig.EDIT_IMAGE_LOCATION.
        Steps.click(edit, R.id.title_right);
        AppTestSupport.waitUntil(() -> shadowOf(edit).peekNextStartedActivityForResult() != null);
        Intent release = Steps.startedForResult(edit, ReleaseContentActivity.class, ImageEditActivity.REQUEST_RELEASE_CONTENT);
        ArrayList<String> saved = release.getStringArrayListExtra(ReleaseContentActivity.KEY_SELECTED_IMAGES);
        assertEquals(3, saved.size());
        for (String path : saved) {
            assertTrue(path.startsWith(FileConfig.EDIT_IMAGE_LOCATION) && new File(path).exists());
        }
        assertEquals("潜航者", release.getStringExtra("tag"));
    }

    @Test
    public void refusedAndConfirmedSteps() {
        // An empty list makes the activity show a toast and finish.
        ImageEditActivity none = open(new ArrayList<>(), new Intent());
        assertEquals("没有可用的图片哦", AppTestSupport.latestToastText());
        assertTrue(none.isFinishing());

        // Opened as from the publishing screen, with 8 pictures already there. With one image, the
        // add tile is thumb 1 and adding is refused.
        ImageEditActivity one = open(ReleaseSteps.list(photoA), new Intent().putExtra("isFromReleaseContent", true).putExtra("currentReleaseCount", 8));
        Steps.click(one, R.id.text_delete);
        assertEquals("单张图片不能删除", AppTestSupport.latestToastText());
        thumb(one, 1).findViewById(R.id.imageview_icon).performClick();
        assertEquals("最多添加1张照片", AppTestSupport.latestToastText());
        // While the cut tab holds unsaved changes, title_right is refused with a toast. After
        // iv_cancel, title_right finishes with RESULT_OK and the one path, instead of starting
        // publishing.
        Steps.click(one, R.id.text_cut);
        Steps.click(one, R.id.title_right);
        assertEquals("请先保存当前设置", AppTestSupport.latestToastText());
        tap(one.cutControlLayout, R.id.iv_cancel);
        Steps.click(one, R.id.title_right);
        AppTestSupport.waitUntil(one::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(one).getResultCode());
        assertEquals(1, shadowOf(one).getResultIntent().getStringArrayListExtra(ImageEditActivity.KEY_SELECTED_IMAGES).size());

        // With two images, delete asks for confirmation first; btn_left confirms and one item
        // remains. title_left also asks before leaving, and btn_left finishes the activity.
        ImageEditActivity two = open(ReleaseSteps.list(photoA, photoB), new Intent());
        Steps.click(two, R.id.text_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertEquals(1, two.mPresenter.getAllEidtImageList().size());
        Steps.click(two, R.id.title_left);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        assertTrue(two.isFinishing());
    }

    @Test
    public void deletingAnEarlierImageKeepsEditingTheSelectedOne() {
        ImageEditActivity edit = open(ReleaseSteps.list(photoA, photoB), new Intent());
        thumb(edit, 1).performClick();
        thumb(edit, 0).performLongClick();
        thumb(edit, 0).findViewById(R.id.imageview_delete).performClick();
        assertEquals(1, edit.mPresenter.getAllEidtImageList().size());
        Steps.click(edit, R.id.text_filter);
        edit.mFilterPresenter.filterViewItemViewList.get(1).view.performClick();
        assertTrue(edit.mPresenter.getAllEidtImageList().get(0).isEditedByFilter);
        assertFalse(edit.mPresenter.getAllEidtImageList().get(0).rawPath.equals(photoA));
    }
}
