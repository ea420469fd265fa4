/*
 * Response bean for setting interests. Its data section adds nothing to the inherited msg and
 * code, which carry the outcome.
 */
package com.garnolin.union.modules.data.remote.beans.account.interest;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class SetInterestResponseBean extends BaseResponseBean{

    public SetInterestData data;

    public class SetInterestData extends BaseDataBean {
    }
}
