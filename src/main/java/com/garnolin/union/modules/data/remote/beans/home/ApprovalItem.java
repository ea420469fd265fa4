/*
 * Serializable record of eight strings, one entry of the list carried by
 * ApprovalTopicUserListResponseBean.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import java.io.Serializable;

public class ApprovalItem implements Serializable {
    public String id;
    public String uid;
    public String face;
    public String nick;
    public String level;
    public String credit;
    public String source;
    public String flag;
}
