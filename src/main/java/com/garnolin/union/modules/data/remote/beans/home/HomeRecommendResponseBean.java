/*
 * Wraps the home recommendation list, with the payload holding HomeRecommentItem entries.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class HomeRecommendResponseBean extends BaseResponseBean {

    public HomeRecommendListData data;

    public class HomeRecommendListData extends BaseDataBean{
        /**
         * Null until assigned; an empty list and a null list are distinct states here.
         */
        public List<HomeRecommentItem> list;
    }
}
