/*
 * Binds TagActivity's customTitleBar field to the view with id title_bar, searching from the
 * window's decor view unless another source view is given. Unbinding clears the field again.
 */
package com.garnolin.union.modules.mainpage.tabhome.tag;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class TagActivity_ViewBinding implements Unbinder {
  public TagActivity target;

  public TagActivity_ViewBinding(TagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TagActivity_ViewBinding(TagActivity target, View source) {
    this.target = target;

    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
  }

  @Override
  public void unbind() {
    TagActivity target = this.target;
    // Because target is set to null on the first unbind, a second call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
  }
}
