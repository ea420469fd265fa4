/*
 * Provides the image editor's named filter choices and reads a picture's EXIF orientation as a
 * GPUImage Rotation. getAllFilters builds fresh filter objects on every call in a fixed order, so
 * a list index can stand for a filter choice. readPictureRotation turns any read failure or
 * unhandled orientation into NORMAL.
 */
package com.garnolin.union.modules.mainpage.tabrelease.gpuimage;

import android.media.ExifInterface;

import com.garnolin.union.utils.LogUtils;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

/**
 * 图片编辑用到的滤镜及图片方向
 */
public class GPUImageUtils {

    public static final String TAG = "GPUImageUtils";

    /**
     * 一个可选的滤镜：显示的名字和滤镜
     */
    public static class CustomFilterItem {
        public String name;
        public GPUImageFilter filter;

        public CustomFilterItem(String name, GPUImageFilter filter) {
            this.name = name;
            this.filter = filter;
        }
    }

    /**
     * 所有滤镜，第一个是原图。每次调用都生成新的滤镜对象，顺序不变（下标即滤镜位置）
     */
    public static ArrayList<CustomFilterItem> getAllFilters() {
        ArrayList<CustomFilterItem> filters = new ArrayList<>();
        // Index 0 is the pass-through filter, which leaves the image as it is.
        filters.add(new CustomFilterItem("原图", new GPUImageFilter()));
        filters.add(new CustomFilterItem("黑白", new GPUImageGrayscaleFilter()));
        // Sepia at intensity 1.0.
        filters.add(new CustomFilterItem("怀旧", new GPUImageSepiaToneFilter(1.0f)));
        // Monochrome at intensity 0.6, tinted by the given RGBA colour.
        filters.add(new CustomFilterItem("复古", new GPUImageMonochromeFilter(0.6f, new float[]{0.6f, 0.45f, 0.3f, 1.0f})));
        filters.add(new CustomFilterItem("鲜艳", new GPUImageSaturationFilter(1.6f)));
        // White balance at temperature 4000 with tint 0; the next entry differs only in
        // temperature, 6500.
        filters.add(new CustomFilterItem("冷色", new GPUImageWhiteBalanceFilter(4000f, 0f)));
        filters.add(new CustomFilterItem("暖色", new GPUImageWhiteBalanceFilter(6500f, 0f)));
        filters.add(new CustomFilterItem("素描", new GPUImageSketchFilter()));
        filters.add(new CustomFilterItem("卡通", new GPUImageToonFilter()));
        return filters;
    }

    /**
     * 读取图片 EXIF 中的方向，读不到时为 NORMAL
     */
    public static Rotation readPictureRotation(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing orientation tag reads as ORIENTATION_NORMAL.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return Rotation.ROTATION_90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return Rotation.ROTATION_180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return Rotation.ROTATION_270;
                // Every other value, including the mirrored orientations, gets no rotation.
                default:
                    return Rotation.NORMAL;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "readPictureRotation, e=" + e);
            return Rotation.NORMAL;
        }
    }
}
