/*
 * Reply to deleting a topic: the base response plus a payload with no added fields.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class DeleteTopicResponseBean extends BaseResponseBean {
    public DeleteTopicData data;

    public class DeleteTopicData extends BaseDataBean {
    }
}
