package com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * The contrast property (对比度) of the image editor.
 */
public class GPUImageContrastFilter2 extends GPUImageContrastFilter {

    public GPUImageContrastFilter2(float contrast) {
        super(contrast);
    }
}
