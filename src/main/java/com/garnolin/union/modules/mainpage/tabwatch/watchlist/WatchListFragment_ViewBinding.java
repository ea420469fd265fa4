/*
 * Fills the fragment's two annotated view fields from the inflated view by id, failing if either
 * view is missing or has the wrong type, and clears them again on unbind.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class WatchListFragment_ViewBinding implements Unbinder
{
    public WatchListFragment target;

    public WatchListFragment_ViewBinding(WatchListFragment target, View source)
    {
        this.target = target;

        target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        WatchListFragment target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptr_header_footer = null;
        target.recyclerView = null;
    }
}
