/*
 * Response wrapper whose data object carries one ShortMessageCountItem under info, with no other
 * members of its own.
 */
package com.garnolin.union.modules.data.remote.beans.account.shortmessage;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 * 获取未读私信数量接口 Bean
 */
public class ShortMessageCountResponseBean extends BaseResponseBean {

    public ShortMessageCountData data;

    public class ShortMessageCountData extends BaseDataBean {

        public ShortMessageCountItem info;
    }
}
