/*
 * Attaches a TopicListFragment to its views: the constructor finds the pull-to-refresh container
 * and the RecyclerView in the given root view and stores them on the fragment's fields. unbind
 * clears both fields and drops the target, so calling it a second time throws.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class TopicListFragment_ViewBinding implements Unbinder {
    public TopicListFragment target;

    public TopicListFragment_ViewBinding(TopicListFragment target, View source) {
        this.target = target;

        target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
        // The list is looked up under the platform id android.R.id.list rather than an app
        // resource id, so the layout must use that id.
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopicListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptr_header_footer = null;
        target.recyclerView = null;
    }
}
