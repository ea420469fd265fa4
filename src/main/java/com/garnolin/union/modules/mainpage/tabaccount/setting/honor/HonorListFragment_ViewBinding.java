/*
 * Attaches HonorListFragment's refresh frame and RecyclerView from the given source view by id,
 * and releases them in unbind.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.honor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class HonorListFragment_ViewBinding implements Unbinder {
  public HonorListFragment target;

  public HonorListFragment_ViewBinding(HonorListFragment target, View source) {
    this.target = target;

    // Both lookups require the view to exist with the expected type. android.R.id.list is the
    // platform id, not one from the app's R.
    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HonorListFragment target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_header_footer = null;
    target.recyclerView = null;
  }
}
