/*
 * Wraps a tag page reply, with the payload holding tag counters plus the TopicItem entries filed
 * under that tag.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

public class TagListResponseBean extends BaseResponseBean {
    public TagListData data;

    public class TagListData extends BaseDataBean{
        public TagInfo info;
        /**
         * TopicItem entries, each of which may carry a topic, an ad, a user list or a news entry.
         */
        public List<TopicItem> list;

        /**
         * Non-static inner class, so each TagInfo needs an enclosing TagListData instance to be
         * constructed.
         */
        public class TagInfo implements Serializable{
            public String id;
            public String num;
            public String tnum;
        }
    }
}
