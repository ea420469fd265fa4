/*
 * Binds the image-edit screen's views from a root view into the activity's fields and connects the
 * two title buttons to the activity's click methods, in the ButterKnife style. The constructor
 * looks up each required view by id, casting where a type is given. unbind() then nulls those
 * fields and detaches the two click listeners, and it may run only once per binding.
 */
package com.garnolin.union.modules.mainpage.tabrelease.imageedit;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.toptitle.EditImageTitleLayout;
import com.garnolin.union.views.imageview.cropimageview.CropImageView;
import com.garnolin.union.views.viewpage.CustomViewPager;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ImageEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  public ImageEditActivity target;

  /**
   * Kept beside the activity's own field so that unbind() can still remove the listener after it
   * has nulled that field.
   */
  public View titleLeftView;

  public View titleRightView;

  public ImageEditActivity_ViewBinding(ImageEditActivity target) {
    // With only the activity given, lookups search the whole window from its decor view, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ImageEditActivity_ViewBinding(final ImageEditActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent under source; the quoted text names the
    // field in that error.
    target.editimage_title_bar = Utils.findRequiredViewAsType(source, R.id.editimage_title_bar, "field 'editimage_title_bar'", EditImageTitleLayout.class);
    view = Utils.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'titleLeftClick'");
    target.title_left = view;
    titleLeftView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so a
    // fast double tap runs titleLeftClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'titleRightClick'");
    target.title_right = view;
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleRightClick();
      }
    });
    target.view_pager_selected_image = Utils.findRequiredViewAsType(source, R.id.view_pager_selected_image, "field 'view_pager_selected_image'", GPUImageView.class);
    target.civ_crop_image = Utils.findRequiredViewAsType(source, R.id.civ_crop_image, "field 'civ_crop_image'", CropImageView.class);
    target.filter_and_edit_layout = Utils.findRequiredView(source, R.id.filter_and_edit_layout, "field 'filter_and_edit_layout'");
    target.radio_group = Utils.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'myViewPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    ImageEditActivity target = this.target;
    // A second call throws IllegalStateException because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editimage_title_bar = null;
    target.title_left = null;
    target.title_right = null;
    target.view_pager_selected_image = null;
    target.civ_crop_image = null;
    target.filter_and_edit_layout = null;
    target.radio_group = null;
    target.myViewPager = null;

    // Listeners are removed through the binding's own references, because the activity's fields
    // were nulled above.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
