/*
 * Response wrapper whose data object carries a list of TieZiItem, the same entry type used by the
 * brand post list bean.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/**
 * 帖吧--我关注的帖子
 *
 */
public class TieZiListResponseBean extends BaseResponseBean {
    public TieZiListData data;

    public class TieZiListData extends BaseDataBean {
        public List<TieZiItem> list;
    }

}
