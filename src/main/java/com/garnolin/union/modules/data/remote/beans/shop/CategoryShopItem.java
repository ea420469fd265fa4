package com.garnolin.union.modules.data.remote.beans.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** 商城首页分类的item.
 */
public class CategoryShopItem implements Serializable {
    /*
     "money": "10", //商品信息
     "pname": "平台名称", // 平台名称
     "type": "3"// 1体验商品(类似抢券) 2颜易币兑换商品 3单形象云(或该证有的哦) 4悟观自营(或该证有的哦) 5第三方商品(接赞有的哦) 6玲珑随心(或该证有的哦) 7线下美容项目 8线下美发项目 9线下配镜项目
     "image": "",
     "title": "",
     "new": 0,  //(New-New Old-Old)
     "id": "56"
     */

    public String money;
    public String pname;
    /**
     * The type codes are Strings, so compare against "3", not 3.
     */
    public String type;    // 1:体验商品 2:颜易币兑换商品 3:单形象云 4:悟观自营 5:第三方商品 6:玲珑随心 7:线下美容项目 8:线下美发项目 9:线下配镜项目
    public String image;
    public String title;
    /**
     * new is a Java keyword, so the JSON key "new" is mapped onto newX.
     */
    @SerializedName("new")
    public int newX;       // good 1 或者 0
    public String id;

}
