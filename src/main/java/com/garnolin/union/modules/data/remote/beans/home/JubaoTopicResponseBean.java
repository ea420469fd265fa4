/*
 * Reply for the Jubao topic action: the base response plus a payload that declares no fields.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class JubaoTopicResponseBean extends BaseResponseBean {
    public JubaoTopicData data;

    public class JubaoTopicData extends BaseDataBean {

    }
}
