/*
 * Message object wrapping a NotificationReminderItem list, stored by reference, so later changes
 * to the list show through.
 */
package com.garnolin.union.modules.event;

import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationReminderItem;

import java.util.List;

public class NewNoticeReminderEvent {
    public List<NotificationReminderItem> message;

    public NewNoticeReminderEvent(List<NotificationReminderItem> message) {
        this.message = message;
    }
}
