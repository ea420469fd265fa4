/*
 * Response wrapper whose data object carries one NotificationCountItem under info, adding nothing
 * beyond the inherited BaseResponseBean and BaseDataBean members.
 */
package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 通知信息数量
 */
public class NotificationCountResponseBean extends BaseResponseBean {
    public NotificationCountData data;

    public class NotificationCountData extends BaseDataBean {
        public NotificationCountItem info;
    }
}
