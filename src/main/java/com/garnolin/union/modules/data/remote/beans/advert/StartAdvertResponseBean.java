/*
 * Response wrapper whose data object carries a single StartAvdertInfo under info and adds no
 * members beyond it.
 */
package com.garnolin.union.modules.data.remote.beans.advert;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 启动时的广告页
 */
public class StartAdvertResponseBean extends BaseResponseBean {
    public StartAdvertData data;

    public class StartAdvertData extends BaseDataBean {
        public StartAvdertInfo info;
    }
}
