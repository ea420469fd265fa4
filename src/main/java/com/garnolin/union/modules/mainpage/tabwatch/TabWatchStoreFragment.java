/*
 * Shows the watch price tab: a title bar, a search box that opens a search screen, a button that
 * opens a more-conditions screen, a sort overlay and a single-page pager that hosts a
 * WatchListFragment. onViewCreated builds the title, the pager and the sort rows from listType and
 * watchFilters, so setListType and setFilter must be called before the view is created to take
 * effect there. Picking a sort row writes its key under "order" in watchFilters. doSearchByFilters
 * then strips empty values and hands the map to the list fragment to reload. The list fragment
 * reports its total back through a listener that updates the count label.
 */
package com.garnolin.union.modules.mainpage.tabwatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.mainpage.MyFragmentAdapter;
import com.garnolin.union.modules.mainpage.tabwatch.condition.more.ConditionMoreActivity;
import com.garnolin.union.modules.mainpage.tabwatch.search.WatchSearchActivity;
import com.garnolin.union.modules.mainpage.tabwatch.watchlist.WatchListFragment;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view fields below are filled by TabWatchStoreFragment_ViewBinding from this fragment's
 * layout and set back to null by its unbind.
 */
public class TabWatchStoreFragment extends BaseFragment {

    @BindView(R.id.left_title_bar)
    public View left_title_bar; // 左边按钮

    @BindView(R.id.search_edittext)
    public EditText search_edittext;// 搜索框

    @BindView(R.id.condition_more)
    public ImageView condition_more; // 更多条件

    @BindView(R.id.watch_count)
    public TextView watch_count; // 共多少只手表

    @BindView(R.id.sort_choose)
    public TextView sort_choose; // 哪种排序

    /**
     * Overlay that holds the five sort rows; its visibility is the only open or closed state of
     * the sort chooser, and clickChooseSort reads it to toggle.
     */
    @BindView(R.id.sort_shadow_layout)
    public View sort_shadow_layout; // 排序选择遮罩层

    @BindView(R.id.sort_newest_layout)
    public View sort_newest_layout; // 最新排序

    @BindView(R.id.sort_newest_textview)
    public TextView sort_newest_textview; // 最新排序文字

    @BindView(R.id.sort_newest_selected_imageview)
    public ImageView sort_newest_selected_imageview; // 最新排序selected标记

    @BindView(R.id.sort_hotest_layout)
    public View sort_hotest_layout; // 热门排序

    @BindView(R.id.sort_hotest_textview)
    public TextView sort_hotest_textview; // 热门排序文字

    @BindView(R.id.sort_hotest_selected_imageview)
    public ImageView sort_hotest_selected_imageview; // 热门排序selected标记

    @BindView(R.id.sort_expensivest_layout)
    public View sort_expensivest_layout; // 最贵排序

    @BindView(R.id.sort_expensivest_textview)
    public TextView sort_expensivest_textview; // 最贵排序文字

    @BindView(R.id.sort_expensivest_selected_imageview)
    public ImageView sort_expensivest_selected_imageview; // 最贵排序selected标记

    @BindView(R.id.sort_cheapest_layout)
    public View sort_cheapest_layout; // 最便宜排序

    @BindView(R.id.sort_cheapest_textview)
    public TextView sort_cheapest_textview; // 最便宜排序文字

    @BindView(R.id.sort_cheapest_selected_imageview)
    public ImageView sort_cheapest_selected_imageview; // 最便宜排序selected标记

    @BindView(R.id.sort_reset_layout)
    public View sort_reset_layout; // 重置排序

    @BindView(R.id.sort_reset_textview)
    public TextView sort_reset_textview; // 重置排序文字

    @BindView(R.id.sort_reset_selected_imageview)
    public ImageView sort_reset_selected_imageview; // 重置排序selected标记

    /**
     * Hosts a single page, watchListFragment, through myFragmentAdapter.
     */
    @BindView(R.id.view_pager)
    public CustomViewPager mViewPage;

    public MyFragmentAdapter myFragmentAdapter;
    public WatchListFragment watchListFragment;

    public TabWatchStorePresenter mPresenter;

    public View fragmentView;
    /**
     * Filled by initSortViews in row order newest, hottest, most expensive, cheapest, reset;
     * resetSortViews and the row click handlers walk this list.
     */
    public List<WatchSortItem> watchSortItemList = new ArrayList<WatchSortItem>();
    public List<Fragment> mFragmentList = new ArrayList<Fragment>();
    public int currentListGridState = 2; // list格子状态

