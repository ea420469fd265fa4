/*
 * Builds the horizontal strip of filter thumbnails inside a given control layout and keeps its
 * highlight in step with ImageEditActivity. initFilters must run first: it makes one
 * FilterViewItem per GPUImageUtils.getAllFilters() entry and tags each view with its index. The
 * click listener, setCurrentSelectedFilter and EditImageItem's thumbnail list all rely on that
 * index. A click forwards the chosen filter to the activity and then moves the highlight; cancel
 * replays a click on lastFilterPosition.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.GPUImageUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;

import java.util.ArrayList;

public class FilterPresenter {

    public static final String TAG = "FilterPresenter";
    public ImageEditActivity mView;

    public ViewGroup filterControlLayout;

    // 构造方法
    public FilterPresenter(ImageEditActivity mView) {
        this.mView = mView;
    }

    public ArrayList<GPUImageUtils.CustomFilterItem> filerList = new ArrayList<>();
    public ArrayList<FilterViewItem> filterViewItemViewList = new ArrayList<>();

    public int lastFilterPosition = 0;

    public void initFilters(ViewGroup filterControlLayout) {

        this.filterControlLayout = filterControlLayout;

        LinearLayout filter_layout = filterControlLayout.findViewById(R.id.filter_layout);//滤镜容器
        CommonUtils.getScreenWidth(mView);

        HorizontalScrollView horizontal_scrollview = filterControlLayout.findViewById(R.id.horizontal_scrollview);
        horizontal_scrollview.setDrawingCacheBackgroundColor(0x00000000);
        horizontal_scrollview.setDrawingCacheEnabled(false);
        ImageView iv_cancel = filterControlLayout.findViewById(R.id.iv_cancel);
        ImageView iv_submit = filterControlLayout.findViewById(R.id.iv_submit);
        // Cancel first replays the click on the item at lastFilterPosition, which reapplies that
        // filter and its highlight, and then calls showBottomEidt(true). Submit only calls
        // showBottomEidt(true) and keeps the current choice.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
                mView.showBottomEidt(true);
            }
        });

        iv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showBottomEidt(true);
            }
        });

        // 生成
        filerList = GPUImageUtils.getAllFilters();
        int index = 0;
        for (GPUImageUtils.CustomFilterItem item : filerList) {
            RelativeLayout filter_item = (RelativeLayout) LayoutInflater.from(mView)
                    .inflate(R.layout.layout_filter_item, (ViewGroup) filter_layout, false);

            // The tag equals the item's index in filterViewItemViewList because both are added in
            // the same loop pass.
            filter_item.setTag(index);
            filter_item.setOnClickListener(filterClickListener);
            filter_layout.addView(filter_item);
            FilterViewItem filterViewItem = new FilterViewItem(item.name, filter_item, item.filter);
            filterViewItemViewList.add(filterViewItem);
            // Only the item whose name equals this literal starts highlighted; if no name matches,
            // none is highlighted.
            if (item.name.equals("原图")) {
                filterViewItem.setIsSelected(true);
            } else {
                filterViewItem.setIsSelected(false);
            }
            index++;
        }
    }

    public View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Needs a view tagged by initFilters. The activity is told first, and then every
            // item's highlight is recomputed.
            int selectedFilterPosition = (int) v.getTag();
            FilterViewItem filterViewItem = filterViewItemViewList.get(selectedFilterPosition);
            mView.changeImageFilterBySelectedFilterPosition(filterViewItem, selectedFilterPosition);
            setCurrentSelectedFilter(selectedFilterPosition);
        }
    };

    /**
     * lastFilterPosition starts at 0, so without a setLastFilterPosition call, cancel replays the
     * first item.
     */
    private void resetFilter() {

        //恢复上一次选中的滤镜
        filterViewItemViewList.get(lastFilterPosition).view.callOnClick();

    }


    /*设置选中的滤镜*/
    public void setCurrentSelectedFilter(int selectedFilterPosition) {
        LogUtils.d(TAG, "setCurrentSelectedFilter=" + selectedFilterPosition);
        for (FilterViewItem item : filterViewItemViewList) {
            TextView textView = item.filter_name_textview;
            //设置选中滤镜的背景
            if (filterViewItemViewList.get(selectedFilterPosition) == item) {
                item.setIsSelected(true);
            } else {
                item.setIsSelected(false);
            }
        }
    }

    public void setLastFilterPosition(int lastFilterPosition) {
        this.lastFilterPosition = lastFilterPosition;
    }

    /**
     * Every thumbnail is refreshed from the edit item at currentPhotoPosition in the activity
     * presenter's list.
     */
    public void updateFilterLayout(int currentPhotoPosition) {
        //更新滤镜的layout
        for (FilterViewItem item : filterViewItemViewList) {
            item.updateSourceAndDrawable(mView, mView.mPresenter.getAllEidtImageList().get(currentPhotoPosition));
        }
    }


}
