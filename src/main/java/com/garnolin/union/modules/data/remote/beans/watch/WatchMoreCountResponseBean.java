/*
 * Response carrying only a count string at data.info.count, with no list; each of data, info and
 * count starts null until assigned.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class WatchMoreCountResponseBean extends BaseResponseBean
{
    public WatchMoreCountData data;

    public class WatchMoreCountData extends BaseDataBean
    {
        public WatchMoreCountInfo info;

        public class WatchMoreCountInfo
        {
            public String count;
        }
    }
}
