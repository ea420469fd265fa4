/*
 * Fills PersonalSummaryActivity's title bar and edit-text fields by id, and clears them again in
 * unbind().
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class PersonalSummaryActivity_ViewBinding implements Unbinder {
  public PersonalSummaryActivity target;

  public PersonalSummaryActivity_ViewBinding(PersonalSummaryActivity target) {
    // With only the activity given, the views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalSummaryActivity_ViewBinding(PersonalSummaryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.replay_edittext = Utils.findRequiredViewAsType(source, R.id.replay_edittext, "field 'replay_edittext'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalSummaryActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.replay_edittext = null;
  }
}
