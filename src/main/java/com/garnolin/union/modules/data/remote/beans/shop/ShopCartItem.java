/*
 * One shopping-cart line: price, quantity and stock arrive as strings, and three getters parse
 * them to ints with 0 as the fallback. Two boolean fields hold local UI state alongside the remote
 * data.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import android.text.TextUtils;

import java.io.Serializable;

/** 购物车item.
 */

public class ShopCartItem implements Serializable {

    /*
			"type": "2",//商品类型 1=> '体验商品', 2=> 'Yi币商品', 3 => '云图', 4=> '直购商品', 5 => '第三方商品', 6 => '接赞', "7" => "美容套餐", "8"=>"美发套餐","9" => "配镜服务",10=>'积分兑换',11=>'体验劵'
            "freexpid": "0" // 快递费的id
            "wflag": "0" // 0表示线下， 1线上
     */

    public String money;    // 商品金币价格
    public String title;    // 商品名称
    public String num;      // 加入购物车商品数量
    public String shopnum;  // 该商品的库存
    public String type;
    public String image;    // 商品图片
    public String id;       // 商品id
    public String shopid;   // 商店id
    /**
     * Given defaults, so these two fields read as non-null until something assigns them.
     */
    public String freexpid = "0";
    public String wflag = "1";

    public boolean isChecked = false;       // 是否被选中
    public boolean isLongPressed = false;   // 是否长按该item

    public int getNumber() {

        int num = 0;
        try {

            // A null or empty num skips parsing and returns 0. "3" gives 3, while "3 " or "abc"
            // throw and the catch returns 0.
            if(!TextUtils.isEmpty(this.num))
                num = Integer.parseInt(this.num);
        }catch (Exception e) {
        }

        return num;
    }

    /**
     * 库存
     */
    public int getShopNumber() {

        int num = 0;
        try {

            // Follows the same rules as getNumber, so unparsable stock cannot be told apart from a
            // stock of 0.
            if(!TextUtils.isEmpty(this.shopnum))
                num = Integer.parseInt(this.shopnum);
        }catch (Exception e) {
        }

        return num;
    }

    /**
     * Parses the price as a whole number, so a value such as "9.9" is rejected and yields 0.
     */
    public int getPrice() {

        int price = 0;
        try {

            if(!TextUtils.isEmpty(this.money))
                price = Integer.parseInt(this.money);
        }catch (Exception e) {
        }

        return price;
    }
}
