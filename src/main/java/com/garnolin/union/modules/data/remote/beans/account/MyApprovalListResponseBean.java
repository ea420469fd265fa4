/*
 * Response bean whose data section holds a list of TopicContent. Its inner type MyTopicListData is
 * a separate class from the one with the same name in MyTopicListResponseBean.
 */
package com.garnolin.union.modules.data.remote.beans.account;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;

import java.util.List;

public class MyApprovalListResponseBean extends BaseResponseBean {

    public MyTopicListData data;

    public class MyTopicListData extends BaseDataBean {

        public List<TopicContent> list;
    }

}
