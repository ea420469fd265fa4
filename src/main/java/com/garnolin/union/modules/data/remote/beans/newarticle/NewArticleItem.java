package com.garnolin.union.modules.data.remote.beans.newarticle;

import java.io.Serializable;
import java.util.List;

/** 发送新文章的请求bean.
 */

public class NewArticleItem implements Serializable {
	/**
	 * This class is static nested, so it can be built without a NewArticleItem instance, unlike
	 * the inner data classes elsewhere.
	 */
	public static class UinfoBean {
		public String uid;
		public String nick;
		public String face;
		public String auth;
		public String credit;
		public String level;
		public String source;
	}

	public String type; // 文章类型微伤还是提问哦
	public String address;  // 发表文章的地址
	public String money;  // 金币数量 享号的新闻不显示赞数
	public String anum;  // 收藏的人数
	public String cnum;  // 这个文章的评论
	public String wid;  // 文章id
	public String title;    // 文章标题
	/**
	 * danwei and imagenum are ints, while the other counts in this bean are Strings.
	 */
	public int danwei;  // 美容的换购积分

	public int imagenum;// 这个文章的图片数量
	public List<String> image;  // 与这个文章对应的微伤图片
	public String approvalflag; // 文章标签的id
	public String video;//视频链接
	public String videotime;  // 视频时长
	public String videoimg;   // 视频封面图
	public String id;         // 专辑的id
	public String contentInfo; // 开头的信息
	public String date;       // 时间
	public UinfoBean uinfo;   //用户信息

	public boolean isLongContent;   // 标记内容超过5行

	public boolean isChecked;   // 标记是否被选中了
}
