/*
 * Binds the EditText with id et_price into the activity's et_price field, failing if the view is
 * missing or has the wrong type. unbind sets the field back to null.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosetime;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class ChooseWatchTimeAcitivity_ViewBinding implements Unbinder {
  public ChooseWatchTimeAcitivity target;

  public ChooseWatchTimeAcitivity_ViewBinding(ChooseWatchTimeAcitivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseWatchTimeAcitivity_ViewBinding(ChooseWatchTimeAcitivity target, View source) {
    this.target = target;

    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
  }

  @Override
  public void unbind() {
    ChooseWatchTimeAcitivity target = this.target;
    // A second unbind finds target already null and throws, so the binding can only be cleared
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_price = null;
  }
}
