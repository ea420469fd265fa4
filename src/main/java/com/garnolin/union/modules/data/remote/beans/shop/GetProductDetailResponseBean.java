/*
 * Response shape for product detail: data.info holds a single ShopProductItem.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 获取商城商品详情响应bean.
 */
public class GetProductDetailResponseBean extends BaseResponseBean {

    public GetProductDetailData data;

    public class GetProductDetailData extends BaseDataBean {
        /**
         * Null until assigned, so callers should check it before reading fields.
         */
        public ShopProductItem info;
    }
}
