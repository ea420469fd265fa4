/*
 * On each page selection, updates the optional position text, stores the index in the activity's
 * currentIndex and scrolls the pager to it smoothly. The scroll callbacks do nothing.
 */
package app.preview;

import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.R;

/**
 * 说明：ViewPager滑动监听
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final GPreviewActivity activity;

    public PageChangeListener(GPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        if (activity.ltAddDot != null) {
            // The index is zero-based, so the first of 5 images passes 1 and 5 to the format.
            activity.ltAddDot.setText(activity.getString(R.string.string_count, (i + 1), activity.imgUrls.size()));
        }
        activity.currentIndex = i;
        activity.viewPager.setCurrentItem(activity.currentIndex, true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
