/*
 * Response wrapper with an empty BaseDataBean subclass as data; results come only from inherited
 * members.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 管理
 */
public class TieziManagerResponseBean extends BaseResponseBean {
    public TieziManagerData data;

    public class TieziManagerData extends BaseDataBean {

    }
}
