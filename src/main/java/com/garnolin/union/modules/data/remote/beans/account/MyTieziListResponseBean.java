/*
 * Response bean whose data section holds a list of TieZiItem together with an info object.
 */
package com.garnolin.union.modules.data.remote.beans.account;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;

import java.io.Serializable;
import java.util.List;

public class MyTieziListResponseBean extends BaseResponseBean{

    public MyTieziListData data;

    public class MyTieziListData extends BaseDataBean {
        public List<TieZiItem> list;
        public MyTieziListInfo info;

        public class MyTieziListInfo implements Serializable {
            /**
             * Kept as text, separate from the list; callers parse it to get a number rather than
             * relying on list.size().
             */
            public String count;
        }
    }
}
