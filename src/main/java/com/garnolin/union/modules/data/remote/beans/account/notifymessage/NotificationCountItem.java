/*
 * Plain serializable holder of integer counters with no logic; any counter that is never set stays
 * at the int default of 0.
 */
package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import java.io.Serializable;

public class NotificationCountItem implements Serializable {
    public int count;// 未读通知总数
    public int shownum;
    public int pcount;
    public int quan;
    public int fcount;
    public int postnum;
    public int asknum;
    public int tcount;
    public int fancount;
    public int messagenum;
    public int tcount2;
    public int topicnum;
}
