/*
 * Connects UserInfoActivity's annotated fields and click handler to the views in its layout, and
 * detaches them again in unbind. The constructor looks up each required view by id and assigns it
 * to the matching public field. It also attaches a debouncing click listener to the next button
 * that calls clickNextBtn.
 */
package com.garnolin.union.modules.loginregister.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    public UserInfoActivity target;

    /**
     * Holds the next button so that unbind can remove its listener.
     */
    public View view7f0902c2;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        target.post = Utils.findRequiredViewAsType(source, R.id.post, "field 'post'", EditText.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
        view = Utils.findRequiredView(source, R.id.next, "method 'clickNextBtn'");
        view7f0902c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNextBtn();
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.radio_group = null;
        target.post = null;
        target.city = null;

        view7f0902c2.setOnClickListener(null);
        view7f0902c2 = null;
    }
}
