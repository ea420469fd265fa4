/*
 * Connects LoginActivity's annotated fields and click handlers to the views in its layout, and
 * later detaches them. The constructor looks up each required view by id and assigns the four view
 * fields. It then gives seven views a debouncing click listener that calls the matching activity
 * method. Those clicked views are kept in fields so unbind can remove their listeners. unbind may
 * run only once; it clears the activity's view fields and the listeners.
 */
package com.garnolin.union.modules.loginregister.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View view7f090330;

  public View view7f090211;

  public View view7f090265;

  public View view7f090266;

  public View view7f090267;

  public View view7f0901a5;

  public View view7f090264;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set when
   * this runs.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing from the source, so a layout lacking any of these
   * views fails here rather than on first use.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phonenumber'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The login view is both assigned to a field and given a click listener, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    view7f090264 = view;
    // The debouncing listener filters rapid repeated clicks, so one tap starts only one login
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'clickBack'");
    view7f090211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetpassword, "method 'clickForgetPassword'");
    view7f0901a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'clickRegister'");
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    // The three third-party buttons all call clickThirdPartLogin with the clicked view, which the
    // activity switches on by id.
    view = Utils.findRequiredView(source, R.id.login_weixin, "method 'clickThirdPartLogin'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThirdPartLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'clickThirdPartLogin'");
    view7f090265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThirdPartLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "method 'clickThirdPartLogin'");
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickThirdPartLogin(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.phonenumber = null;
    target.password = null;
    target.login = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // activity.
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
    view7f0901a5.setOnClickListener(null);
    view7f0901a5 = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f090265.setOnClickListener(null);
    view7f090265 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
  }
}
