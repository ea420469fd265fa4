/*
 * Binds HonorActivity's radio group and pager to the views with ids radio_group and view_pager,
 * and clears them again in unbind.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.honor;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class HonorActivity_ViewBinding implements Unbinder {
  public HonorActivity target;

  public HonorActivity_ViewBinding(HonorActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public HonorActivity_ViewBinding(HonorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field text given here, when the id is absent or
    // the view has another type.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    HonorActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mViewPage = null;
  }
}
