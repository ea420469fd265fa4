/*
 * Binds ImageCutActivity's crop view by id when constructed and clears it again on unbind.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.imageview.cropimageview.CropImageView;

public class ImageCutActivity_ViewBinding implements Unbinder {
  public ImageCutActivity target;

  public ImageCutActivity_ViewBinding(ImageCutActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ImageCutActivity_ViewBinding(ImageCutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not a
    // CropImageView.
    target.civ_crop_image = Utils.findRequiredViewAsType(source, R.id.civ_crop_image, "field 'civ_crop_image'", CropImageView.class);
  }

  @Override
  public void unbind() {
    ImageCutActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_crop_image = null;
  }
}
