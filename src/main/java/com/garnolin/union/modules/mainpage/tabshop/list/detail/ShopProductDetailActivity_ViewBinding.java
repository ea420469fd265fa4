/*
 * Connects the detail page's layout to the activity: it fills the cart-count TextView field and
 * routes taps on the back arrow and the ask button to the activity's handlers. Both click
 * listeners are ButterKnife's debouncing kind, which ignore a second tap in quick succession.
 * unbind undoes all of this once; a second call throws.
 */
package com.garnolin.union.modules.mainpage.tabshop.list.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;

public class ShopProductDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held for the duration of the binding so unbind can clear the activity's field; set to null
     * there.
     */
    public ShopProductDetailActivity target;
    public View titleBackView;
    public View askInstantView;

    public ShopProductDetailActivity_ViewBinding(ShopProductDetailActivity target) {
        // Uses the window's decor view as the search root, so the ids can be anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public ShopProductDetailActivity_ViewBinding(final ShopProductDetailActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this id; the quoted text names the field in that error.
        target.shop_cart_count = Utils.findRequiredViewAsType(source, R.id.shop_cart_count, "field 'shop_cart_count'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onTitleBackClick'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTitleBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ask_instant, "method 'onAskInstantClick'");
        askInstantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAskInstantClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShopProductDetailActivity target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shop_cart_count = null;

        // Removing the listeners stops the views from keeping references to the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        askInstantView.setOnClickListener(null);
        askInstantView = null;
    }
}
