/*
 * Watch list response where data.list holds the WatchItem entries and data.info.count carries a
 * count as a string that needs parsing before numeric use.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class WatchListResponseBean extends BaseResponseBean
{
    public WatchListData data;

    public class WatchListData extends BaseDataBean
    {
        public WatchListInfo info;
        public List<WatchItem> list;

        public class WatchListInfo
        {
            public String count;
        }
    }
}
