/*
 * Holds one image being edited for release, with its small thumbnail, one preview thumbnail per
 * filter, two parallel GPU filter chains and a record of crop and rotate settings. setGpuImageView
 * must run before updateFilter or updateProperty, because it stores the view they render to and
 * builds both chains. gpuImageFilters drives the on-screen GPUImageView through a
 * GPUImageFilterGroup, and gpuImageFiltersForRelease receives the same edits without rendering.
 * The preview thumbnails are rendered from rawSmallBitmap, so that field must be set before either
 * thumbnail builder runs; updateCropAndRotateBitmap sets it and rebuilds them.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.graphics.Bitmap;
import android.net.Uri;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.GPUImageUtils;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter.GPUImageBrightnessFilter2;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter.GPUImageContrastFilter2;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter.GPUImageExposureFilter2;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter.GPUImageFilter2;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter.GPUImageHighlightShadowFilter2;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter.GPUImageSaturationFilter2;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter.GPUImageSharpenFilter2;
import com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter.GPUImageWhiteBalanceFilter2;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class EditImageItem implements Serializable {

    public Uri uri;
    public String rawPath;
    public String resultPath;
    public String resultPathWithNoStart;
    public Bitmap bitmap;

    public Bitmap rawSmallBitmap;
    /**
     * Set once filterBitmapList is built; initEditImaegItemFiltersBitmap skips the rebuild while
     * it is true unless a reset is requested.
     */
    public boolean hasFilterBitmaps = false;
    /**
     * One rendered thumbnail per entry of GPUImageUtils.getAllFilters(), in that order, so a
     * filter's index in that list is also its thumbnail index here.
     */
    public List<Bitmap> filterBitmapList = new ArrayList();// 缓存的结果

    public int selectedFilterPosition = 0;// 默认是0

    public Rotation rotation = Rotation.NORMAL;

    public boolean isEditedByFilter = false;// 默认没有编辑滤镜效果
    public boolean isEditedByProperty = false;// 默认没有编辑属性调节器效果
    public boolean isEditedByCut = false; // 默认没有编辑裁剪编辑，包括镜面翻转的编辑

    public int rotateDegree = 0;

    /**
     * Slot 0 holds the chosen look filter and slots 1 to 7 hold the property adjusters, so default
     * i of propertyDefaultValueList feeds slot i + 1; updateProperty takes its type as an index
     * into this list.
     */
    public List<GPUImageFilter> gpuImageFilters = new ArrayList<GPUImageFilter>();
    /**
     * Built in the same order and with the same values as gpuImageFilters, and updateProperty
     * writes both lists at the same index, so the two must keep the same length and order.
     */
    public List<GPUImageFilter> gpuImageFiltersForRelease = new ArrayList<GPUImageFilter>();
    public List<Float> propertyDefaultValueList = new ArrayList<>();

    //滤镜的的颜色
    public float[] colorDefault = {0.6f, 0.45f, 0.3f, 1.0f};
    /**
     * Four values per preset; updateProperty also reads element 3 as the intensity, which is 0.2
     * for color1 to color8 and 1.0 for colorDefault.
     */
    public float[] color1 = {0.78f, 0.77f, 0.32f, 0.2f};
    public float[] color2 = {0.75f, 0.55f, 0.25f, 0.2f};
    public float[] color3 = {0.7f, 0.24f, 0.21f, 0.2f};
    public float[] color4 = {0.71f, 0.29f, 0.49f, 0.2f};
    public float[] color5 = {0.47f, 0.22f, 0.73f, 0.2f};
    public float[] color6 = {0.16f, 0.25f, 0.75f, 0.2f};
    public float[] color7 = {0.33f, 0.66f, 0.77f, 0.2f};
    public float[] color8 = {0.38f, 0.76f, 0.31f, 0.2f};


    public GPUImage gpuImage;
    public GPUImageFilterGroup group;
    public GPUImageView gpuImageView;

    /**
     * Grows by one entry per saveCoprAndRotateParams call, in call order; nothing in this class
     * removes entries.
     */
    public List<CropAndRotateParam> cropAndRotateParamList = new ArrayList<CropAndRotateParam>();

    /**
     * Contrast and saturation are stored as 100 and divided by 100 in setGpuImageView, which gives
     * a factor of 1.0; no filter exists until setGpuImageView runs.
     */
    public EditImageItem(GPUImage gpuImage) {
        // 基础属性，默认排序是 色温、曝光、对比度、亮光、黑暗、饱和度、锐度
        propertyDefaultValueList.add(5000f);
        propertyDefaultValueList.add(0f);
        propertyDefaultValueList.add(100f);
        propertyDefaultValueList.add(0f);
        propertyDefaultValueList.add(0f);
        propertyDefaultValueList.add(100f);
        propertyDefaultValueList.add(0f);

        this.gpuImage = gpuImage;
    }

    // 初始化filterBitmap 图片资源
    public void initEditImaegItemFiltersBitmap(boolean needReset, BaseActivity baseActivity) {

        // Clearing the list before rendering keeps one thumbnail per filter; without it a rebuild
        // would append a second set and shift nothing into place.
        if (!hasFilterBitmaps || needReset) {

            // 如果需要重置，先清空各个bitmap
            if (filterBitmapList != null) {
                filterBitmapList.clear();
            }

            // 开始生成各个小图，提供用户缩略图，滤镜
            List<GPUImageUtils.CustomFilterItem> allGpuImageFilters = GPUImageUtils.getAllFilters();
            // Each filter gets its own offscreen GPUImage over rawSmallBitmap, and the rendered
            // bitmap is appended in filter order.
            for (GPUImageUtils.CustomFilterItem item : allGpuImageFilters) {

                //小缩略图
                GPUImage gpuImageSmall = new GPUImage(baseActivity);
                gpuImageSmall.setImage(this.rawSmallBitmap);
                gpuImageSmall.setFilter(item.filter);
                Bitmap filteredSmallBitmap = gpuImageSmall.getBitmapWithFilterApplied();
                filterBitmapList.add(filteredSmallBitmap);
            }

            // 最终修改状态
            hasFilterBitmaps = true;
        }
    }

    /**
     * Recycles the thumbnail, the full bitmap and every cached filter thumbnail, and nulls the
     * first two so later null checks skip them. Exceptions thrown while recycling are caught and
     * dropped, so they do not reach the caller.
     */
    public void releaseBitmap() {
        try {
            if (rawSmallBitmap != null) {
                rawSmallBitmap.recycle();// 回收
                rawSmallBitmap = null;
            }
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }

            if (filterBitmapList != null) {
                for (Bitmap bitmap : filterBitmapList) {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rebuilds even when hasFilterBitmaps is already true. For each filter it renders once and
     * recycles that result, then renders again with a second GPUImage and keeps only that bitmap,
     * so the list ends with one bitmap per filter.
     */
    public void resetEditImaegItemFiltersBitmap(BaseActivity baseActivity) {


        // 如果需要重置，先清空各个bitmap
        if (filterBitmapList != null) {
            filterBitmapList.clear();
        }

        // 开始生成各个小图，提供用户缩略图，滤镜
        List<GPUImageUtils.CustomFilterItem> allGpuImageFilters = GPUImageUtils.getAllFilters();
        for (GPUImageUtils.CustomFilterItem item : allGpuImageFilters) {

            GPUImage gpuImageSmall = new GPUImage(baseActivity);
            gpuImageSmall.setImage(this.rawSmallBitmap);
            gpuImageSmall.setFilter(item.filter);
            Bitmap filteredSmallBitmap = gpuImageSmall.getBitmapWithFilterApplied();
            if (filteredSmallBitmap != null) {
                try {
                    filteredSmallBitmap.recycle();// 回收
                } catch (Exception e) {

                }
            }

            //小缩略图
            GPUImage gpuImageSmall2 = new GPUImage(baseActivity);
            gpuImageSmall2.setImage(this.rawSmallBitmap);
            gpuImageSmall2.setFilter(item.filter);
            Bitmap filteredSmallBitmap2 = gpuImageSmall2.getBitmapWithFilterApplied();
            filterBitmapList.add(filteredSmallBitmap2);
        }

        // 最终修改状态
        hasFilterBitmaps = true;
    }

    /**
     * Nothing is checked: a null or short cropPoints array is stored as given.
     */
    public void saveCoprAndRotateParams(float cropPoints[],
                                        int degreesRotated,
                                        boolean fixAspectRatio,
                                        int aspectRatioX,
                                        int aspectRatioY,
                                        boolean flipHorizontally,
                                        boolean flipVertically) {
        CropAndRotateParam cropAndRotateParam = new CropAndRotateParam(cropPoints,// 裁剪框四个点的位置
                degreesRotated,//旋转角度
                fixAspectRatio,//是否修复宽高比进行裁剪
                aspectRatioX,//裁剪宽高比的x
                aspectRatioY,//裁剪宽高比的y
                flipHorizontally,//水平翻转
                flipVertically);//垂直翻转
        cropAndRotateParamList.add(cropAndRotateParam);
    }

    /**
     * An inner class, so each instance is tied to an enclosing EditImageItem.
     */
    public class CropAndRotateParam {
        //裁剪框四个点的位置
        public float points[];
        //旋转角度
        public int degreesRotated;
        //是否修复宽高比进行裁剪
        public boolean fixAspectRatio;
        //裁剪宽高比的x
        public int aspectRatioX;
        //裁剪宽高比的y
        public int aspectRatioY;
        //水平翻转
        public boolean flipHorizontally;
        //垂直翻转
        public boolean flipVertically;

        public CropAndRotateParam(float cropPoints[],
                                  int degreesRotated,
                                  boolean fixAspectRatio,
                                  int aspectRatioX,
                                  int aspectRatioY,
                                  boolean flipHorizontally,
                                  boolean flipVertically) {
            // Keeps the caller's array reference rather than a copy, so later writes to that array
            // change the stored points.
            this.points = cropPoints;
            this.degreesRotated = degreesRotated;
            this.fixAspectRatio = fixAspectRatio;
            this.aspectRatioX = aspectRatioX;
            this.aspectRatioY = aspectRatioY;
            this.flipHorizontally = flipHorizontally;
            this.flipVertically = flipVertically;
        }
    }

    /**
     * 设置GpuImageView
     */
    public void setGpuImageView(GPUImageView gpuImageView) {

        // Both chains get the same starting values: temperature 5000 with tint 0, exposure 0,
        // contrast 100 / 100 = 1.0, the highlight and shadow pair from entry 4 with 1.0,
        // saturation 1.0 and sharpness 0, after a GPUImageFilter2 in slot 0 that updateFilter
        // replaces.
        this.gpuImageView = gpuImageView;
        //滤镜，色温、曝光、对比度等
        gpuImageFilters.add(new GPUImageFilter2());
        gpuImageFilters.add(new GPUImageWhiteBalanceFilter2(propertyDefaultValueList.get(0), 0f));// 色温
        gpuImageFilters.add(new GPUImageExposureFilter2(propertyDefaultValueList.get(1)));// 曝光
        gpuImageFilters.add(new GPUImageContrastFilter2(propertyDefaultValueList.get(2) / 100f));// 对比度
        gpuImageFilters.add(new GPUImageBrightnessFilter2(propertyDefaultValueList.get(3)));
        gpuImageFilters.add(new GPUImageHighlightShadowFilter2(propertyDefaultValueList.get(4), 1.0f));
        gpuImageFilters.add(new GPUImageSaturationFilter2(propertyDefaultValueList.get(5) / 100f));// 饱和度
        gpuImageFilters.add(new GPUImageSharpenFilter2(propertyDefaultValueList.get(6)));// 锐化
        // This group is not handed to gpuImageView here; that first happens when updateFilter
        // calls setFilter.
        group = new GPUImageFilterGroup(gpuImageFilters);

        // These are separate instances from the live chain, so changes reach them only through
        // updateFilterRealease and updateProperty.
        gpuImageFiltersForRelease.add(new GPUImageFilter2());
        gpuImageFiltersForRelease.add(new GPUImageWhiteBalanceFilter2(propertyDefaultValueList.get(0), 0f));// 色温
        gpuImageFiltersForRelease.add(new GPUImageExposureFilter2(propertyDefaultValueList.get(1)));// 曝光
        gpuImageFiltersForRelease.add(new GPUImageContrastFilter2(propertyDefaultValueList.get(2) / 100f));// 对比度
        gpuImageFiltersForRelease.add(new GPUImageBrightnessFilter2(propertyDefaultValueList.get(3)));
        gpuImageFiltersForRelease.add(new GPUImageHighlightShadowFilter2(propertyDefaultValueList.get(4), 1.0f));
        gpuImageFiltersForRelease.add(new GPUImageSaturationFilter2(propertyDefaultValueList.get(5) / 100f));// 饱和度
        gpuImageFiltersForRelease.add(new GPUImageSharpenFilter2(propertyDefaultValueList.get(6)));// 锐化
    }

    /**
     * Replaces the full bitmap with the cropped or rotated result and records the degree. It then
     * scales that bitmap to a 60 by 60 dp thumbnail and rebuilds all filter previews from it, so
     * the previews match the new crop.
     */
    public void updateCropAndRotateBitmap(Bitmap resultBitmap, int degree, BaseActivity baseActivity) {
        this.rotateDegree = degree;
        this.bitmap = resultBitmap;

        // 开始重构小图
        this.rawSmallBitmap = BitmapUtils.zoomBitmap(this.bitmap, CommonUtils.dip2px(60), CommonUtils.dip2px(60));
        resetEditImaegItemFiltersBitmap(baseActivity);

    }

    /**
     * Puts the look filter in slot 0 and rebuilds the group from the whole list, so the seven
     * property adjusters stay applied after it. It then renders at once. If the list is empty,
     * nothing is replaced but a group is still built. gpuImageView must already have been set by
     * setGpuImageView.
     */
    public void updateFilter(GPUImageFilter filter) {
        if (gpuImageFilters.size() >= 1) {
            gpuImageFilters.set(0, filter);
        }
        group = new GPUImageFilterGroup(gpuImageFilters);
        gpuImageView.setFilter(group);

        //实时生效
        gpuImageView.requestRender();
    }

    /**
     * Same slot-0 swap on the release chain only, with no group rebuild and no render.
     */
    public void updateFilterRealease(GPUImageFilter filter) {
        if (gpuImageFiltersForRelease.size() >= 1) {
            gpuImageFiltersForRelease.set(0, filter);
        }
    }


    /**
     * 调节属性
     *
     * @param type  属性在滤镜列表中的位置
     * @param value 调节值
     */
    public void updateProperty(int type, final float value) {
        // A type at or past the live chain's size is ignored; a valid type is read from both
        // chains at the same index.
        if (type >= gpuImageFilters.size()) return;
        GPUImageFilter filter = gpuImageFilters.get(type);
        GPUImageFilter filter2 = gpuImageFiltersForRelease.get(type);
        if (filter == null) return;

        // The first matching library type wins and scales the slider value for it. Temperature is
        // used as is; exposure is multiplied by 0.1, so a slider at 10 gives 1.0. Contrast,
        // brightness, shadows, saturation and sharpness are multiplied by 0.01, so 100 gives 1.0.
        // The release filter at the same index is cast to the live filter's type and gets the same
        // value.
        if (filter instanceof GPUImageWhiteBalanceFilter) {
            ((GPUImageWhiteBalanceFilter) filter).setTemperature(value * 1.0F);
            ((GPUImageWhiteBalanceFilter) filter2).setTemperature(value * 1.0F);
        } else if (filter instanceof GPUImageExposureFilter) {
            ((GPUImageExposureFilter) filter).setExposure(value * 0.1F);
            ((GPUImageExposureFilter) filter2).setExposure(value * 0.1F);
        } else if (filter instanceof GPUImageContrastFilter) {
            ((GPUImageContrastFilter) filter).setContrast(value * 0.01F);
            ((GPUImageContrastFilter) filter2).setContrast(value * 0.01F);
        } else if (filter instanceof GPUImageBrightnessFilter) {
            ((GPUImageBrightnessFilter) filter).setBrightness(value * 0.01F);
            ((GPUImageBrightnessFilter) filter2).setBrightness(value * 0.01F);
        } else if (filter instanceof GPUImageHighlightShadowFilter) {
            ((GPUImageHighlightShadowFilter) filter).setShadows(value * 0.01F);
            ((GPUImageHighlightShadowFilter) filter2).setShadows(value * 0.01F);
        } else if (filter instanceof GPUImageSaturationFilter) {
            ((GPUImageSaturationFilter) filter).setSaturation(value * 0.01F);
            ((GPUImageSaturationFilter) filter2).setSaturation(value * 0.01F);
        } else if (filter instanceof GPUImageSharpenFilter) {
            ((GPUImageSharpenFilter) filter).setSharpness(value * 0.01F);
            ((GPUImageSharpenFilter) filter2).setSharpness(value * 0.01F);
        } else if (filter instanceof GPUImageMonochromeFilter) {
            // For a monochrome filter the value picks a preset instead. It is truncated to int, so
            // 3.7 selects color3 with intensity 0.2, while 0, negatives and anything above 8 fall
            // back to colorDefault with intensity 1.0.
            float[] currentColor;
            switch ((int) value) {
                case 1:
                    currentColor = color1;
                    break;
                case 2:
                    currentColor = color2;
                    break;
                case 3:
                    currentColor = color3;
                    break;
                case 4:
                    currentColor = color4;
                    break;
                case 5:
                    currentColor = color5;
                    break;
                case 6:
                    currentColor = color6;
                    break;
                case 7:
                    currentColor = color7;
                    break;
                case 8:
                    currentColor = color8;
                    break;
                case 0:
                default:
                    currentColor = colorDefault;
                    break;
            }
            ((GPUImageMonochromeFilter) gpuImageFilters.get(type)).setIntensity(currentColor[3]);
            ((GPUImageMonochromeFilter) gpuImageFilters.get(type)).setColor(currentColor);
            ((GPUImageMonochromeFilter) filter2).setIntensity(currentColor[3]);
            ((GPUImageMonochromeFilter) filter2).setColor(currentColor);

        }
        //实时生效
        gpuImageView.requestRender();
    }
}
