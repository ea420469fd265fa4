/*
 * Response wrapper whose data member is an empty subclass of BaseDataBean, so only the inherited
 * response members carry any information.
 */
package com.garnolin.union.modules.data.remote.beans.account.notifymessage;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class ClearAllUnreadMsgCountResponseBean extends BaseResponseBean {
    public NotificationCountData data;

    public class NotificationCountData extends BaseDataBean {

    }
}
