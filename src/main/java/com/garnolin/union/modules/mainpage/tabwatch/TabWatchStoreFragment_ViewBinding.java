/*
 * Wires TabWatchStoreFragment to its layout. The constructor looks up each listed view in source
 * by id, casts it to the field's type and stores it on the fragment. For the four views with click
 * methods, it also keeps the view and attaches a debouncing listener that calls the fragment's
 * method. unbind reverses this: it sets the fragment's fields to null and detaches those
 * listeners, and it may run only once per binding. The sort rows are bound here without listeners;
 * the fragment attaches its own in initSortViews.
 */
package com.garnolin.union.modules.mainpage.tabwatch;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class TabWatchStoreFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  public TabWatchStoreFragment target;

  /**
   * This field and the three below keep the views that got click listeners, so unbind can detach
   * them after the fragment's fields are already null.
   */
  public View view7f090370;

  public View view7f09011e;

  public View view7f0903a7;

  public View view7f0903b5;

  public TabWatchStoreFragment_ViewBinding(final TabWatchStoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the description string names the field,
    // and the method where there is one, in that error.
    target.left_title_bar = Utils.findRequiredView(source, R.id.left_title_bar, "field 'left_title_bar'");
    view = Utils.findRequiredView(source, R.id.search_edittext, "field 'search_edittext' and method 'clickSearchEdittext'");
    // castView throws if the found view is not an EditText.
    target.search_edittext = Utils.castView(view, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    view7f090370 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that comes while an earlier one is
    // still being debounced, so a quick double tap calls clickSearchEdittext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearchEdittext();
      }
    });
    view = Utils.findRequiredView(source, R.id.condition_more, "field 'condition_more' and method 'clickContionMore'");
    target.condition_more = Utils.castView(view, R.id.condition_more, "field 'condition_more'", ImageView.class);
    view7f09011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContionMore();
      }
    });
    target.watch_count = Utils.findRequiredViewAsType(source, R.id.watch_count, "field 'watch_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sort_choose, "field 'sort_choose' and method 'clickChooseSort'");
    target.sort_choose = Utils.castView(view, R.id.sort_choose, "field 'sort_choose'", TextView.class);
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseSort();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_shadow_layout, "field 'sort_shadow_layout' and method 'sortShadowLayoutClick'");
    // No cast is needed, because the field is a plain View.
    target.sort_shadow_layout = view;
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortShadowLayoutClick();
      }
    });
    // The sort rows and their labels and ticks get no listeners here; initSortViews in the
    // fragment attaches them.
    target.sort_newest_layout = Utils.findRequiredView(source, R.id.sort_newest_layout, "field 'sort_newest_layout'");
    target.sort_newest_textview = Utils.findRequiredViewAsType(source, R.id.sort_newest_textview, "field 'sort_newest_textview'", TextView.class);
    target.sort_newest_selected_imageview = Utils.findRequiredViewAsType(source, R.id.sort_newest_selected_imageview, "field 'sort_newest_selected_imageview'", ImageView.class);
    target.sort_hotest_layout = Utils.findRequiredView(source, R.id.sort_hotest_layout, "field 'sort_hotest_layout'");
    target.sort_hotest_textview = Utils.findRequiredViewAsType(source, R.id.sort_hotest_textview, "field 'sort_hotest_textview'", TextView.class);
    target.sort_hotest_selected_imageview = Utils.findRequiredViewAsType(source, R.id.sort_hotest_selected_imageview, "field 'sort_hotest_selected_imageview'", ImageView.class);
    target.sort_expensivest_layout = Utils.findRequiredView(source, R.id.sort_expensivest_layout, "field 'sort_expensivest_layout'");
    target.sort_expensivest_textview = Utils.findRequiredViewAsType(source, R.id.sort_expensivest_textview, "field 'sort_expensivest_textview'", TextView.class);
    target.sort_expensivest_selected_imageview = Utils.findRequiredViewAsType(source, R.id.sort_expensivest_selected_imageview, "field 'sort_expensivest_selected_imageview'", ImageView.class);
    target.sort_cheapest_layout = Utils.findRequiredView(source, R.id.sort_cheapest_layout, "field 'sort_cheapest_layout'");
    target.sort_cheapest_textview = Utils.findRequiredViewAsType(source, R.id.sort_cheapest_textview, "field 'sort_cheapest_textview'", TextView.class);
    target.sort_cheapest_selected_imageview = Utils.findRequiredViewAsType(source, R.id.sort_cheapest_selected_imageview, "field 'sort_cheapest_selected_imageview'", ImageView.class);
    target.sort_reset_layout = Utils.findRequiredView(source, R.id.sort_reset_layout, "field 'sort_reset_layout'");
    target.sort_reset_textview = Utils.findRequiredViewAsType(source, R.id.sort_reset_textview, "field 'sort_reset_textview'", TextView.class);
    target.sort_reset_selected_imageview = Utils.findRequiredViewAsType(source, R.id.sort_reset_selected_imageview, "field 'sort_reset_selected_imageview'", ImageView.class);
    // Cast to CustomViewPager so the fragment can call setNoScroll on it.
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    TabWatchStoreFragment target = this.target;
    // A second unbind call fails here instead of touching a fragment that may already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its reference to the fragment even before the fields are
    // reset.
    this.target = null;

    target.left_title_bar = null;
    target.search_edittext = null;
    target.condition_more = null;
    target.watch_count = null;
    target.sort_choose = null;
    target.sort_shadow_layout = null;
    target.sort_newest_layout = null;
    target.sort_newest_textview = null;
    target.sort_newest_selected_imageview = null;
    target.sort_hotest_layout = null;
    target.sort_hotest_textview = null;
    target.sort_hotest_selected_imageview = null;
    target.sort_expensivest_layout = null;
    target.sort_expensivest_textview = null;
    target.sort_expensivest_selected_imageview = null;
    target.sort_cheapest_layout = null;
    target.sort_cheapest_textview = null;
    target.sort_cheapest_selected_imageview = null;
    target.sort_reset_layout = null;
    target.sort_reset_textview = null;
    target.sort_reset_selected_imageview = null;
    target.mViewPage = null;

    // Listeners are removed through the stored references, because the fragment's own fields were
    // set to null above.
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
  }
}
