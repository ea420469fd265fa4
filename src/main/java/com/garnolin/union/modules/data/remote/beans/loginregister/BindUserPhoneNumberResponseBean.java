/*
 * Response shape for binding a user's phone number, with an empty typed payload under data.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 设置用户手机号接口的响应bean.
 */

public class BindUserPhoneNumberResponseBean extends BaseResponseBean {

    public BindUserPhoneNumberData data;

    /**
     * Declares no fields, so callers can read only what BaseDataBean provides.
     */
    public class BindUserPhoneNumberData extends BaseDataBean {

    }
}
