package com.garnolin.union.modules.data.remote.beans.shop;

import java.io.Serializable;

/** 商城体验券的的item.
 */
public class ShopQuanItem  implements Serializable {

    /*
            sources:  0: 后台  1: 活动购买类型 2：第三方 3：云图优惠
            tflag: 0 0不可用 1可用
     */

    public String id;
    public String uid;
    public String type;
    public String sources;
    public String endtime;
    public String title;
    public String startime;
    public String orderid;
    /**
     * These codes are Strings, so compare tflag with "1" and sources with "0" to "3".
     */
    public String tflag;
    public String time;
    public String num;  // 体验券的数量
}
