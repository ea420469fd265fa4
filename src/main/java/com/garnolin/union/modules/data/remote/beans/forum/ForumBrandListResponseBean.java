/*
 * Response wrapper whose data object carries a list of ForumBrandItem entries and declares no
 * other members.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/**
 * 论坛品牌列表
 */
public class ForumBrandListResponseBean extends BaseResponseBean {
    public ForumListData data;

    public class ForumListData extends BaseDataBean {
        public List<ForumBrandItem> list;
    }
}
