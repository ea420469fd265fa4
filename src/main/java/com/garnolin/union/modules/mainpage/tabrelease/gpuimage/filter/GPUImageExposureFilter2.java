package com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

/**
 * The exposure property (曝光) of the image editor.
 */
public class GPUImageExposureFilter2 extends GPUImageExposureFilter {

    public GPUImageExposureFilter2(float exposure) {
        super(exposure);
    }
}
