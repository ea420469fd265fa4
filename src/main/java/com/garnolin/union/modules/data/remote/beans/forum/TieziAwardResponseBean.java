/*
 * Response wrapper with an empty data class, so only the inherited response members carry the
 * outcome.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 奖励
 */
public class TieziAwardResponseBean extends BaseResponseBean {
    public TieziAwardData data;

    public class TieziAwardData extends BaseDataBean {

    }
}
