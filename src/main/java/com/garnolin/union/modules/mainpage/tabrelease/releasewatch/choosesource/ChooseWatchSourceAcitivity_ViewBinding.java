/*
 * Binds the RecyclerView with the android.R.id.list id into the activity's recyclerView field,
 * failing if the view is missing or has the wrong type. unbind clears the field and throws if it
 * is called a second time.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasewatch.choosesource;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseWatchSourceAcitivity_ViewBinding implements Unbinder {
  public ChooseWatchSourceAcitivity target;

  public ChooseWatchSourceAcitivity_ViewBinding(ChooseWatchSourceAcitivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseWatchSourceAcitivity_ViewBinding(ChooseWatchSourceAcitivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseWatchSourceAcitivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
