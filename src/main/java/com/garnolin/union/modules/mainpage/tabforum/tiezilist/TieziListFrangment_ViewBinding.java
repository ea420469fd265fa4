/*
 * Links TieziListFrangment's ptr_header_footer and recyclerView fields to views in the given
 * layout and clears them on unbind. Both lookups are required, so a missing id or a view of the
 * wrong type throws during binding and names the field. The fragment's initViews uses both fields
 * directly, so binding has to happen first.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class TieziListFrangment_ViewBinding implements Unbinder {
  public TieziListFrangment target;

  public TieziListFrangment_ViewBinding(TieziListFrangment target, View source) {
    this.target = target;

    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TieziListFrangment target = this.target;
    // The target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_header_footer = null;
    target.recyclerView = null;
  }
}
