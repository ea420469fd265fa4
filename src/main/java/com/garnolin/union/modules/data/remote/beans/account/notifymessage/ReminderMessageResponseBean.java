/*
 * Response wrapper whose data object carries one ReminderMessageItem under info, which in turn
 * holds the reminder list.
 */
package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 最新提醒
 */
public class ReminderMessageResponseBean extends BaseResponseBean {
    public ReminderMessageData data;

    public class ReminderMessageData extends BaseDataBean {
        public ReminderMessageItem info;
    }
}
