/*
 * Connects ConditionBrandActivity's title bar, clear-filters text and RecyclerView to views from
 * the layout, and routes taps on the clear-filters view to clickClearAllFilters. unbind reverses
 * all of it and may run only once.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.brand;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class ConditionBrandActivity_ViewBinding implements Unbinder {
  public ConditionBrandActivity target;

  public View clearAllFiltersView;

  public ConditionBrandActivity_ViewBinding(ConditionBrandActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConditionBrandActivity_ViewBinding(final ConditionBrandActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    // One required lookup serves both the field and the click handler; the helper throws if the id
    // is missing.
    view = Utils.findRequiredView(source, R.id.clear_all_filters, "field 'clear_all_filters' and method 'clickClearAllFilters'");
    target.clear_all_filters = Utils.castView(view, R.id.clear_all_filters, "field 'clear_all_filters'", TextView.class);
    clearAllFiltersView = view;
    // DebouncingOnClickListener ignores a repeated tap that arrives before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearAllFilters();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConditionBrandActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.clear_all_filters = null;
    target.recyclerView = null;

    // Detaching the listener means the released view no longer calls back into the activity.
    clearAllFiltersView.setOnClickListener(null);
    clearAllFiltersView = null;
  }
}
