/*
 * Checks the image preview opened from a topic's image grid, with the topic set up through
 * TopicDetailJobsTest.openTopic. Tapping the second image must start GPreviewActivity on that
 * image, showing the label "2/2". Paging back must show "1/2" and the first image. Back must
 * finish the preview.
 */
package com.garnolin.union.views.imageview.dragimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.TopicDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.TopicDetailJobsTest;
import com.garnolin.union.testing.AppTestSupport;
import com.garnolin.union.testing.StandInServerRule;
import com.previewlibrary.GPreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The image preview (the crop screen runs in EditAccountInfoJobsTest): tapping the second
 * image of a topic's image grid (TopicDetailActivity) opens the preview on that image, it pages to
 * the others with its "n/count" label, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewJobTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void opensOnTappedImageAndPages() {
        TopicDetailActivity detail = TopicDetailJobsTest.openTopic();

        ReleaseImageLayout grid = detail.imagelist_layout;
        // Index 0 is the drag helper view, so index 2 is the second image.
        assertEquals(3, grid.getChildCount()); // the drag helper view and two images
        grid.getChildAt(2).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), open.getComponent().getClassName());

        GPreviewActivity preview = Robolectric.buildActivity(GPreviewActivity.class, open).setup().get();
        // Runs one second of posted work, so the preview's pager and label are in place before
        // they are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, preview.imgUrls.size());
        assertEquals(server.get().serverUrl() + "/files/topic_5001_2.jpg", preview.imgUrls.get(1).getUrl());
        // Index 1 means the preview opened on the tapped second image, not the first.
        assertEquals(1, preview.viewPager.getCurrentItem());
        assertEquals("2/2", preview.ltAddDot.getText().toString());

        preview.viewPager.setCurrentItem(0);
        assertEquals("1/2", preview.ltAddDot.getText().toString());
        // The first page's image view holds the first image's URL as its tag.
        assertEquals(server.get().serverUrl() + "/files/topic_5001_1.jpg", preview.fragments.get(0).imageView.getTag());

        assertFalse(preview.isFinishing());
        preview.onBackPressed();
        // Runs up to two seconds of posted work after back, so the close can complete before
        // finishing is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(preview.isFinishing());
    }
}
