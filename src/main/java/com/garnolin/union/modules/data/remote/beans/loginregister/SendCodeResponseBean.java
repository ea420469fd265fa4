/*
 * Response shape for requesting an SMS code, with an empty typed payload.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 获取手机验证码的响应bean.
 */

public class SendCodeResponseBean extends BaseResponseBean {

    public SendCodeData data;

    /**
     * Declares no fields; only inherited members are available.
     */
    public class SendCodeData extends BaseDataBean {

    }
}
