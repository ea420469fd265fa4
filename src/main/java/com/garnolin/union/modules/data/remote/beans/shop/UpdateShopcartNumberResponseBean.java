/*
 * Response shape for updating a cart quantity, with an empty typed payload under data.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 更新购物车中数量的响应bean.
 */
public class UpdateShopcartNumberResponseBean extends BaseResponseBean {

    public CheckOrderData data;

    /**
     * Shares only its simple name with the class nested in CheckOrderResponseBean; the two are
     * separate types.
     */
    public class CheckOrderData extends BaseDataBean {


    }
}
