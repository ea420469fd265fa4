/*
 * Binds MyTieZiListActivity's three annotated view fields by id and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any given root view. A missing or wrongly typed view makes the lookup fail with a
 * message naming the field.
 */
package com.garnolin.union.modules.mainpage.tabaccount.mytiezi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class MyTieZiListActivity_ViewBinding implements Unbinder {
  public MyTieZiListActivity target;

  public MyTieZiListActivity_ViewBinding(MyTieZiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTieZiListActivity_ViewBinding(MyTieZiListActivity target, View source) {
    this.target = target;

    target.tiezi_count_textview = Utils.findRequiredViewAsType(source, R.id.tiezi_count_textview, "field 'tiezi_count_textview'", TextView.class);
    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTieZiListActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping these references lets the activity and its views be released.
    this.target = null;

    target.tiezi_count_textview = null;
    target.ptr_header_footer = null;
    target.recyclerView = null;
  }
}
