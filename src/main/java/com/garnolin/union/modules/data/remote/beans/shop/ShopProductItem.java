/*
 * Product detail for the shop with every field as a string; getShopNumber parses the stock to an
 * int.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import android.text.TextUtils;

import java.io.Serializable;

/** 商城的商品详情item.
 */
public class ShopProductItem implements Serializable {

    public String money;    // 商品金币价格
    public String title;    // 商品名称
    public String num;      // 加入购物车商品数量
    public String shopnum;  // 该商品的库存

    public String image;    // 商品图片
    public String url;      // 产品url
    public String id;       // 商品id
    public String sign;     // 商品签名
    public String wflag = "1";  // 1表示是线上的

    /**
     * 库存
     */
    public int getShopNumber() {

        // A null, empty or non-integer shopnum gives 0, so unparsable stock looks the same as none
        // in stock; "25" gives 25.
        int num = 0;
        try {

            if(!TextUtils.isEmpty(this.shopnum))
                num = Integer.parseInt(this.shopnum);
        }catch (Exception e) {
        }

        return num;
    }


}
