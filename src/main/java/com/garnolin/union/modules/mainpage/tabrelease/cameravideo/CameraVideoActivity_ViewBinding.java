/*
 * Connects a CameraVideoActivity to its layout. The constructor looks up the title bar, tips text,
 * camera surface, radio group, video button, pager and the two camera icons by id, and stores them
 * in the activity's fields. It also routes taps on the switch and flash icons to the activity's
 * click handlers. Unbind may run only once per binding; it clears every field set here and
 * detaches both click listeners, so the activity no longer holds the views.
 */
package com.garnolin.union.modules.mainpage.tabrelease.cameravideo;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class CameraVideoActivity_ViewBinding implements Unbinder {
  public CameraVideoActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own camera_switch field is
   * cleared separately.
   */
  public View cameraSwitchView;

  public View cameraFlashView;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  public CameraVideoActivity_ViewBinding(CameraVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraVideoActivity_ViewBinding(final CameraVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has a different
    // type, so a layout change fails here rather than later through a null field.
    target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
    target.record_title_tips = Utils.findRequiredViewAsType(source, R.id.record_title_tips, "field 'record_title_tips'", TextView.class);
    target.cameraShowView = Utils.findRequiredViewAsType(source, R.id.camera_show_view, "field 'cameraShowView'", SurfaceView.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.text_video = Utils.findRequiredViewAsType(source, R.id.text_video, "field 'text_video'", RadioButton.class);
    target.myViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'myViewPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.camera_switch, "field 'camera_switch' and method 'clickCameraSwitch'");
    target.camera_switch = Utils.castView(view, R.id.camera_switch, "field 'camera_switch'", ImageView.class);
    cameraSwitchView = view;
    // The debouncing listener drops repeated taps in quick succession, so a double tap does not
    // switch the camera twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCameraSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_flash, "field 'camera_flash' and method 'clickCameraFlash'");
    target.camera_flash = Utils.castView(view, R.id.camera_flash, "field 'camera_flash'", ImageView.class);
    cameraFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCameraFlash();
      }
    });
  }

  @Override
  public void unbind() {
    CameraVideoActivity target = this.target;
    // A second unbind finds target already null and throws, so the owner must call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTitleBar = null;
    target.record_title_tips = null;
    target.cameraShowView = null;
    target.radio_group = null;
    target.text_video = null;
    target.myViewPager = null;
    target.camera_switch = null;
    target.camera_flash = null;

    cameraSwitchView.setOnClickListener(null);
    cameraSwitchView = null;
    cameraFlashView.setOnClickListener(null);
    cameraFlashView = null;
  }
}