    public String selecedBrandId = "";
    /**
     * Query parameters for the list: key "order" carries the chosen sort key, and setFilter may
     * replace the whole map.
     */
    public HashMap<String, String> watchFilters = new HashMap<String, String>();
    /**
     * "0" sets the title text and shows the left title button; any other value hides that button
     * and leaves the title bar untouched. The value is also passed on to the list fragment.
     */
    public String listType = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so nothing is attached here; the returned view becomes the
        // fragment's root, and initTitleView searches it for the title bar.
        fragmentView = inflater.inflate(R.layout.fragment_tabwatch_layout, null);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleView();
        initViews();
        // Created after the views are set up; the presenter only stores a reference back to this
        // fragment.
        mPresenter = new TabWatchStorePresenter(this);
    }

    private void initTitleView() {
        if (listType.equals("0")) {
            CustomTitleBar customTitleBar = (CustomTitleBar) fragmentView.findViewById(R.id.title_bar);
            customTitleBar.setTitle("手表价格");
            TitlebarUtils.initTitleBarWithNoBack(myActivity, customTitleBar);
        }
    }

    private void initViews() {
        // The sort overlay starts closed.
        showOrHideSortChooseLayout(false);
        if (listType.equals("0")) {
            left_title_bar.setVisibility(View.VISIBLE);
        } else {
            left_title_bar.setVisibility(View.GONE);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        watchListFragment = new WatchListFragment();
        watchListFragment.setListType(listType);
        // Guards against an earlier setFilter(null); otherwise the list starts with the caller's
        // filters.
        if (watchFilters != null) watchListFragment.setFilter(watchFilters);
        // 手表总数监听
        watchListFragment.setOnWatchListCountChangedListener(new WatchListFragment.OnWatchListCountChangedListener() {
            @Override
            public void onCountChanged(String count) {
                // A reported count of "120" shows as "共 120 只手表".
                watch_count.setText(String.format("共 %s 只手表", count));
            }
        });
        mFragmentList.add(watchListFragment);
        myFragmentAdapter = new MyFragmentAdapter(childFragmentManager, mFragmentList);
        // The limit equals the page count, so with one page that page is never dropped when off
        // screen.
        mViewPage.setOffscreenPageLimit(myFragmentAdapter.getCount());
        mViewPage.setAdapter(myFragmentAdapter);
        mViewPage.setNoScroll(true);// 不能滑动
        mViewPage.setCurrentItem(0, false);// 显示第一页

        initSortViews();
    }

    /**
     * 初始化排序views
     */
    private void initSortViews() {
        // Each row is tied to the key that gets written under "order": newest "4", hottest "2",
        // most expensive "3", cheapest "5".
        watchSortItemList.add(new WatchSortItem("4", sort_newest_layout, sort_newest_textview, sort_newest_selected_imageview));
        watchSortItemList.add(new WatchSortItem("2", sort_hotest_layout, sort_hotest_textview, sort_hotest_selected_imageview));
        watchSortItemList.add(new WatchSortItem("3", sort_expensivest_layout, sort_expensivest_textview, sort_expensivest_selected_imageview));
        watchSortItemList.add(new WatchSortItem("5", sort_cheapest_layout, sort_cheapest_textview, sort_cheapest_selected_imageview));
        // The reset row's key "-1" is never written to watchFilters, because its click goes
        // through clickContionReset, which removes "order".
        watchSortItemList.add(new WatchSortItem("-1", sort_reset_layout, sort_reset_textview, sort_reset_selected_imageview));
        for (WatchSortItem watchSortItem : watchSortItemList) {
            // Every marker starts INVISIBLE; the reset marker is shown after the loop to mark the
            // default.
            watchSortItem.setSelected(false);
            watchSortItem.sortItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Compares the clicked view's id, so only the reset row takes this branch.
                    if (id == R.id.sort_reset_layout) { // 重置
                        clickContionReset();
                        // clickContionReset has just cleared every marker, so only the reset
                        // marker ends up visible.
                        watchSortItem.setSelected(true);
                    } else {
                        // Clearing all markers first keeps exactly one visible. For example,
                        // tapping the cheapest row puts order="5", copies that row's text into
                        // sort_choose, reloads the list and closes the overlay.
                        resetSortViews();
                        watchSortItem.setSelected(true);
                        sort_choose.setText(watchSortItem.sortTextView.getText().toString());
                        watchFilters.put("order", watchSortItem.sortKey);
                        /* 进行列表刷新 */
                        doSearchByFilters();
                        /* hide */
                        showOrHideSortChooseLayout(false);
                    }
                }
            });
        }
        // 默认为选中重置
        sort_reset_selected_imageview.setVisibility(View.VISIBLE);

    }

    private void showOrHideSortChooseLayout(boolean isShow) {
        if (!isShow) {
            sort_shadow_layout.setVisibility(View.GONE);
        } else {
            sort_shadow_layout.setVisibility(View.VISIBLE);
        }
    }

    private void resetSortViews() {
        for (WatchSortItem watchSortItem : watchSortItemList) {
            watchSortItem.setSelected(false);
        }
    }

    /**
     * 点击搜索框
     */
    @OnClick(R.id.search_edittext)
    public void clickSearchEdittext() {
        startActivity(new Intent(myActivity, WatchSearchActivity.class));
    }

    /**
     * 点击更多条件按钮
     */
    @OnClick(R.id.condition_more)
    public void clickContionMore() {
        Intent intent = new Intent(myActivity, ConditionMoreActivity.class);
        startActivityForResult(intent, 11);
    }

    /**
     * 点击重置条件按钮
     */
    public void clickContionReset() {
        // Clears all markers and drops "order" before searching, so the reload runs without a
        // sort. It does not show the reset marker itself; the reset row's click handler does that
        // afterwards.
        resetSortViews();
        watchFilters.remove("order");
        doSearchByFilters();
        sort_choose.setText("默认排序");
        showOrHideSortChooseLayout(false);
    }

    /**
     * 点击排序
     */
    @OnClick(R.id.sort_choose)
    public void clickChooseSort() {
        // Toggles the overlay: if it is visible it is hidden, otherwise it is shown.
        if (sort_shadow_layout.getVisibility() == View.VISIBLE) {
            showOrHideSortChooseLayout(false);
        } else {
            showOrHideSortChooseLayout(true);
        }
    }

    /**
     * 点击黑色界面，进行取消
     */
    @OnClick(R.id.sort_shadow_layout)
    public void sortShadowLayoutClick() {
        showOrHideSortChooseLayout(false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Swaps the map reference. Before onViewCreated this map is the list's starting filter.
     * Afterwards, sort clicks write into the new map, and the list only receives it on the next
     * doSearchByFilters.
     */
    public void setFilter(HashMap<String, String> watchFilters) {
        this.watchFilters = watchFilters;
    }

    public HashMap<String, String> getWatchFilters() {
        return watchFilters;
    }

    /**
     * Read only during onViewCreated, by initTitleView and initViews.
     */
    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * Binds one sort key to its clickable row, its label (copied into sort_choose when picked) and
     * its tick image.
     */
    class WatchSortItem {
        public String sortKey = "";
        public View sortItemView;
        public TextView sortTextView;
        public ImageView sortSelectedImageView;

        public WatchSortItem(String sortKey, View sortItemView, TextView sortTextView, ImageView sortSelectedImageView) {
            this.sortKey = sortKey;
            this.sortItemView = sortItemView;
            this.sortTextView = sortTextView;
            this.sortSelectedImageView = sortSelectedImageView;
        }

        public void setSelected(boolean isSelected) {
            // Uses INVISIBLE rather than GONE, so the tick keeps its space and the row layout does
            // not shift.
            sortSelectedImageView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Every change to sorting ends here. Any key whose value StringUtils.isNull reports is
     * removed, then the same map object is handed to the list fragment to run the search.
     */
    private void doSearchByFilters() {
        // 移除空值
        if (watchFilters != null && watchFilters.size() > 0) {
            // The keys are copied to an array first, because removing from the HashMap while
            // iterating its keySet would throw ConcurrentModificationException.
            Object[] keyObjs = watchFilters.keySet().toArray();
            for (int i = 0; i < keyObjs.length; i++) {
                String keyString = (String) keyObjs[i];
                String valueString = watchFilters.get(keyString);
                if (StringUtils.isNull(valueString)) {
                    watchFilters.remove(keyString);
                }
            }
        }
        // Runs even when watchFilters is null or empty, so the list is still reloaded.
        watchListFragment.setFilterAndDoSearch(watchFilters);
    }
}
