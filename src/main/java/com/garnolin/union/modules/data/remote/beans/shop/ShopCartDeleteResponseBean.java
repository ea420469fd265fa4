/*
 * Response shape for deleting from the cart, with an empty typed payload under data.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 购物车删除的响应bean.
 */

public class ShopCartDeleteResponseBean extends BaseResponseBean {

    public ShopCartDeleteRData data;

    /**
     * Declares no fields; only BaseDataBean members exist.
     */
    public class ShopCartDeleteRData extends BaseDataBean {

    }
}
