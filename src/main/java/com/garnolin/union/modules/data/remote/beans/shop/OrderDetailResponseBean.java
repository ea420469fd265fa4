/*
 * Response shape for order detail: data.info holds one ShopOrderItem.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 订单详情的响应bean.
 */

public class OrderDetailResponseBean extends BaseResponseBean {

    public OrderDetailData data;

    public class OrderDetailData extends BaseDataBean {
        /**
         * Null until assigned by the response.
         */
        public ShopOrderItem info;
    }
}
