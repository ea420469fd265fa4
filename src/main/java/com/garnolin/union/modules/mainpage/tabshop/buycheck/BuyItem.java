/*
 * Serializable checkout entry holding an item id, a quantity and a freexpid, all as strings.
 */
package com.garnolin.union.modules.mainpage.tabshop.buycheck;

import java.io.Serializable;

/**
 * 结算所需要的 item
 */

public class BuyItem implements Serializable {
    public BuyItem(String shopid, String num, String freexpid) {
        this.shopid = shopid;
        this.num = num;
        this.freexpid = freexpid;
    }

    public String shopid;
    public String num;
    public String freexpid;
}
