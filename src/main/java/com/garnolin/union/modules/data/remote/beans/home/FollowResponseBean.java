/*
 * Reply to a follow action: the base response plus a payload declaring no fields.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class FollowResponseBean extends BaseResponseBean {
    public FollowData data;

    public class FollowData extends BaseDataBean {
    }
}
