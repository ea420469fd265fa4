/*
 * Binds the award screen's title bar, amount grid and amount input from a source view into the
 * activity's fields, throwing if any required view is missing or has the wrong type. unbind clears
 * those fields again and fails if it is called a second time.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.award;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class TieZiAwardActivity_ViewBinding implements Unbinder {
  public TieZiAwardActivity target;

  public TieZiAwardActivity_ViewBinding(TieZiAwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TieZiAwardActivity_ViewBinding(TieZiAwardActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    // The grid is looked up by the platform's list id rather than an app id, so the layout must
    // give the RecyclerView the id android:id/list.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.input_award_edittext = Utils.findRequiredViewAsType(source, R.id.input_award_edittext, "field 'input_award_edittext'", EditText.class);
  }

  @Override
  public void unbind() {
    TieZiAwardActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.mRecyclerView = null;
    target.input_award_edittext = null;
  }
}
