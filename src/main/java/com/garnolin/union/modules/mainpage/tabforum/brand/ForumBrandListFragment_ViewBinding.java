/*
 * Connects ForumBrandListFragment's two view fields to the views with matching ids in the inflated
 * source view, and clears them again on unbind.
 */
package com.garnolin.union.modules.mainpage.tabforum.brand;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class ForumBrandListFragment_ViewBinding implements Unbinder {
  public ForumBrandListFragment target;

  public ForumBrandListFragment_ViewBinding(ForumBrandListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change breaks here first.
    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForumBrandListFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_header_footer = null;
    target.recyclerView = null;
  }
}
