/*
 * Message object holding a single int quan value.
 */
package com.garnolin.union.modules.event;

public class NewQuanReminderEvent {
    public int quan;

    public NewQuanReminderEvent(int quan) {
        this.quan = quan;
    }
}
