/*
 * Response bean for a follower list. The data section holds FollowerItem entries, each a flat set
 * of strings describing one user.
 */
package com.garnolin.union.modules.data.remote.beans.account;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class MyFollowerListResponseBean extends BaseResponseBean {

    public MyFollowerListData data;

    public class MyFollowerListData extends BaseDataBean {
        public List<FollowerItem> list;

        /**
         * Every field is a String, so counts such as follower and following, and ids such as uid,
         * must be parsed by the caller before comparing or computing with them.
         */
        public class FollowerItem implements Serializable {
            public String credit;
            public String following;
            public String level;
            public String follower;
            public String city;
            public String flag;
            public String face;
            public String nick;
            public String uid;
            public String time;
            public String source;
            public String id;
        }
    }
}
