/*
 * Pairs one inflated filter-strip view with its filter and name. It fills its square thumbnail
 * from an EditImageItem's cached previews, or renders that item's rawSmallBitmap through its own
 * GPUImage.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.views.imageview.MLImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class FilterViewItem {

    public String name;

    public View view;
    public TextView filter_name_textview;
    public MLImageView filter_imageview;
    public GPUImageFilter filterTransformat;

    public GPUImage gpuImage;

    /**
     * The view must contain both ids looked up below. Each item starts unselected and keeps one
     * GPUImage for rendering on demand.
     */
    public FilterViewItem(String name, View view, GPUImageFilter filterTransformat) {
        this.name = name;
        this.view = view;
        this.filterTransformat = filterTransformat;

        this.filter_name_textview = view.findViewById(R.id.filter_name_textview);// 初始化控件
        this.filter_imageview = view.findViewById(R.id.filter_imageview);// 初始化控件

        filter_imageview.setIsSquare(true);// 设置正方形
        filter_name_textview.setText(name);// 显示文字

        setIsSelected(false);
        gpuImage = new GPUImage(filter_imageview.getContext());

    }


    public void setIsSelected(boolean selected) {
        if (selected) {
            filter_imageview.setIsSelected(true);
        } else {
            filter_imageview.setIsSelected(false);
        }
    }

    public int filterPosition;

    public void updateSourceAndDrawable(Context context, EditImageItem image) {
        List<Bitmap> filterBitmapList = image.filterBitmapList;
        // The cache is used only when it is built and non-empty. The tag set by FilterPresenter
        // then picks the entry, so the cache must follow the same filter order. Otherwise this
        // item's filter renders rawSmallBitmap directly.
        if (image.hasFilterBitmaps && filterBitmapList != null && filterBitmapList.size() > 0) {
            filterPosition = (int) view.getTag();
            filter_imageview.setImageBitmap(image.filterBitmapList.get(filterPosition));
        } else {
            gpuImage.setImage(image.rawSmallBitmap);
            gpuImage.setFilter(this.filterTransformat);
            Bitmap filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            filter_imageview.setImageBitmap(filteredBitmap);
        }
    }



}
