/*
 * Filter response returning two parts at once: data.list with the WatchFilterItem options and
 * data.info with the grouped WatchFilterMoreItem choices.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class WatchFilterListResponseBean extends BaseResponseBean
{
    public WatchFilterListData data;

    public class WatchFilterListData extends BaseDataBean
    {
        public List<WatchFilterItem> list;
        public WatchFilterMoreItem info;

    }
}
