/*
 * Wraps the add-video-number reply as the base response plus a data payload whose nested type adds
 * no fields of its own.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class AddVideoNumberResponseBean extends BaseResponseBean {
    public AddVideoNumberData data;

    public class AddVideoNumberData extends BaseDataBean {
    }
}
