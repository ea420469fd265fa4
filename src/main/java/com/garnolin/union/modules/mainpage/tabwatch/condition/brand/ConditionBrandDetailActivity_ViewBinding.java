/*
 * Connects ConditionBrandDetailActivity's title bar, brand icon and keyword layout to views from
 * the layout. unbind clears those fields once.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.brand;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.keywordslayout.AutoSwitchLineLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class ConditionBrandDetailActivity_ViewBinding implements Unbinder {
  public ConditionBrandDetailActivity target;

  public ConditionBrandDetailActivity_ViewBinding(ConditionBrandDetailActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ConditionBrandDetailActivity_ViewBinding(ConditionBrandDetailActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // Each lookup throws if the id is missing or the view is of another type.
    target.keywords_layout = Utils.findRequiredViewAsType(source, R.id.keywords_layout, "field 'keywords_layout'", AutoSwitchLineLayout.class);
  }

  @Override
  public void unbind() {
    ConditionBrandDetailActivity target = this.target;
    // Clearing the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.icon = null;
    target.keywords_layout = null;
  }
}
