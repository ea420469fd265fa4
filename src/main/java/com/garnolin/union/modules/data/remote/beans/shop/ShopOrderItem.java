package com.garnolin.union.modules.data.remote.beans.shop;

import java.io.Serializable;
import java.util.List;

/** 订单item: one order in the order list and the order detail.
 */
public class ShopOrderItem implements Serializable {

    public String orderid;  // 订单号
    public String money;    // 订单金额
    /**
     * Order state, the same values as the order list's type: "1" 待付款, "2" 处理中, "3" 已完成.
     */
    public String flag;
    public List<ShopProductItem> shop;  // 订单中的商品

    /**
     * The order state as shown on the list; "" for an unknown flag.
     */
    public String getFlagShowString() {
        if ("1".equals(flag)) {
            return "待付款";
        } else if ("2".equals(flag)) {
            return "处理中";
        } else if ("3".equals(flag)) {
            return "已完成";
        }
        return "";
    }
}
