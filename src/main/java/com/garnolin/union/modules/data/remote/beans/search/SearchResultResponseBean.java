/*
 * Response shape for search results: data holds a list of SearchResultItem.
 */
package com.garnolin.union.modules.data.remote.beans.search;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/** 搜索结果的响应bean.
 */

public class SearchResultResponseBean extends BaseResponseBean {

    public SearchResultData data;

    public class SearchResultData extends BaseDataBean {
        /**
         * Items may themselves nest lists of SearchResultItem.
         */
        public List<SearchResultItem> list;
    }


}
