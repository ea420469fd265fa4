package com.garnolin.union.modules.data.remote.beans.shop;

import java.io.Serializable;

/** 商城首页分类的名称bean.
 */
public class CategoryNameItem implements Serializable {
    /*
     	"title": "护肤"//文章或者是专辑的分类类型名称(微伤)
     */
    public String title;    // 分类名称
}
