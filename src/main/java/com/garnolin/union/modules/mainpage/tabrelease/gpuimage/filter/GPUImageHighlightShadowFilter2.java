package com.garnolin.union.modules.mainpage.tabrelease.gpuimage.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

/**
 * The light and shadow property (光影) of the image editor.
 */
public class GPUImageHighlightShadowFilter2 extends GPUImageHighlightShadowFilter {

    public GPUImageHighlightShadowFilter2(float shadows, float highlights) {
        super(shadows, highlights);
    }
}
