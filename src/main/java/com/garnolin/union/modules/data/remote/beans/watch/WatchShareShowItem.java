/*
 * Serializable post record with author details in a nested UinfoBean and media held as image lists
 * and video fields; the sample shows video empty and videotime 0 for a post without video.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import java.io.Serializable;
import java.util.List;

public class WatchShareShowItem implements Serializable
{
	/**
	 * anum : 0
	 * channel : 表秀
	 * approvalflag : 1
	 * date : 发表于今天 18:04
	 * id : 55911
	 * time : 2016-05-10 18:04:03
	 * wid : 4497
	 * money : 0
	 * video :
	 * videoimg :
	 * videotime : 0
	 * cnum : 3
	 */

	public String wid;
	public String anum;
	public String channel;
	public String address;
	public String approvalflag;
	public String date;
	public String id;
	public String text;
	public String time;
	public String money;
	public UinfoBean uinfo;
	public String title;
	public String video;
	public String videoimg;
	public String videotime;
	public String cnum;
	public List<String> images;
	/**
	 * An int, unlike the other values, which stay strings even when numeric, such as anum and
	 * cnum.
	 */
	public int danwei;
	public List<String> bigimages;
	// 给内容加标识
	public String contentInfo;
	/**
	 * Starts false; nothing in this class sets it.
	 */
	public boolean isLongContent;


	public static class UinfoBean
	{
		public String uid;
		public String source;
		public String auth;
		public String nick;
		public String face;
		public String level;
		public String credit;
	}
}
