package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import java.io.Serializable;

public class NotificationReminderItem implements Serializable {
    /**
     * 第一个
     * text, quan,
     * <p>
     * 第二个，这个如果quan === 0, 不显示
     * title, time,
     * <p>
     * 第三个
     * face, title, time,
     * <p>
     * 第四个
     * text, type, image, url
     */
    public String text;
    public int type;
    /**
     * These start as empty strings and wandouCount as "0", so both constructors leave them
     * non-null. text and money stay null unless set.
     */
    public String title = "";
    public String time = "";
    public String face = "";
    public String wandouCount = "0";
    public String money;

    public NotificationReminderItem() {

    }

    /**
     * Sets only text and type; the other fields keep their defaults.
     */
    public NotificationReminderItem(String text, int type) {
        this.text = text;
        this.type = type;
    }
}
