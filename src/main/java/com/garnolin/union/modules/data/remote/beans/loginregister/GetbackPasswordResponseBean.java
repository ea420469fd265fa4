/*
 * Response shape for recovering a password, carrying an empty typed payload under data.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 找回密码的响应bean.
 */

public class GetbackPasswordResponseBean extends BaseResponseBean {

    public GetbackPasswordData data;

    /**
     * No fields here, so any result detail must come from BaseDataBean.
     */
    public class GetbackPasswordData extends BaseDataBean {

    }
}
