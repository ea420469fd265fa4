/*
 * Binds the activity's view fields and click handlers. Each view is found by ID under a source
 * view and assigned to the target's public fields. Debouncing click listeners forward taps to
 * onClickGetCode, onClickNext and clickBack. The three clicked views are kept so that unbind can
 * detach their listeners. unbind then clears every reference and cannot be called a second time.
 */
package com.garnolin.union.modules.loginregister.getbackpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class GetBackPasswordActivity_ViewBinding implements Unbinder {
    public GetBackPasswordActivity target;

    public View view7f09009a;
    public View view7f0903d1;
    public View view7f090211;

    public GetBackPasswordActivity_ViewBinding(GetBackPasswordActivity target) {
        // With no source given, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GetBackPasswordActivity_ViewBinding(final GetBackPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredView fails with the given description if the ID is absent from the
        // layout.
        target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
        target.phonenumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phonenumber'", EditText.class);
        target.verfyCode = Utils.findRequiredViewAsType(source, R.id.verfyCode, "field 'verfyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnGetCode, "field 'btnGetCode' and method 'onClickGetCode'");
        target.btnGetCode = Utils.castView(view, R.id.btnGetCode, "field 'btnGetCode'", TextView.class);
        view7f09009a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGetCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClickNext'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        view7f0903d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
        // The back icon has no field, so it is looked up only to attach the clickBack listener.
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
        GetBackPasswordActivity target = this.target;
        // target is nulled before anything else, so a second unbind call throws instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_layout = null;
        target.phonenumber = null;
        target.verfyCode = null;
        target.btnGetCode = null;
        target.submit = null;

        view7f09009a.setOnClickListener(null);
        view7f09009a = null;
        view7f0903d1.setOnClickListener(null);
        view7f0903d1 = null;
        view7f090211.setOnClickListener(null);
        view7f090211 = null;
    }
}
