/*
 * Connects EditAccountInfoActivity's annotated fields to the views in its layout and routes clicks
 * to its handler methods. Fields are looked up by id under a root view, cast to the declared type,
 * and assigned directly onto the activity. Each clickable view is kept in a field so unbind can
 * detach its listener later. Clicks go through DebouncingOnClickListener, which drops rapid repeat
 * clicks before they reach the handlers.
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class EditAccountInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    public EditAccountInfoActivity target;

    /**
     * Each of these fields holds a view that got a click listener, so unbind can remove it. They
     * are separate from the activity's own fields because some of these views, like rl_icon, have
     * no field there.
     */
    public View view7f090085;
    public View view7f090087;
    public View view7f09034d;
    public View view7f0904a1;
    public View view7f090383;

    /**
     * Searches the whole window from the decor view, so the layout must already be set when this
     * runs.
     */
    public EditAccountInfoActivity_ViewBinding(EditAccountInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditAccountInfoActivity_ViewBinding(final EditAccountInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type. The
        // quoted text names the field for that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CustomTitleBar.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.iv_bg_cover = Utils.findRequiredViewAsType(source, R.id.iv_bg_cover, "field 'iv_bg_cover'", ImageView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
        target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.region = Utils.findRequiredViewAsType(source, R.id.region, "field 'region'", EditText.class);
        target.post = Utils.findRequiredViewAsType(source, R.id.post, "field 'post'", EditText.class);
        target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", EditText.class);
        target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", EditText.class);
        // The birthday text view is both a bound field and a click target. It and birthday_layout
        // both open the same date dialog through clickBirthday.
        view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'clickBirthday'");
        target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
        view7f090085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBirthday();
            }
        });
        target.summary_content = Utils.findRequiredViewAsType(source, R.id.summary_content, "field 'summary_content'", TextView.class);
        // rl_icon, tv_upload_bg and sex_layout are only click targets. They are held here but
        // never assigned to the activity.
        view = Utils.findRequiredView(source, R.id.rl_icon, "method 'clickIcon'");
        view7f09034d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIcon();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_bg, "method 'clickUploadBg'");
        view7f0904a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUploadBg();
            }
        });
        view = Utils.findRequiredView(source, R.id.sex_layout, "method 'clickSex'");
        view7f090383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSex();
            }
        });
        view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'clickBirthday'");
        view7f090087 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBirthday();
            }
        });
    }

    @Override
    public void unbind() {
        EditAccountInfoActivity target = this.target;
        // A second unbind is rejected with an exception instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every view reference so the activity stops holding them after unbinding.
        target.titleBar = null;
        target.scroll_view = null;
        target.user_name = null;
        target.iv_bg_cover = null;
        target.icon = null;
        target.nickname = null;
        target.rg_sex = null;
        target.email = null;
        target.region = null;
        target.post = null;
        target.education = null;
        target.school = null;
        target.birthday = null;
        target.summary_content = null;

        // Listeners are removed before the references are dropped, so no click can reach the
        // activity after unbind.
        view7f090085.setOnClickListener(null);
        view7f090085 = null;
        view7f09034d.setOnClickListener(null);
        view7f09034d = null;
        view7f0904a1.setOnClickListener(null);
        view7f0904a1 = null;
        view7f090383.setOnClickListener(null);
        view7f090383 = null;
        view7f090087.setOnClickListener(null);
        view7f090087 = null;
    }
}
