/*
 * Response wrapper whose data object wraps one BrandTieZiListInfo under info, which groups header
 * strings with three lists: TieZiItem posts, BanZhuItem entries and ZhiItem entries.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/**
 * 品牌贴子数组, 在论坛首页
 */
public class BrandTieZiListResponseBean extends BaseResponseBean {
    public BrandTieZiListData data;

    public class BrandTieZiListData extends BaseDataBean {
        public BrandTieZiListInfo info;
    }

    /**
     * Declared directly in the response bean rather than inside BrandTieZiListData, yet it also
     * extends BaseDataBean.
     */
    public class BrandTieZiListInfo extends BaseDataBean {
        /**
         * // tnum, postlist
         * image, title, banzhu(banzhu.name)
         * <p>
         * //zhilist
         * zhi.title, zhi.flag, zhi.id
         */
        public String tnum;
        public List<TieZiItem> postlist;
        public String image;
        public String title;
        public String num;
        public List<BanZhuItem> banzhu;
        public List<ZhiItem> zhilist;
    }
}
