/*
 * Response shape for the voucher list: data holds a list of ShopQuanItem.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/** 获取商城体验券 列表的响应bean.
 */

public class QuanListResponseBean extends BaseResponseBean {

    public QuanListData data;

    public class QuanListData extends BaseDataBean {

        /**
         * Null until assigned, so callers should check it before iterating.
         */
        public List<ShopQuanItem> list;

    }
}
