/*
 * Response wrapper whose data object carries one GettingWanDouItem under info; it shares that
 * payload type with the release response bean, so changing it affects both.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;

/**
 * 回复帖子的response bean
 */
public class TieziReplayResponseBean extends BaseResponseBean {
    public TieziReplayData data;

    public class TieziReplayData extends BaseDataBean {
        public GettingWanDouItem info;
    }
}
