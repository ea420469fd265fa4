/*
 * Response shape for adding to the cart; the payload type declares nothing beyond BaseDataBean.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 添加到购物车响应bean.
 */

public class ShopCartAddResponseBean extends BaseResponseBean {

    /** {"code":"0","data":{}}.
     */
    public ShopCarAddData data;

    /**
     * Matches the empty data object shown in the field comment above.
     */
    public class ShopCarAddData extends BaseDataBean {

    }
}
