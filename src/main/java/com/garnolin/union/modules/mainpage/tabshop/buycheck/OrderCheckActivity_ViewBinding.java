/*
 * Connects OrderCheckActivity's annotated fields to views looked up by id under a root view. It
 * routes taps on the next-step button and the address area to clickNextStep and
 * clickChooseAddress. unbind nulls those fields and removes both listeners; it may run only once.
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

public class OrderCheckActivity_ViewBinding implements Unbinder {
  public OrderCheckActivity target;

  public View nextStepView;
  public View chooseAddressLayoutView;

  public OrderCheckActivity_ViewBinding(OrderCheckActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent, naming the field or method in the message.
   */
  public OrderCheckActivity_ViewBinding(final OrderCheckActivity target, View source) {
    this.target = target;

    View view;
    target.ll_modify_address_layout = Utils.findRequiredView(source, R.id.ll_modify_address_layout, "field 'll_modify_address_layout'");
    target.order_username = Utils.findRequiredViewAsType(source, R.id.order_username, "field 'order_username'", TextView.class);
    target.order_userphone = Utils.findRequiredViewAsType(source, R.id.order_userphone, "field 'order_userphone'", TextView.class);
    target.order_address_detail = Utils.findRequiredViewAsType(source, R.id.order_address_detail, "field 'order_address_detail'", TextView.class);
    target.ll_add_address_layout = Utils.findRequiredView(source, R.id.ll_add_address_layout, "field 'll_add_address_layout'");
    target.recycleView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recycleView'", BlockRecycleView.class);
    target.total_money_summary = Utils.findRequiredViewAsType(source, R.id.total_money_summary, "field 'total_money_summary'", TextView.class);
    target.total_money = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    // One lookup serves both the field and the click method, and the view is kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.next_step, "field 'next_step' and method 'clickNextStep'");
    target.next_step = Utils.castView(view, R.id.next_step, "field 'next_step'", Button.class);
    nextStepView = view;
    // The debouncing listener suppresses rapid repeat taps, so one double tap does not run
    // clickNextStep twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNextStep();
      }
    });
    target.tv_express_owner_tips = Utils.findRequiredViewAsType(source, R.id.tv_express_owner_tips, "field 'tv_express_owner_tips'", TextView.class);
    // This view has no field, only a listener, so it is tracked solely for unbind.
    view = Utils.findRequiredView(source, R.id.choose_address_layout, "method 'clickChooseAddress'");
    chooseAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChooseAddress();
      }
    });
  }

  @Override
  public void unbind() {
    OrderCheckActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_modify_address_layout = null;
    target.order_username = null;
    target.order_userphone = null;
    target.order_address_detail = null;
    target.ll_add_address_layout = null;
    target.recycleView = null;
    target.total_money_summary = null;
    target.total_money = null;
    target.next_step = null;
    target.tv_express_owner_tips = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    chooseAddressLayoutView.setOnClickListener(null);
    chooseAddressLayoutView = null;
  }
}
