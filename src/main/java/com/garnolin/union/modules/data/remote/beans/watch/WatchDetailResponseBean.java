/*
 * Detail response carrying a single WatchDetailItem at data.info rather than a list, so callers
 * read one record.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class WatchDetailResponseBean extends BaseResponseBean
{
    public WatchDetailData data;

    public class WatchDetailData extends BaseDataBean
    {
        public WatchDetailItem info;
    }
}
