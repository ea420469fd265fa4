/*
 * Connects SmsInputAndVerifyActivity to its layout. The constructor finds the title, tips, code
 * input and resend views under the given root and stores them in the activity's fields. It also
 * attaches debounced click listeners that call getVerifyCode on the resend view and clickBack on
 * the back icon. unbind reverses this and may run only once.
 */
package com.garnolin.union.modules.loginregister.smsverify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jyn.vcview.VerificationCodeView;
import com.garnolin.union.R;

public class SmsInputAndVerifyActivity_ViewBinding implements Unbinder {
  public SmsInputAndVerifyActivity target;

  public View view7f090494;

  public View view7f090211;

  public SmsInputAndVerifyActivity_ViewBinding(SmsInputAndVerifyActivity target) {
    // The one-argument form uses the window's decor view as the root, so the content view must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SmsInputAndVerifyActivity_ViewBinding(final SmsInputAndVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tv_resend' and method 'getVerifyCode'");
    target.tv_resend = Utils.castView(view, R.id.tv_resend, "field 'tv_resend'", TextView.class);
    // The click views are kept so that unbind can detach their listeners.
    view7f090494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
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
  }

  @Override
  public void unbind() {
    SmsInputAndVerifyActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.tv_tips = null;
    target.verifyCode = null;
    target.tv_resend = null;

    view7f090494.setOnClickListener(null);
    view7f090494 = null;
    view7f090211.setOnClickListener(null);
    view7f090211 = null;
  }
}
