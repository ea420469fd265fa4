package com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * The saturation property (饱和度) of the image editor.
 */
public class GPUImageSaturationFilter2 extends GPUImageSaturationFilter {

    public GPUImageSaturationFilter2(float saturation) {
        super(saturation);
    }
}
