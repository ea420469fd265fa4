/*
 * Connects WatchDetailActivity to its layout. It stores the favourite and release TextViews on the
 * activity and sends taps on the favourite, release and share views to clickBottomLayout. unbind
 * later undoes all of this and then hands over to the base binding.
 */
package com.garnolin.union.modules.mainpage.tabwatch.watchdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.modules.webh5.webkit.BaseWebActivity_ViewBinding;

public class WatchDetailActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  public WatchDetailActivity target;

  /**
   * Kept so that unbind can remove the favourite view's listener; view7f0904a5 and view7f0904a6 do
   * the same for release and share.
   */
  public View view7f0904a4;

  public View view7f0904a5;

  public View view7f0904a6;

  public WatchDetailActivity_ViewBinding(WatchDetailActivity target) {
    // When no source view is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public WatchDetailActivity_ViewBinding(final WatchDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks this id, rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_watch_favourite, "field 'tv_watch_favourite' and method 'clickBottomLayout'");
    target.tv_watch_favourite = Utils.castView(view, R.id.tv_watch_favourite, "field 'tv_watch_favourite'", TextView.class);
    view7f0904a4 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding a click.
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
    // The share view only gets a listener, because the activity has no field for it.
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
    WatchDetailActivity target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_watch_favourite = null;
    target.tv_watch_release = null;

    view7f0904a4.setOnClickListener(null);
    view7f0904a4 = null;
    view7f0904a5.setOnClickListener(null);
    view7f0904a5 = null;
    view7f0904a6.setOnClickListener(null);
    view7f0904a6 = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
