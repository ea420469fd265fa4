/*
 * Wires a brand detail activity to its layout. A constructor looks up each required view in a
 * source view (the window's decor view by default) and stores it in the activity's fields. It also
 * attaches a debounced click listener that calls clickWriteTiezi when the release view is tapped.
 * unbind reverses this by nulling every field and detaching that listener, and it may be called
 * only once per binding.
 */
package com.garnolin.union.modules.mainpage.tabforum.brand.branddetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class ForumBrandDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  public ForumBrandDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener that was set on it.
   */
  public View viewReleaseTiezi;

  public ForumBrandDetailActivity_ViewBinding(ForumBrandDetailActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForumBrandDetailActivity_ViewBinding(final ForumBrandDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message, so a layout change fails here at binding time rather than as a later
    // NullPointerException.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.forum_brand_icon = Utils.findRequiredViewAsType(source, R.id.forum_brand_icon, "field 'forum_brand_icon'", ImageView.class);
    target.forum_brand_name = Utils.findRequiredViewAsType(source, R.id.forum_brand_name, "field 'forum_brand_name'", TextView.class);
    target.forum_brand_owner = Utils.findRequiredViewAsType(source, R.id.forum_brand_owner, "field 'forum_brand_owner'", TextView.class);
    target.forum_brand_count = Utils.findRequiredViewAsType(source, R.id.forum_brand_count, "field 'forum_brand_count'", TextView.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.tab_forum_theme = Utils.findRequiredViewAsType(source, R.id.tab_forum_theme, "field 'tab_forum_theme'", RadioButton.class);
    target.tab_forum_replay = Utils.findRequiredViewAsType(source, R.id.tab_forum_replay, "field 'tab_forum_replay'", RadioButton.class);
    target.tab_forum_best = Utils.findRequiredViewAsType(source, R.id.tab_forum_best, "field 'tab_forum_best'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.release_tiezi, "method 'clickWriteTiezi'");
    viewReleaseTiezi = view;
    // The debouncing listener drops further clicks that arrive before it resets, so a quick double
    // tap calls clickWriteTiezi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWriteTiezi();
      }
    });
  }

  @Override
  public void unbind() {
    ForumBrandDetailActivity target = this.target;
    // Reading and then nulling target first makes a second unbind call fail at this check instead
    // of touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.forum_brand_icon = null;
    target.forum_brand_name = null;
    target.forum_brand_owner = null;
    target.forum_brand_count = null;
    target.mViewPage = null;
    target.mRadioGroup = null;
    target.tab_forum_theme = null;
    target.tab_forum_replay = null;
    target.tab_forum_best = null;

    // The anonymous listener captures target, so detaching it stops this view from keeping the
    // activity reachable.
    viewReleaseTiezi.setOnClickListener(null);
    viewReleaseTiezi = null;
  }
}
