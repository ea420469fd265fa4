/*
 * Stacks a ViewPager and a bottom row of dots inside this FrameLayout, both built in init.
 * showWebImage is the entry point: it replaces the URL list, sets a fresh adapter that loads each
 * URL with Glide, rebuilds one dot per URL and may schedule slideRunnable. The page-change
 * listener calls updateDots so the selected dot follows the pager. The handler, the runnable and
 * the attach and detach callbacks keep at most one pending slide, and none while the view is off
 * the window.
 */
package com.garnolin.union.views.viewpage.dotviewpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of web images with a row of dots at the bottom marking the page shown.
 */
public class CustomDotGroup extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * The adapter reads this list live, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<String> urls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoSlide = false;
    /**
     * A value of 0 or less means no slide is ever scheduled.
     */
    private long slideMillis = 0;

    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: with 4 pages, page 3 moves to (3 + 1) % 4 = 0, scrolling back to the start.
            // Once the condition fails the runnable stops reposting until showWebImage or a
            // reattach posts it again.
            if (autoSlide && urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size(), true);
                handler.postDelayed(this, slideMillis);
            }
        }
    };

    public CustomDotGroup(Context context) {
        super(context);
        init(context);
    }

    public CustomDotGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomDotGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotLayout.setGravity(Gravity.CENTER);
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dotParams.bottomMargin = CommonUtils.dip2px(10);
        addView(dotLayout, dotParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    /**
     * Shows the images of urls, one per page, with one dot each; with autoSlide the pages move on
     * every slideSeconds seconds.
     */
    public void showWebImage(boolean autoSlide, List<String> urlList, int slideSeconds) {
        // Cancelled before the list changes so that a pending slide never acts on the old or the
        // half-built state.
        handler.removeCallbacks(slideRunnable);
        urls.clear();
        if (urlList != null) {
            urls.addAll(urlList);
        }
        // A new adapter on each call means the pages always reflect the current urls.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(urls.get(position)).placeholder(R.drawable.imagepreview_default).into(imageView);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        dotLayout.removeAllViews();
        // A single image, or none, gets no dots.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dip2px(6), CommonUtils.dip2px(6));
                params.leftMargin = CommonUtils.dip2px(3);
                params.rightMargin = CommonUtils.dip2px(3);
                dotLayout.addView(dot, params);
            }
        }
        // Marks the first page as selected. With no dots the loop in updateDots does nothing.
        updateDots(0);

        this.autoSlide = autoSlide;
        // Converts seconds to milliseconds. The long literal makes the product long, so it cannot
        // overflow an int.
        this.slideMillis = slideSeconds * 1000L;
        if (autoSlide && slideMillis > 0) {
            handler.postDelayed(slideRunnable, slideMillis);
        }
    }

    /**
     * Builds a new oval for every dot on each call, coloured color_btn_normal for the selected dot
     * and grey for the rest. An index outside the dot range leaves every dot grey.
     */
    private void updateDots(int selected) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? getResources().getColor(R.color.color_btn_normal) : Color.parseColor("#CCCCCC"));
            dotLayout.getChildAt(i).setBackground(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single pending run when showWebImage has already posted one
        // before the view was attached.
        handler.removeCallbacks(slideRunnable);
        if (autoSlide && slideMillis > 0) {
            handler.postDelayed(slideRunnable, slideMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop while detached. autoSlide and slideMillis are kept, so a later attach
        // resumes sliding.
        handler.removeCallbacks(slideRunnable);
    }
}
