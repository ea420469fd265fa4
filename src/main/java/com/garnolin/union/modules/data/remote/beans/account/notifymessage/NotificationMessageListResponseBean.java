/*
 * Response wrapper whose data object carries a list of NotificationMessageItem entries; the list
 * stays null unless something assigns it.
 */
package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/**
 * 通知消息列表
 */
public class NotificationMessageListResponseBean extends BaseResponseBean {
    public NotificationMessageData data;

    public class NotificationMessageData extends BaseDataBean {
        public List<NotificationMessageItem> list;
    }
}
