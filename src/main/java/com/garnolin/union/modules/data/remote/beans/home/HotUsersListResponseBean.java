/*
 * Wraps a hot-user list reply, with the payload holding HotUserItem entries.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class HotUsersListResponseBean extends BaseResponseBean {
    public HotUserListData data;

    public class HotUserListData extends BaseDataBean{
        /**
         * Null until assigned, so readers must guard against null before iterating.
         */
        public List<HotUserItem> list;
    }
}
