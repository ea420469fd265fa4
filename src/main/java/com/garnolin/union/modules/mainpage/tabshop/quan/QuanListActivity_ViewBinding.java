/*
 * Connects QuanListActivity to its layout. The constructor finds three required views by id,
 * stores them in the activity's fields, and routes clicks on btn_confirm to clickGetQuan through a
 * debouncing listener. unbind reverses this by clearing the fields and the click listener.
 */
package com.garnolin.union.modules.mainpage.tabshop.quan;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutRefreshHeader;

public class QuanListActivity_ViewBinding implements Unbinder {
  public QuanListActivity target;

  public View btnConfirmView;

  public QuanListActivity_ViewBinding(QuanListActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  public QuanListActivity_ViewBinding(final QuanListActivity target, View source) {
    this.target = target;

    target.quan_bottom_layout = Utils.findRequiredView(source, R.id.quan_bottom_layout, "field 'quan_bottom_layout'");
    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutRefreshHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The description string appears in the error that is thrown if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'clickGetQuan'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetQuan();
      }
    });
  }

  @Override
  public void unbind() {
    QuanListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quan_bottom_layout = null;
    target.ptr_header_footer = null;
    target.recyclerView = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
