package com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * The sharpness property (锐度) of the image editor.
 */
public class GPUImageSharpenFilter2 extends GPUImageSharpenFilter {

    public GPUImageSharpenFilter2(float sharpness) {
        super(sharpness);
    }
}
