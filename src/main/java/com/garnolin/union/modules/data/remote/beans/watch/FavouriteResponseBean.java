/*
 * Favourite list response with the items at data.list; data and list both start null, so an empty
 * or absent result needs checking.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class FavouriteResponseBean extends BaseResponseBean
{
    public FavouriteListData data;

    public class FavouriteListData extends BaseDataBean
    {
        public List<FavouriteItem> list;
    }
}
