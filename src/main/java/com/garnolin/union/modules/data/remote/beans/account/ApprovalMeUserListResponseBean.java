/*
 * Response bean whose data section adds a list of ApprovalItem to the msg and code it inherits
 * from BaseDataBean.
 */
package com.garnolin.union.modules.data.remote.beans.account;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalItem;

import java.util.List;

public class ApprovalMeUserListResponseBean extends BaseResponseBean {
    public ApprovalMeListData data;

    /**
     * A non-static inner class, so each instance is tied to an enclosing response object.
     */
    public class ApprovalMeListData extends BaseDataBean {
        public List<ApprovalItem> list;
    }

}
