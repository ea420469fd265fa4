/*
 * Brand list response in two levels: data.list holds titled categories, and each category holds
 * its WatchBrandItem entries in its own list.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class WatchBrandListResponseBean extends BaseResponseBean
{
    public WatchBrandListData data;

    public class WatchBrandListData extends BaseDataBean
    {
        public List<WatchBrandListCatogory> list;

        /**
         * Inner class, so an instance needs an enclosing WatchBrandListData.
         */
        public class WatchBrandListCatogory
        {
            public String title;
            public List<WatchBrandItem> list;
        }
    }
}
