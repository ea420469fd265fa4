/*
 * Response shape for checking an order; data.info has a type that declares no fields.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 检测订单的响应bean.
 */
public class CheckOrderResponseBean extends BaseResponseBean {

    public CheckOrderData data;

    public class CheckOrderData extends BaseDataBean {
        public CreateOrderInfo info;

        /**
         * A separate type from the CreateOrderInfo nested in CreateOrderResponseBean, even though
         * the simple names match.
         */
        public class CreateOrderInfo {
        }
    }
}
