/*
 * Wraps a news detail reply, with the payload carrying a single NewsDetailItem under info.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class NewsDetailResponseBean extends BaseResponseBean {
    public NewsDetailData data;

    public class NewsDetailData extends BaseDataBean{
        /**
         * Null until assigned; this class does nothing to fill it.
         */
        public NewsDetailItem info;
    }
}
