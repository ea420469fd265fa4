package com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/**
 * The brightness property (亮度) of the image editor.
 */
public class GPUImageBrightnessFilter2 extends GPUImageBrightnessFilter {

    public GPUImageBrightnessFilter2(float brightness) {
        super(brightness);
    }
}
