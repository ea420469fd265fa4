/*
 * Looks up the activity's edit text, radio group and pager in a root view, assigns them to its
 * fields, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root, so it must run after setContentView. A missing view or one of the wrong type
 * makes the lookup throw, and a second unbind throws IllegalStateException.
 */
package com.garnolin.union.modules.mainpage.tabrelease.keywords;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class ChooseKeywordsActivity_ViewBinding implements Unbinder {
  public ChooseKeywordsActivity target;

  public ChooseKeywordsActivity_ViewBinding(ChooseKeywordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseKeywordsActivity_ViewBinding(ChooseKeywordsActivity target, View source) {
    this.target = target;

    target.keywords_edittext = Utils.findRequiredViewAsType(source, R.id.keywords_edittext, "field 'keywords_edittext'", EditText.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'myViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    ChooseKeywordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywords_edittext = null;
    target.radio_group = null;
    target.myViewPager = null;
  }
}
