/*
 * Response shape for the cart list: data holds a list of ShopCartItem.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/** 购物车列表响应bean.
 */

public class ShopCartListResponseBean extends BaseResponseBean {

    public ShopCartListData data;

    public class ShopCartListData extends BaseDataBean {

        /**
         * Null until assigned, so callers should check it before iterating.
         */
        public List<ShopCartItem> list;

    }
}
