package com.garnolin.union.modules.data.remote.beans.watch;

import java.io.Serializable;
import java.util.List;

/**
 * Almost every field is text, including numbers, yes/no values and measurements; convert at the
 * point of use.
 */
public class WatchDetailItem implements Serializable
{
	public String id; // 305272
	public String title; // 2017-stella-mccartney-3分针-珍珠贝母钻石石英女表银色金色缅甸-425.8-m-2
	public String tag;
	public String pinid;
	public List<String> images;
	public String flag;
	public String gmt;
	public String jishi; // 石英机芯
	/**
	 * Yes/no values are the strings 是 and 否, not booleans.
	 */
	public String fangci; // 否
	public String biaojing; // 圆形
	public String bpcaizhi; // 蓝宝石
	public String bpyanse; // 银色
	public String bpsb; // 数字
	public String renou;
	public String jixin; // 6p no
	public String jixinid;
	public String darili; // 否
	public PinfoBean pinfo;
	public XilieBean xilie;
	public String cesu; // 否

	/**
	 * Carries a unit, as in 9.25mm, so strip the suffix before parsing a number.
	 */
	public String houdu; // 9.25mm
	public String biaodaiid;

	public String beimu; // 镶钻
	public String yanseid;
	public String guoneijia; // 14400
	public String money;
	public String xianggangjia;
	public String inum; // 2671
	public String vnum;
	public String shidu; // 0
	public String thumb;
	public String url;
	public String zhenpin; // 是
	public String typetag;
	public String text;
	public String biaoxingzhuangid;
	public String biaoleixingid;
	public String ppsuoxie; // pp390
	public String twxianshi; // 是
	public String naobiao; // 否
	public String nitiao; // 防尘
	public String toudi; // 开环 蓝宝石底
	/**
	 * Number and unit arrive together, e.g. 0年, so it cannot be parsed directly.
	 */
	public String nianli; // 0年
	public String biaocaizhiid;
	public String wannianli; // 否
	public String twrenzheng;
	public String ssnianfen; // 12
	public String kuanshiid;
	public String keyword;
	public String fangshui;
	public String bkecaizhi;
	public String bpshibiao;
	public String xilieid;
	public String bdcaizhi; // 18k玫瑰金
	public String bkleixing; // 固定式明底
	public String bdyanse; // 白色
	public String xinghao;
	public String cnum; // 1
	/**
	 * One string of comma-separated file names; the sample splits into two entries.
	 */
	public String rnwyinji; // 3522762e3a24853e05af69eac11429af.png,199ab750b846eb3dde28518e7bf1f11d.png
	public String yeguang; // 否
	public String shijieshi; // 否
	public String dlcbxianshi; // 否
	public String jxleixing; // 自动机械
	public String jxxinghao; // JLC 890/1
	public String wenbiao; // 否
	public String xiangzhuan; // 否
	public String yfxianshi; // 否
	public String ouzhoujiage; // 36100
	public String meiguojiage; // 5780
	public String yingjiage;
	public String loukong; // 表面做镂空镶红色钻石时间标识
	public String xiaoxilie; // 否
	public String zzjishi; // 瑞士制
	public String dlchubei; // 否
	public String ljnum; // 1895
	public String qiya; // 否
	public String ziming;
	public String feifan; // 否
	public String kuaishi; // 是
	public String cflag; // 1
	public String bkcaizhi;
	public String bpxingzhuang;
	public String yuexiang;
	public String rqxianshi; // 否
	public String xianliang; // 否
	public String fenge; // 男表
	public String baoshi;
	public String bjcaizhi; // 是
	public String tuofeilun; // 否
	public String time; // 否
	public String xqxianshi; // 否
	public String xsxianshi; // 是
	public String jiageid;
	public String qita; // 是
	public String cdongli;
	public String gongneng;
	public String haiba;
	public String jxsize;
	/**
	 * Distinct from ouzhoujiage: the samples differ, 34800 here against 36100 there.
	 */
	public String ouzhoujia; // 34800

	public static class PinfoBean implements Serializable
	{
		/**
		 * id : 71
		 * text : null
		 * gnum : 6981
		 * wnum : 70
		 * cname : 百达翡丽
		 * suoxie : PP
		 * collection : 1
		 * money : null
		 */

		public String id;
		/**
		 * The sample shows text and money as null, so check before use.
		 */
		public String text;
		public String gnum;
		public String wnum;
		public String cname;
		public String suoxie;
		/**
		 * An int, so an unset value reads 0, the same as not collected.
		 */
		public int collection;              // 是否收藏  0 未收藏 1 已收藏
		public String money;
		public String thumb;

	}

	public static class XilieBean implements Serializable
	{
		/**
		 * logo : null
		 * id : 2409
		 * money : 0
		 * wnum : 0
		 * name : OVERSEAS复杂功能自动 精钢
		 */

		public String logo;
		public String id;
		public String money;
		public String wnum;
		public String name;

	}
}
