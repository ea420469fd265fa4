/*
 * Wraps a topic feed reply, with the payload holding TopicItem rows.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class TopiclistResponseBean extends BaseResponseBean {
    public TopiclistData data;

    public class TopiclistData extends BaseDataBean{
        /**
         * Null until assigned, so readers must guard before iterating.
         */
        public List<TopicItem> list;
    }
}
