/*
 * Response shape for asking a question in the shop, with an empty typed payload.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 商城提问的响应bean.
 */

public class ShopAskResponseBean extends BaseResponseBean {

    public ShopAskData data;

    /**
     * Declares no fields; only inherited members exist.
     */
    public class ShopAskData extends BaseDataBean {

    }
}
