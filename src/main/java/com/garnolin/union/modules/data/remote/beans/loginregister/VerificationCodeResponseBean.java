/*
 * Response shape for checking an SMS code, with an empty typed payload under data.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 检查手机验证码的响应bean.
 */

public class VerificationCodeResponseBean extends BaseResponseBean {

    public VerificationCodeData data;

    /**
     * Declares no fields; only members inherited from BaseDataBean exist.
     */
    public class VerificationCodeData extends BaseDataBean{

    }
}
