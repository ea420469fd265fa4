/*
 * Wraps the newer home recommendation list, with the payload holding HomeRecommentNewItem entries.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class HomeRecommendNewResponseBean extends BaseResponseBean {
    public HomeRecommendListNewData data;

    public class HomeRecommendListNewData extends BaseDataBean{
        /**
         * Null until assigned; an empty list and a null list are distinct states here.
         */
        public List<HomeRecommentNewItem> list;
    }
}
