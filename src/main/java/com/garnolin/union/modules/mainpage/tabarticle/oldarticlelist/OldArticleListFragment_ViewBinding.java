/*
 * Fills the fragment's two view fields from the inflated view by id, and throws if either view is
 * missing or has the wrong type. unbind sets both fields to null again and throws if called a
 * second time.
 */
package com.garnolin.union.modules.mainpage.tabarticle.oldarticlelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class OldArticleListFragment_ViewBinding implements Unbinder {
  public OldArticleListFragment target;

  public OldArticleListFragment_ViewBinding(OldArticleListFragment target, View source) {
    this.target = target;

    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OldArticleListFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_header_footer = null;
    target.recyclerView = null;
  }
}
