/*
 * Response shape for changing a password, with an empty typed payload under data.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 修改密码的响应bean.
 */

public class ModifyPasswordResponseBean extends BaseResponseBean {

    public ModifyPasswordData data;

    /**
     * Declares no fields; only members inherited from BaseDataBean are available.
     */
    public class ModifyPasswordData extends BaseDataBean {

    }
}
