package com.garnolin.union.modules.data.remote.beans.forum;

import java.io.Serializable;

public class ForumBrandItem implements Serializable {
    /**
     * id : 5981551
     * title : 产品安全检测吧
     * count : 当前会员数
     * logo : 品牌logo
     */

    public String id;
    public String title;
    public String count;
    public String logo;
    /**
     * isChecked is not among the documented keys and defaults to false.
     */
    public boolean isChecked;
}
