/*
 * Connects OrderConfirmActivity's annotated fields to views in its layout, wires the pay button,
 * and releases them again on unbind. The constructor looks up each view by id under the given root
 * and throws if one is missing or of the wrong type. unbind clears every field and the click
 * listener, and may run only once.
 */
package com.garnolin.union.modules.mainpage.tabshop.buycheck;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnolin.union.R;
import com.garnolin.union.views.recycleview.BlockRecycleView;
import com.garnolin.union.views.textview.TextViewWithProtocal;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    public OrderConfirmActivity target;

    public View btnPayView;

    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // Uses the window's decor view as root, so it must run after setContentView or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        target.order_username = Utils.findRequiredViewAsType(source, R.id.order_username, "field 'order_username'", TextView.class);
        target.order_userphone = Utils.findRequiredViewAsType(source, R.id.order_userphone, "field 'order_userphone'", TextView.class);
        target.order_address_detail = Utils.findRequiredViewAsType(source, R.id.order_address_detail, "field 'order_address_detail'", TextView.class);
        target.arrive_time = Utils.findRequiredViewAsType(source, R.id.arrive_time, "field 'arrive_time'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recycleView'", BlockRecycleView.class);
        target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money_summary, "field 'total_money'", TextView.class);
        target.buy_protocal = Utils.findRequiredViewAsType(source, R.id.buy_protocal, "field 'buy_protocal'", TextViewWithProtocal.class);
        // Kept as a plain View first so the same reference can be cast into btn_pay and also
        // stored in btnPayView for unbind.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'clickConfirmAndPay'");
        target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
        btnPayView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap does not send the pay request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirmAndPay();
            }
        });
    }

    @Override
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.order_username = null;
        target.order_userphone = null;
        target.order_address_detail = null;
        target.arrive_time = null;
        target.recycleView = null;
        target.total_money = null;
        target.buy_protocal = null;
        target.btn_pay = null;

        // The listener is removed so the button no longer calls into the cleared activity.
        btnPayView.setOnClickListener(null);
        btnPayView = null;
    }
}
