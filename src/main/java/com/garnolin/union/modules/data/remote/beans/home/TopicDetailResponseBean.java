/*
 * Wraps a topic detail reply, with the payload carrying one TopicContent under info. Its nested
 * TopiclistData is a different type from the one in TopiclistResponseBean despite the shared name.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class TopicDetailResponseBean extends BaseResponseBean {
    public TopiclistData data;

    public class TopiclistData extends BaseDataBean{
        public TopicContent info;
    }
}
