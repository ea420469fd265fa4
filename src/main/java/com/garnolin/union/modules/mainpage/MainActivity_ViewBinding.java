/*
 * Binds MainActivity's annotated view fields to views found in a source view and wires a click on
 * the tab_form button to clickTabCamera. The one-argument constructor searches the window's decor
 * view. unbind nulls every bound field and removes the click listener, and it may run only once.
 */
package com.garnolin.union.modules.mainpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Kept so unbind can detach the click listener it set on the tab_form view.
   */
  public View view7f0903e4;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the view is missing or has a different type, binding fails at once
    // instead of leaving a null field.
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.tab_home = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tab_home'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tab_form, "field 'tab_forum' and method 'clickTabCamera'");
    target.tab_forum = Utils.castView(view, R.id.tab_form, "field 'tab_forum'", RadioButton.class);
    view7f0903e4 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap opens the publish
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabCamera();
      }
    });
    target.tab_shop = Utils.findRequiredViewAsType(source, R.id.tab_shop, "field 'tab_shop'", RadioButton.class);
    target.tab_watchstore = Utils.findRequiredViewAsType(source, R.id.tab_watchstore, "field 'tab_watchstore'", RadioButton.class);
    target.tab_account = Utils.findRequiredViewAsType(source, R.id.tab_account, "field 'tab_account'", RadioButton.class);
    target.iv_has_shopping_quan = Utils.findRequiredViewAsType(source, R.id.iv_has_shopping_quan, "field 'iv_has_shopping_quan'", ImageView.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
    target.mRadioGroup = null;
    target.tab_home = null;
    target.tab_forum = null;
    target.tab_shop = null;
    target.tab_watchstore = null;
    target.tab_account = null;
    target.iv_has_shopping_quan = null;
    target.content_view = null;

    view7f0903e4.setOnClickListener(null);
    view7f0903e4 = null;
  }
}
