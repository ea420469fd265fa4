/*
 * Connects SplashActivity's views and click handlers after its layout is set. Each required view
 * is found by id in the source view and assigned to the activity's field. The advert image and the
 * countdown text get click listeners that forward to clickAdvImageView and clickSkipAvd, and
 * unbind reverses all of this and may run only once.
 */
package com.garnolin.union.modules.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  public View advImageviewView;
  public View timerTextviewView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Without an explicit source view, the window's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.adv_layout = Utils.findRequiredView(source, R.id.adv_layout, "field 'adv_layout'");
    view = Utils.findRequiredView(source, R.id.adv_imageview, "field 'adv_imageview' and method 'clickAdvImageView'");
    target.adv_imageview = Utils.castView(view, R.id.adv_imageview, "field 'adv_imageview'", ImageView.class);
    advImageviewView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // does not open the main screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdvImageView();
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_textview, "field 'timer_textview' and method 'clickSkipAvd'");
    target.timer_textview = Utils.castView(view, R.id.timer_textview, "field 'timer_textview'", TextView.class);
    timerTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkipAvd();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adv_layout = null;
    target.adv_imageview = null;
    target.timer_textview = null;

    // Removing the listeners drops their references to the activity.
    advImageviewView.setOnClickListener(null);
    advImageviewView = null;
    timerTextviewView.setOnClickListener(null);
    timerTextviewView = null;
  }
}
