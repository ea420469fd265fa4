/*
 * Butter Knife binding for NiceVideoPLayActivity. The constructors look up R.id.video_layout in
 * the given view, or in the window's decor view, as a required VideoPlayLayout and assign it to
 * the activity's field. unbind clears the field and works only once; a second call throws
 * IllegalStateException.
 */
package com.garnolin.union.modules.cameravideo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class NiceVideoPLayActivity_ViewBinding implements Unbinder {
  public NiceVideoPLayActivity target;

  public NiceVideoPLayActivity_ViewBinding(NiceVideoPLayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NiceVideoPLayActivity_ViewBinding(NiceVideoPLayActivity target, View source) {
    this.target = target;

    target.videoPlayLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoPlayLayout'", VideoPlayLayout.class);
  }

  @Override
  public void unbind() {
    NiceVideoPLayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayLayout = null;
  }
}
