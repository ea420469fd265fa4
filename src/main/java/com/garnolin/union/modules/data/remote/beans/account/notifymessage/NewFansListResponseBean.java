/*
 * Response wrapper holding a data object whose list reuses the follower item type nested in
 * MyFollowerListResponseBean, so both responses share one item shape and a change to it affects
 * both.
 */
package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.MyFollowerListResponseBean;

import java.util.List;

/**
 * 最新粉丝list
 */
public class NewFansListResponseBean extends BaseResponseBean {
    public NewFansListData data;

    public class NewFansListData extends BaseDataBean {
        public List<MyFollowerListResponseBean.MyFollowerListData.FollowerItem> list;
    }
}
