/*
 * Response wrapper whose data object carries a single TieZiDetailItem under info and nothing else
 * of its own.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 贴子详情
 */
public class TieziDetailResponseBean extends BaseResponseBean {
    public TieziDetailData data;

    public class TieziDetailData extends BaseDataBean {
        public TieZiDetailItem info;
    }
}
