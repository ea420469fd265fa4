/*
 * Wires RegisterActivity's password fields and register button to views found in a source view.
 * Clicks on the register and back views go to register() and clickBack(). Every lookup is
 * required, so the layout must already contain each id when the constructor runs. unbind()
 * reverses this once, clearing the fields and both listeners.
 */
package com.garnolin.union.modules.loginregister.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  public View registerView;

  public View backView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.password_2 = Utils.findRequiredViewAsType(source, R.id.password_2, "field 'password_2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    // The debouncing listener ignores a second click until the first has been posted back, so a
    // fast double tap runs register() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_white_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.password_2 = null;
    target.register = null;

    registerView.setOnClickListener(null);
    registerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
