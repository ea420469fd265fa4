/*
 * Response wrapper whose data object carries a list of ShortMessageItem entries; nothing here
 * pages, sorts or filters that list.
 */
package com.garnolin.union.modules.data.remote.beans.account.shortmessage;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/**
 * 私信聊天记录列表接口bean
 */
public class ShortMessageListResponseBean extends BaseResponseBean {

    public ShortMessageListData data;

    public class ShortMessageListData extends BaseDataBean {
        public List<ShortMessageItem> list;
    }
}
