/*
 * Response shape for the nickname check; its payload type adds no fields of its own.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 检查昵称是否有用的响应bean.
 */

public class CheckNickNameUsefulResponseBean extends BaseResponseBean {

    public CheckNickNameUsefulData data;

    /**
     * A non-static inner class, so each instance belongs to an enclosing response object.
     */
    public class CheckNickNameUsefulData extends BaseDataBean {

    }
}
