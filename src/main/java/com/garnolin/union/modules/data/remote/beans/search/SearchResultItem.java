/*
 * One search hit in a flexible shape: user, tag, brand, forum and article fields sit side by side,
 * and four list fields nest further SearchResultItem objects.
 */
package com.garnolin.union.modules.data.remote.beans.search;

import java.io.Serializable;
import java.util.List;

/** 文章搜索结果的bean.
 */

public class SearchResultItem implements Serializable {
    public String uid;
    public String nick;
    public String face;
    public String level;
    public String fnum;
    public String pname;
    public String money;
    public String id;           // 不用判空
    public String tnum;//话题数量
    public String wnum;//微伤数量
    /**
     * These lists hold the same type, so one result can group sub-results, and each of those may
     * carry lists of its own.
     */
    public List<SearchResultItem> taglist;
    public List<SearchResultItem> watchlist;
    public List<SearchResultItem> postlist;
    public List<SearchResultItem> newslist;
    public String title;
    public String desc; // 内容
    public String image;    // 图片地址
    public String auth;
    public String type; // 类型标志
    public String name; // 标签名称，品牌名称
    public String forumid;  // 论坛系列的id
    public String forumname;
    /**
     * Kept as a string flag rather than a boolean, so callers compare text.
     */
    public String more; // 1服务器给标记是否有下一页
    public String date;
    public String view;

    public String following;    // 我关注的人
    public String follower;     // 关注我的人


    public String xinghao; // 查看详情使用

    public String searchText;   // 搜索的内容，用于搜索之后刷新列表用
}
