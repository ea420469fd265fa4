/*
 * Looks up the fragment's pull-to-refresh container and RecyclerView in the inflated view and
 * assigns them to its public fields, then clears them on unbind. findRequiredViewAsType fails if
 * either id is missing or has a different view type.
 */
package com.garnolin.union.modules.mainpage.tabshop.list.categorylist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class CategoryListFragment_ViewBinding implements Unbinder {
    public CategoryListFragment target;

    public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
        this.target = target;
        target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryListFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call hits the IllegalStateException above.
        this.target = null;
        target.ptr_header_footer = null;
        target.recyclerView = null;
    }
}
