/*
 * Response wrapper whose data class declares nothing, so callers can read only the inherited
 * response members.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 删帖
 */
public class TieziDeleteResponseBean extends BaseResponseBean {
    public TieziDeleteData data;

    public class TieziDeleteData extends BaseDataBean {

    }
}
