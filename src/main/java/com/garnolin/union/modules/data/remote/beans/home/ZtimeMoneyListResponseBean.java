package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/**
 * Wraps a reply listing ZtimeMoneyItem options in its payload, each holding a title, an hour
 * string, an amount and a checked flag.
 */
public class ZtimeMoneyListResponseBean extends BaseResponseBean {
    public ZtimeMoneyListData data;

    public class ZtimeMoneyListData extends BaseDataBean{
        /**
         * Null until assigned; an empty list and a null list differ here.
         */
        public List<ZtimeMoneyItem> list;
    }
}
