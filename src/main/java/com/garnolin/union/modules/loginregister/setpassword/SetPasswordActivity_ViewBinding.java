/*
 * Binds SetPasswordActivity's title views, old-password row, three password fields and submit
 * button from a source view. Clicks on the submit and back views are sent to modifypassword() and
 * clickBack(). Each lookup is required, so the layout must hold every id before the constructor
 * runs. unbind() may be called once. It nulls the activity's bound fields and detaches both
 * listeners, so the views stop referencing the activity.
 */
package com.garnolin.union.modules.loginregister.setpassword;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  public SetPasswordActivity target;

  public View modifyPasswordView;

  public View backView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View. The activity later casts its layout params to
    // LinearLayout.LayoutParams, so the parent type matters there, not here.
    target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_old_password = Utils.findRequiredViewAsType(source, R.id.layout_old_password, "field 'layout_old_password'", ViewGroup.class);
    target.edit_old_password = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'edit_old_password'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    target.edit_confirm_password = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'edit_confirm_password'", EditText.class);
    // The submit id is looked up once and serves both the modifypassword field and the click
    // handler of the same name.
    view = Utils.findRequiredView(source, R.id.submit, "field 'modifypassword' and method 'modifypassword'");
    target.modifypassword = Utils.castView(view, R.id.submit, "field 'modifypassword'", Button.class);
    modifyPasswordView = view;
    // The debouncing listener drops a click until the previous one has been posted back, so a
    // quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifypassword();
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
    SetPasswordActivity target = this.target;
    // Throws on a second unbind, since the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.tv_title = null;
    target.layout_old_password = null;
    target.edit_old_password = null;
    target.edit_password = null;
    target.edit_confirm_password = null;
    target.modifypassword = null;

    // Listeners are detached before the view references are dropped, because each anonymous
    // listener holds the activity.
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
