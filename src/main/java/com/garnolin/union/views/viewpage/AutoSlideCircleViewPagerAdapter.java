/*
 * Feeds a ViewPager with one image page per HomeRecommentNewItem. getCount multiplies lists of two
 * or more items by REPEAT_COUNT, and instantiateItem maps a position back to an item with position
 * % size. setAutoSlide posts slideRunnable on a main-thread Handler; the runnable reposts itself
 * every SLIDE_INTERVAL ms and advances the pager by one. A tap goes to clickItem, which picks the
 * target screen by item.type and passes item.id in the extras. Some types are started from the
 * fragment for a result, the others from the activity.
 */
package com.garnolin.union.views.viewpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommentNewItem;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabarticle.newsdetail.NewsDetailActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.TopicDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.video.VideoDetailActivity;
import com.garnolin.union.modules.mainpage.tabshop.list.detail.ShopProductDetailActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchdetail.WatchDetailActivity;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless banner: the list repeats over a large page count, so the pager can start in the middle
 * and be swiped both ways; with auto-slide on it moves to the next page every few seconds. A tap
 * opens the item like the feed's ad click, started from the fragment where a result is expected.
 */
public class AutoSlideCircleViewPagerAdapter extends PagerAdapter {

    /**
     * With 5 items getCount returns 5000, so a swipe in either direction meets an end only after
     * many pages.
     */
    private static final int REPEAT_COUNT = 1000;
    /**
     * Delay between slides, in milliseconds.
     */
    private static final long SLIDE_INTERVAL = 3000;

    private Activity mActivity;
    private Fragment mFragment;
    private ViewPager mViewPager;
    /**
     * This is the adapter's own copy. The constructor and updateListAndNotify copy into it, so
     * later changes to the caller's list are not seen here.
     */
    private List<HomeRecommentNewItem> mList = new ArrayList<>();
    private boolean isAutoSlide = false;
    /**
     * Uses the main looper so the runnable always touches the ViewPager on the UI thread,
     * whichever thread calls setAutoSlide.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // A run that was already queued when auto-slide was turned off stops here and does not
            // repost.
            if (!isAutoSlide) {
                return;
            }
            // Moves the pager only while this adapter is still set on it. The runnable keeps
            // reposting regardless, as long as isAutoSlide is true.
            if (mList.size() > 1 && mViewPager.getAdapter() == AutoSlideCircleViewPagerAdapter.this) {
                int next = mViewPager.getCurrentItem() + 1;
                // Wrap-around example: with 3 items getCount is 3000. From position 2999 the next
                // position is 3000, which is reset to 1500. Since 1500 % 3 = 0, that is the first
                // item. Because REPEAT_COUNT is even, getCount / 2 always maps to item 0.
                if (next >= getCount()) {
                    next = getCount() / 2;
                }
                mViewPager.setCurrentItem(next, true);
            }
            // Reposts even when the pager could not be moved, so the loop runs until
            // setAutoSlide(false) is called.
            mHandler.postDelayed(this, SLIDE_INTERVAL);
        }
    };

    public AutoSlideCircleViewPagerAdapter(Activity activity, Fragment fragment, ViewPager viewPager, List<HomeRecommentNewItem> list) {
        this.mActivity = activity;
        this.mFragment = fragment;
        this.mViewPager = viewPager;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setAutoSlide(boolean autoSlide) {
        this.isAutoSlide = autoSlide;
        // Removing first keeps at most one pending run, however often setAutoSlide is called.
        mHandler.removeCallbacks(slideRunnable);
        if (autoSlide) {
            mHandler.postDelayed(slideRunnable, SLIDE_INTERVAL);
        }
    }

    /**
     * Replaces the items without changing the pager's current position.
     */
    public void updateListAndNotify(List<HomeRecommentNewItem> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 0 or 1 item there is no repetition, so a single banner cannot be swiped. With 0
        // items there are no pages, so the modulo in instantiateItem is never reached.
        if (mList.size() <= 1) {
            return mList.size();
        }
        return mList.size() * REPEAT_COUNT;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a new list
        // replaces the images already shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 items, position 1501 gives index 1.
        final HomeRecommentNewItem item = mList.get(position % mList.size());
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mActivity).load(item.image).placeholder(R.drawable.imagepreview_default).centerCrop().into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(item);
            }
        });
        // Each page fills the pager.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //1新闻，2话题，3腕表，4产品，5网页，6帖子，7用户主页，12视频
    private void clickItem(HomeRecommentNewItem item) {
        // Only types 1 to 7 and 12 open a screen; any other type makes the tap do nothing. Types
        // 2, 6 and 7 go through mFragment, so it must be set for them.
        switch (item.type) {
            case 12:
                Intent intent = new Intent(mActivity, VideoDetailActivity.class);
                // The video screen gets a new VideoItem with only vid filled in.
                VideoItem videoItem = new VideoItem();
                videoItem.vid = item.id;
                intent.putExtra("KEY_VIDEO_INFO", videoItem);
                mActivity.startActivity(intent);
                break;
            case 1:
                Intent newsIntent = new Intent(mActivity, NewsDetailActivity.class);
                newsIntent.putExtra("KEY_NEWS_DETAIL", item.id);
                mActivity.startActivity(newsIntent);
                break;
            case 2:
                Intent topicIntent = new Intent(mActivity, TopicDetailActivity.class);
                TopicContent topicContent = new TopicContent();
                topicContent.id = item.id;
                topicIntent.putExtra("KEY_TOPIC_ITEM", topicContent);
                // The result comes back to the fragment with request code 1.
                mFragment.startActivityForResult(topicIntent, 1);
                break;
            case 3:
                Intent watchIntent = new Intent(mActivity, WatchDetailActivity.class);
                watchIntent.putExtra("KEY_WATCH_DETAIL", item.id);
                mActivity.startActivity(watchIntent);
                break;
            case 4:
                Intent shopIntent = new Intent(mActivity, ShopProductDetailActivity.class);
                // The page address is built by appending item.id, and the same id is also passed
                // under "shopid".
                shopIntent.putExtra("KEY_SHOP_PRODUCT_DETAIL", "http://app.watchshop.example/home_shop/h5shopview?shopid=" + item.id);
                shopIntent.putExtra("shopid", item.id);
                mActivity.startActivity(shopIntent);
                break;
            case 5:
                // A web item with an empty href does nothing when tapped.
                if (!TextUtils.isEmpty(item.href)) {
                    Intent i = new Intent(mActivity, BaseWebActivity.class);
                    i.putExtra("web_key", "");
                    i.putExtra("web_url", item.href);
                    mActivity.startActivity(i);
                }
                break;
            case 6:
                Intent tiezIntent = new Intent(mActivity, TieziDetailActivity.class);
                TieZiItem tiezi = new TieZiItem();
                tiezi.id = item.id;
                tiezIntent.putExtra("KEY_TIEZI_DETAIL", tiezi);
                // The result comes back to the fragment with request code 7.
                mFragment.startActivityForResult(tiezIntent, 7);
                break;
            case 7:
                Intent accountActivityIntent = new Intent(mActivity, OtherAccountActivity.class);
                accountActivityIntent.putExtra("KEY_ACCOUNT_USER_INFO", item.id);
                // The result comes back to the fragment with request code 2.
                mFragment.startActivityForResult(accountActivityIntent, 2);
                break;
        }
    }
}
