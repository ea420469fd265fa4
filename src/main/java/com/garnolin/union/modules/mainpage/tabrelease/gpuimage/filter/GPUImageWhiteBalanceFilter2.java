package com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The colour temperature property (色温) of the image editor.
 */
public class GPUImageWhiteBalanceFilter2 extends GPUImageWhiteBalanceFilter {

    public GPUImageWhiteBalanceFilter2(float temperature, float tint) {
        super(temperature, tint);
    }
}
