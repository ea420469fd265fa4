/*
 * Links MyFavouriateActivity's @BindView fields to their views. The constructor looks up each id
 * in a source view, which is the window's decor view by default. Utils.findRequiredViewAsType
 * fails when a view is missing or of the wrong type, and quotes the field name in its message.
 * unbind clears the fields and the target, so it works once. A second call throws
 * IllegalStateException.
 */
package com.garnolin.union.modules.mainpage.tabaccount.myfavouriate;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class MyFavouriateActivity_ViewBinding implements Unbinder {
  public MyFavouriateActivity target;

  public MyFavouriateActivity_ViewBinding(MyFavouriateActivity target) {
    // The decor view is the root of the activity's window, so every id set by setContentView can
    // be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public MyFavouriateActivity_ViewBinding(MyFavouriateActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.tab_article = Utils.findRequiredViewAsType(source, R.id.tab_article, "field 'tab_article'", RadioButton.class);
    target.tab_showwatch = Utils.findRequiredViewAsType(source, R.id.tab_showwatch, "field 'tab_showwatch'", RadioButton.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    MyFavouriateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the null check and
    // throws.
    this.target = null;

    target.customTitleBar = null;
    target.mRadioGroup = null;
    target.tab_article = null;
    target.tab_showwatch = null;
    target.mViewPage = null;
  }
}
