/*
 * Response shape for the order list: data holds a list of ShopOrderItem.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/** 订单列表响应bean.
 */

public class OrderListResponseBean extends BaseResponseBean {

    public OrderListData data;

    public class OrderListData extends BaseDataBean {

        /**
         * Null until assigned, so callers should check it before iterating.
         */
        public List<ShopOrderItem> list;

    }
}
