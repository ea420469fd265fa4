/*
 * Message object wrapping one NotificationCountResponseBean.NotificationCountData, which the
 * constructor stores from its item parameter into notificationCountData by reference.
 */
package com.garnolin.union.modules.event;

import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationCountResponseBean;

public class UpdateNotificationCountEvent {
    public NotificationCountResponseBean.NotificationCountData notificationCountData;

    public UpdateNotificationCountEvent(NotificationCountResponseBean.NotificationCountData item) {
        this.notificationCountData = item;
    }
}
