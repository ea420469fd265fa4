/*
 * Response bean whose data section adds a list of NewInfoBean to the msg and code it inherits from
 * BaseDataBean.
 */
package com.garnolin.union.modules.data.remote.beans.account;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.NewInfoBean;

import java.util.List;

public class ArticleListResponseBean extends BaseResponseBean {
    public ArticleListData data;

    public class ArticleListData extends BaseDataBean {
        public List<NewInfoBean> list;
    }
}
