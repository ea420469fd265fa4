/*
 * Response listing WatchBrandXiLieItem entries at data.list; as with the other response beans
 * here, data and list start null.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class WatchBrandXiLieListResponseBean extends BaseResponseBean
{
    public WatchBrandXiLieListData data;

    public class WatchBrandXiLieListData extends BaseDataBean
    {
        public List<WatchBrandXiLieItem> list;
    }
}
