/*
 * Reply to an approval action on a topic: the base response plus a payload with no extra fields.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class ApprovalTopicResponseBean extends BaseResponseBean {
    public ApprovalTopicData data;

    public class ApprovalTopicData extends BaseDataBean {
    }
}
