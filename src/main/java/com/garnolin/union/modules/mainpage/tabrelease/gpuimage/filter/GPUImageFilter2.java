package com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The pass-through slot at the head of an image's filter list (the chosen look replaces it).
 */
public class GPUImageFilter2 extends GPUImageFilter {

    public GPUImageFilter2() {
        super();
    }
}
