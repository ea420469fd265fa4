/*
 * Response shape for creating an order; data.info carries the new order id as a string.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 创建订单的响应bean.
 */

public class CreateOrderResponseBean extends BaseResponseBean {

    public CreateOrderData data;

    public class CreateOrderData extends BaseDataBean {
        public CreateOrderInfo info;

        /**
         * An inner class, so each instance is tied to an enclosing CreateOrderData.
         */
        public class CreateOrderInfo {
            /*
             "info": {
				"orderid": "2" //订单id
            },
             */
            public String orderid;
        }
    }
}
