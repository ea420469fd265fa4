/*
 * Connects SmsVerifyActivity's annotated fields and click handlers to views under a given root.
 * Each field is looked up by id and, where a type is given, cast to it. Each clickable view gets a
 * debouncing listener that calls the matching activity method. The eight view fields keep those
 * clickable views so that unbind can detach their listeners; unbind also nulls the activity's
 * fields and can succeed only once.
 */
package com.garnolin.union.modules.loginregister.smsverify;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class SmsVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public SmsVerifyActivity target;

  public View view7f0900a6;
  public View view7f090211;
  public View view7f0901b9;
  public View view7f090318;
  public View view7f090378;
  public View view7f090267;
  public View view7f090265;
  public View view7f090266;

  public SmsVerifyActivity_ViewBinding(SmsVerifyActivity target) {
    // Uses the window's decor view as the root, so every id below is searched within the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  public SmsVerifyActivity_ViewBinding(final SmsVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so a layout
    // missing any of these ids cannot be bound.
    target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phonenumber'", EditText.class);
    // The get-code button is both a field and a click source, so one lookup feeds both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.btn_getVerifyCode, "field 'btn_getVerifyCode' and method 'getVerifyCode'");
    target.btn_getVerifyCode = Utils.castView(view, R.id.btn_getVerifyCode, "field 'btn_getVerifyCode'", Button.class);
    view7f0900a6 = view;
    // DebouncingOnClickListener drops clicks that follow one another in quick succession, so a
    // fast double tap sends one code request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    target.register_bottom_layout = Utils.findRequiredView(source, R.id.register_bottom_layout, "field 'register_bottom_layout'");
    target.protocal_checkbox = Utils.findRequiredViewAsType(source, R.id.protocal_checkbox, "field 'protocal_checkbox'", CheckBox.class);
    target.third_login_layout = Utils.findRequiredView(source, R.id.third_login_layout, "field 'third_login_layout'");
    // The back icon and the go-to-login link share clickBack, which tells them apart by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'clickBack'");
    view7f090211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_login, "method 'clickBack'");
    view7f0901b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocal_textview, "method 'clickProtocal'");
    view7f090318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProtocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.secret_rules_textview, "method 'clickSecretRules'");
    view7f090378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSecretRules();
      }
    });
    // The three sign-in buttons share clickThirdPartLogin in the same way, which switches on the
    // view id.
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
    SmsVerifyActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.tv_tips = null;
    target.phonenumber = null;
    target.btn_getVerifyCode = null;
    target.register_bottom_layout = null;
    target.protocal_checkbox = null;
    target.third_login_layout = null;

    // Removing the listeners stops these views from holding the activity through the listener
    // objects, which capture target.
    view7f0900a6.setOnClickListener(null);
    view7f0900a6 = null;
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    view7f090318.setOnClickListener(null);
    view7f090318 = null;
    view7f090378.setOnClickListener(null);
    view7f090378 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f090265.setOnClickListener(null);
    view7f090265 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
  }
}
