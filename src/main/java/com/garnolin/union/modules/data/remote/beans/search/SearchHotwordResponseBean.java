/*
 * Response shape for hot search words: data holds a list of plain strings.
 */
package com.garnolin.union.modules.data.remote.beans.search;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/** 搜索热词的响应bean.
 */

public class SearchHotwordResponseBean extends BaseResponseBean {

    public SearchHotwordData data;

    public class SearchHotwordData extends BaseDataBean {
        /**
         * Null until assigned, so callers should check it before iterating.
         */
        public List<String> list;
    }
}
