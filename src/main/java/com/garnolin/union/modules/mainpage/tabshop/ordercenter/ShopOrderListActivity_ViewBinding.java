/*
 * Fills ShopOrderListActivity's view fields with the views found by id under a root view, and sets
 * those fields back to null on unbind. Each lookup uses ButterKnife's findRequiredViewAsType. That
 * call fails when a view is missing or has another type, and it names the field in the error text.
 */
package com.garnolin.union.modules.mainpage.tabshop.ordercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.viewpage.CustomViewPager;

public class ShopOrderListActivity_ViewBinding implements Unbinder {
    public ShopOrderListActivity target;

    public ShopOrderListActivity_ViewBinding(ShopOrderListActivity target) {
        // Uses the window's decor view as the root, so the search covers the whole content. It
        // must run after setContentView, or the ids are not found.
        this(target, target.getWindow().getDecorView());
    }

    public ShopOrderListActivity_ViewBinding(ShopOrderListActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message if this id is missing or not a
        // TextView.
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
        target.golden_count = Utils.findRequiredViewAsType(source, R.id.golden_count, "field 'golden_count'", TextView.class);
        target.shopping_card_count = Utils.findRequiredViewAsType(source, R.id.shopping_card_count, "field 'shopping_card_count'", TextView.class);
        target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", ImageView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.tab_all = Utils.findRequiredViewAsType(source, R.id.tab_all, "field 'tab_all'", RadioButton.class);
        target.tab_pay = Utils.findRequiredViewAsType(source, R.id.tab_pay, "field 'tab_pay'", RadioButton.class);
        target.tab_handling = Utils.findRequiredViewAsType(source, R.id.tab_handling, "field 'tab_handling'", RadioButton.class);
        target.tab_complete = Utils.findRequiredViewAsType(source, R.id.tab_complete, "field 'tab_complete'", RadioButton.class);
        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPage'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        // target is read and then cleared before the fields are reset. A second unbind therefore
        // finds null and throws instead of repeating the work.
        ShopOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the views, so stale
        // widgets are not kept after unbinding.
        target.user_name = null;
        target.user_level = null;
        target.golden_count = null;
        target.shopping_card_count = null;
        target.user_icon = null;
        target.mRadioGroup = null;
        target.tab_all = null;
        target.tab_pay = null;
        target.tab_handling = null;
        target.tab_complete = null;
        target.mViewPage = null;
    }
}
