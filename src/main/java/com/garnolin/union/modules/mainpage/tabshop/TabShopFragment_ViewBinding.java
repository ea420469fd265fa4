/*
 * Connects TabShopFragment to its layout. The constructor looks up the four annotated views by id
 * and stores them in the fragment. It then wires the order and cart buttons to
 * onTitleShopOrderClick and onTitleShopCartClick through debounced listeners. unbind undoes this
 * and may run only once.
 */
package com.garnolin.union.modules.mainpage.tabshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.titlebar.CustomTitleBar;

public class TabShopFragment_ViewBinding implements Unbinder {
    public TabShopFragment target;

    /**
     * Holds the order button so unbind can remove its listener; the next field holds the cart
     * button in the same way.
     */
    public View view2131297363;
    public View view2131297362;

    public TabShopFragment_ViewBinding(final TabShopFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the layout lacks the id, and the exception message names
        // the field.
        target.customTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'customTitleBar'", CustomTitleBar.class);
        target.detail_title_layout = Utils.findRequiredView(source, R.id.detail_title_layout, "field 'detail_title_layout'");
        target.iv_has_shopping_order = Utils.findRequiredView(source, R.id.iv_has_shopping_order, "field 'iv_has_shopping_order'");
        target.shop_cart_count = Utils.findRequiredViewAsType(source, R.id.shop_cart_count, "field 'shop_cart_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_shop_order, "method 'onTitleShopOrderClick'");
        view2131297363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleShopOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.title_shop_cart, "method 'onTitleShopCartClick'");
        view2131297362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleShopCartClick();
            }
        });
    }

    @Override
    public void unbind() {
        TabShopFragment target = this.target;
        // target is cleared first, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customTitleBar = null;
        target.detail_title_layout = null;
        target.iv_has_shopping_order = null;
        target.shop_cart_count = null;

        view2131297363.setOnClickListener(null);
        view2131297363 = null;
        view2131297362.setOnClickListener(null);
        view2131297362 = null;
    }
}
