/*
 * Response bean for an account update. Its data section adds nothing beyond the inherited msg and
 * code, so success is read from those fields.
 */
package com.garnolin.union.modules.data.remote.beans.account;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class UpdateAccountInfoResponseBean extends BaseResponseBean {

    public UpdateAccountInfoData data;

    public class UpdateAccountInfoData extends BaseDataBean {
    }
}
