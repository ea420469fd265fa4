/*
 * Response wrapper whose data object carries one GettingWanDouItem under info, the same payload
 * type used by the reply response bean.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;

public class TieziReleaseResponseBean extends BaseResponseBean {
    public TieziReleaseData data;

    public class TieziReleaseData extends BaseDataBean {
        public GettingWanDouItem info;
    }
}
