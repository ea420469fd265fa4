/*
 * Response bean whose data section adds a list of TopicItem to the msg and code it inherits from
 * BaseDataBean.
 */
package com.garnolin.union.modules.data.remote.beans.account;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicItem;

import java.util.List;

public class MyTopicListResponseBean extends BaseResponseBean {

    public MyTopicListData data;

    public class MyTopicListData extends BaseDataBean {

        public List<TopicItem> list;
    }

}
