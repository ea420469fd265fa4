/*
 * Response bean for an honor request. Its data section adds nothing to the inherited msg and code,
 * which carry the outcome.
 */
package com.garnolin.union.modules.data.remote.beans.account.honor;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class RequestHonorResponseBean extends BaseResponseBean{

    public RequestHonorData data;

    public class RequestHonorData extends BaseDataBean {
    }
}
