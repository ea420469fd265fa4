/*
 * Connects the activity's public view fields to the views in its layout and routes clicks on the
 * five selectable rows to clickBottomItems. The constructor looks up each view by id. For each row
 * it also keeps the view in a field of its own and sets a debounced listener. unbind clears the
 * activity's fields and removes those listeners, which is why the row views are held here. The
 * target is set first and cleared by unbind, so a second unbind throws.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.horizontalpicview.AddPicHorizontalLayout;

public class ReleaseWatchShowActivity_ViewBinding implements Unbinder {
  public ReleaseWatchShowActivity target;

  public View view7f090250;
  public View view7f09023f;
  public View view7f09023e;
  public View view7f09023d;
  public View view7f090240;

  public ReleaseWatchShowActivity_ViewBinding(ReleaseWatchShowActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseWatchShowActivity_ViewBinding(final ReleaseWatchShowActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is not
    // found.
    target.bottom_bar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'bottom_bar'");
    view = Utils.findRequiredView(source, R.id.ll_search_watch_layout, "field 'll_search_watch_layout' and method 'clickBottomItems'");
    target.ll_search_watch_layout = view;
    view7f090250 = view;
    // The debounced listener drops repeat clicks that follow too soon, so a double tap opens a
    // single chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomItems(p0);
      }
    });
    target.tv_search_watch = Utils.findRequiredViewAsType(source, R.id.tv_search_watch, "field 'tv_search_watch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buy_source_layout, "field 'll_buy_source_layout' and method 'clickBottomItems'");
    target.ll_buy_source_layout = view;
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomItems(p0);
      }
    });
    target.tv_buy_source = Utils.findRequiredViewAsType(source, R.id.tv_buy_source, "field 'tv_buy_source'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buy_price_layout, "field 'll_buy_price_layout' and method 'clickBottomItems'");
    target.ll_buy_price_layout = view;
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomItems(p0);
      }
    });
    target.tv_buy_price = Utils.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tv_buy_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buy_position_layout, "field 'll_buy_position_layout' and method 'clickBottomItems'");
    target.ll_buy_position_layout = view;
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomItems(p0);
      }
    });
    target.tv_buy_position = Utils.findRequiredViewAsType(source, R.id.tv_buy_position, "field 'tv_buy_position'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_buy_time_layout, "field 'll_buy_time_layout' and method 'clickBottomItems'");
    target.ll_buy_time_layout = view;
    view7f090240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomItems(p0);
      }
    });
    target.tv_buy_time = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tv_buy_time'", TextView.class);
    target.add_pic_horizontal_layout = Utils.findRequiredViewAsType(source, R.id.add_pic_horizontal_layout, "field 'add_pic_horizontal_layout'", AddPicHorizontalLayout.class);
  }

  @Override
  public void unbind() {
    ReleaseWatchShowActivity target = this.target;
    // A second call finds target null and fails at once rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_bar = null;
    target.ll_search_watch_layout = null;
    target.tv_search_watch = null;
    target.ll_buy_source_layout = null;
    target.tv_buy_source = null;
    target.ll_buy_price_layout = null;
    target.tv_buy_price = null;
    target.ll_buy_position_layout = null;
    target.tv_buy_position = null;
    target.ll_buy_time_layout = null;
    target.tv_buy_time = null;
    target.add_pic_horizontal_layout = null;

    // Listeners are removed so the rows no longer hold a reference back to the activity.
    view7f090250.setOnClickListener(null);
    view7f090250 = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f090240.setOnClickListener(null);
    view7f090240 = null;
  }
}
