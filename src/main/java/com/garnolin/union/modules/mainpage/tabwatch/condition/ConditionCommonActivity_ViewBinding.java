/*
 * Attaches the activity's annotated views by looking them up in a source view and failing if any
 * is missing. Clicks on clear_all_filters go to clickClearAllFilters through a debouncing
 * listener. unbind nulls those fields and removes the listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class ConditionCommonActivity_ViewBinding implements Unbinder {
  public ConditionCommonActivity target;

  /**
   * Keeps the clear-all view so unbind can detach its click listener after the activity field is
   * cleared.
   */
  public View view7f0900f7;

  public ConditionCommonActivity_ViewBinding(ConditionCommonActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConditionCommonActivity_ViewBinding(final ConditionCommonActivity target, View source) {
    this.target = target;

    View view;
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    view = Utils.findRequiredView(source, R.id.clear_all_filters, "field 'clear_all_filters' and method 'clickClearAllFilters'");
    target.clear_all_filters = Utils.castView(view, R.id.clear_all_filters, "field 'clear_all_filters'", TextView.class);
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearAllFilters();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.mSuspensionBar = Utils.findRequiredView(source, R.id.mSuspensionBar, "field 'mSuspensionBar'");
  }

  @Override
  public void unbind() {
    ConditionCommonActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.clear_all_filters = null;
    target.recyclerView = null;
    target.mSuspensionBar = null;

    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
  }
}
