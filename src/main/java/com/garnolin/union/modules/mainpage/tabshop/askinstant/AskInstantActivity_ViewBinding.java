/*
 * Connects the activity's question field, delete icon and send button from a view tree, and sends
 * their clicks to clickDelete and clickSendAsk. The one-argument constructor uses the window's
 * decor view as the root. Each lookup is a required one, so an id missing from the layout fails at
 * bind time rather than later. Clicks go through ButterKnife's DebouncingOnClickListener, which
 * ignores taps that follow too quickly. unbind clears the fields and listeners and may run only
 * once.
 */
package com.garnolin.union.modules.mainpage.tabshop.askinstant;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class AskInstantActivity_ViewBinding implements Unbinder {
    public AskInstantActivity target;

    public AskInstantActivity_ViewBinding(AskInstantActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AskInstantActivity_ViewBinding(final AskInstantActivity target, View source) {
        this.target = target;


        target.et_ask = Utils.findRequiredViewAsType(source, R.id.et_ask, "field 'et_ask'", EditText.class);
        View view;
        // The view is assigned inline so that the same View is both cast into the field and given
        // the click listener. The message names both the field and the method for error reporting.
        target.iv_ask_delete = Utils.castView(view = Utils.findRequiredView(source,R.id.iv_ask_delete,"field 'iv_ask_delete' and method 'clickDelete'"), R.id.iv_ask_delete, "field 'iv_ask_delete'", ImageView.class);
        this.ivAskDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDelete();
            }
        });



        View btnSendAskView = Utils.findRequiredView(source, R.id.btn_send_ask, "method 'clickSendAsk'");
        this.btnSendAskView = btnSendAskView;
        btnSendAskView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSendAsk();
            }
        });

    }

    @Override
    public void unbind() {
        AskInstantActivity target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.et_ask = null;
        target.iv_ask_delete = null;


        // Removing the listeners drops the anonymous classes that captured target, so the views no
        // longer reach the activity.
        ivAskDeleteView.setOnClickListener(null);
        this.ivAskDeleteView = null;

        btnSendAskView.setOnClickListener(null);
        this.btnSendAskView = null;

    }
    public View btnSendAskView;
    public View ivAskDeleteView;
}
