/*
 * Reply to commenting on a topic, with the payload carrying one GettingWanDouItem under info.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.GettingWanDouItem;

public class CommentTopicResponseBean extends BaseResponseBean {
    public CommentTopicData data;

    public class CommentTopicData extends BaseDataBean{
        /**
         * Null until assigned; this class does nothing to fill it.
         */
        public GettingWanDouItem info;
    }
}
