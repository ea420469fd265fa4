package com.garnolin.union.views.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Pull to refresh only: the classic ultra-ptr header with its last update time, no load-more
 * footer.
 */
public class CustomPtrFrameLayoutRefreshHeader extends PtrClassicFrameLayout {

    public CustomPtrFrameLayoutRefreshHeader(Context context) {
        super(context);
    }

    public CustomPtrFrameLayoutRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPtrFrameLayoutRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
