/*
 * Connects WatchDetailItemFragment to its layout. It fills the refresh container, the list and the
 * favourite and release TextViews, and sends taps on the favourite, release and share views to the
 * fragment's clickBottomLayout. unbind clears those fields and listeners and can run only once.
 * The class implements Unbinder directly, so there is no base binding to release.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchdetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;

public class WatchDetailItemFragment_ViewBinding implements Unbinder {
  public WatchDetailItemFragment target;

  /**
   * Held so that unbind can detach the favourite listener; the next two fields do the same for
   * release and share.
   */
  public View view7f0904a4;

  public View view7f0904a5;

  public View view7f0904a6;

  public WatchDetailItemFragment_ViewBinding(final WatchDetailItemFragment target, View source) {
    this.target = target;

    View view;
    target.ptr_header_footer = Utils.findRequiredViewAsType(source, R.id.ptr_header_footer, "field 'ptr_header_footer'", CustomPtrFrameLayoutContainsHeaderAndFooter.class);
    // The list is looked up by the platform id android.R.id.list, not by an app resource id.
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    // Required views throw at bind time if they are missing from the fragment's layout.
    view = Utils.findRequiredView(source, R.id.tv_watch_favourite, "field 'tv_watch_favourite' and method 'clickBottomLayout'");
    target.tv_watch_favourite = Utils.castView(view, R.id.tv_watch_favourite, "field 'tv_watch_favourite'", TextView.class);
    view7f0904a4 = view;
    // The debouncing listener ignores repeat taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch_release, "field 'tv_watch_release' and method 'clickBottomLayout'");
    target.tv_watch_release = Utils.castView(view, R.id.tv_watch_release, "field 'tv_watch_release'", TextView.class);
    view7f0904a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomLayout(p0);
      }
    });
    // The share view is bound for clicks only, because the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.tv_watch_share, "method 'clickBottomLayout'");
    view7f0904a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomLayout(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WatchDetailItemFragment target = this.target;
    // Guards against a second unbind, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields so they no longer point at the old views.
    target.ptr_header_footer = null;
    target.recyclerView = null;
    target.tv_watch_favourite = null;
    target.tv_watch_release = null;

    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
    view7f0904a6.setOnClickListener(null);
    view7f0904a6 = null;
  }
}
