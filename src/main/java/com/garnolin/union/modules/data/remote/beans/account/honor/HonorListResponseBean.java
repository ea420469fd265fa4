/*
 * Response bean whose data section holds a list of HonorItem.
 */
package com.garnolin.union.modules.data.remote.beans.account.honor;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class HonorListResponseBean extends BaseResponseBean {
    public HonorListData data;

    public class HonorListData extends BaseDataBean {
        /**
         * Sits beside the msg and code inherited from BaseDataBean.
         */
        public List<HonorItem> list;
    }
}
