/*
 * Response wrapper whose data object is an empty BaseDataBean subclass, so only inherited members
 * describe the result of sending.
 */
package com.garnolin.union.modules.data.remote.beans.account.shortmessage;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 发送私信
 */
public class SendShortMessageResponseBean extends BaseResponseBean {

    public SendShortMessageData data;

    public class SendShortMessageData extends BaseDataBean {
    }
}
