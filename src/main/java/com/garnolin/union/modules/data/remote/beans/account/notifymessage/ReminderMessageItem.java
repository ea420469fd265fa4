/*
 * Serializable pair of an int count and a list of NotificationReminderItem entries.
 */
package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import java.io.Serializable;
import java.util.List;

public class ReminderMessageItem implements Serializable {
    public int quan;
    public List<NotificationReminderItem> message;
}
