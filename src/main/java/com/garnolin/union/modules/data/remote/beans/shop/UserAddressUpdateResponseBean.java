/*
 * Response shape for updating a delivery address, with an empty typed payload.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 更新用户收货地址的响应bean.
 */
public class UserAddressUpdateResponseBean extends BaseResponseBean {

    public UserAddressUpdateData data;

    /**
     * Declares no fields; only members inherited from BaseDataBean exist.
     */
    public class UserAddressUpdateData extends BaseDataBean {

    }
}
