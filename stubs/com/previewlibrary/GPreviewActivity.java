// Stands for previewlibrary's GPreviewActivity: the image preview pager opened by GPreviewBuilder.
package com.previewlibrary;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;
import java.util.List;

import app.preview.ExitListener;
import app.preview.ImageLoaderManager;
import app.preview.PageChangeListener;

/**
 * One page per image, opened on currentIndex. Back or a closing tap/drag shrinks the shown image
 * into its thumbnail and then exit() finishes the screen.
 */
public class GPreviewActivity extends FragmentActivity {

    public List<IThumbViewInfo> imgUrls;
    public int currentIndex;
    public ViewPager viewPager;
    /** the "index/count" label; null unless IndicatorType.Number */
    public TextView ltAddDot;
    public final List<BasePhotoFragment> fragments = new ArrayList<>();
    private boolean isTransformOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(GPreviewBuilder.KEY_FULLSCREEN, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.preview_activity_image_photo);

        ArrayList<IThumbViewInfo> list = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGES);
        imgUrls = list == null ? new ArrayList<IThumbViewInfo>() : list;
        currentIndex = Math.max(0, Math.min(getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0), imgUrls.size() - 1));
        boolean isSingleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        boolean isDrag = getIntent().getBooleanExtra(GPreviewBuilder.KEY_DRAG, false);
        for (int i = 0; i < imgUrls.size(); i++) {
            fragments.add(BasePhotoFragment.getInstance(imgUrls.get(i), i == currentIndex, isSingleFling, isDrag));
        }

        viewPager = findViewById(R.id.preview_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOffscreenPageLimit(3);

        TextView indicator = findViewById(R.id.preview_indicator);
        if (getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE) == GPreviewBuilder.IndicatorType.Number
                && imgUrls.size() > 1) {
            ltAddDot = indicator;
            ltAddDot.setVisibility(View.VISIBLE);
            ltAddDot.setText(getString(R.string.string_count, currentIndex + 1, imgUrls.size()));
        } else {
            indicator.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /** Shrinks the shown image into its thumbnail, then exit(). */
    public void transformOut() {
        if (isTransformOut) {
            return;
        }
        isTransformOut = true;
        int current = viewPager.getCurrentItem();
        if (current < fragments.size() && fragments.get(current).imageView != null) {
            if (ltAddDot != null) {
                ltAddDot.setVisibility(View.GONE);
            }
            fragments.get(current).transformOut(new ExitListener(this));
        } else {
            exit();
        }
    }

    public void exit() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        transformOut();
    }

    @Override
    protected void onDestroy() {
        ImageLoaderManager.getInstance().getLoader().clearMemory(this);
        super.onDestroy();
    }
}
