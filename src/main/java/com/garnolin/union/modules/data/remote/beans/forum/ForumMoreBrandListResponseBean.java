package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛品牌-更多
 */
public class ForumMoreBrandListResponseBean extends BaseResponseBean {
    public MoreForumListData data;

    public class MoreForumListData extends BaseDataBean {
        public List<MoreForumList> list;

        /**
         * One titled group of brands. Unlike the other nested types, it does not extend
         * BaseDataBean; it is Serializable so the article tab can cache it.
         */
        public class MoreForumList implements Serializable {
            public String title;
            public List<ForumBrandItem> list;
        }
    }
}
