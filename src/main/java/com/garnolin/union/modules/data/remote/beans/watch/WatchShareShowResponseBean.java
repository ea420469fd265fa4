/*
 * Response listing WatchShareShowItem posts at data.list; the data class is an inner class, so
 * building it by hand needs an outer instance.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

public class WatchShareShowResponseBean extends BaseResponseBean
{
	public WatchShareShowListData data;

	public class WatchShareShowListData extends BaseDataBean
	{
		public List<WatchShareShowItem> list;
	}
}
