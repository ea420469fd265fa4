package com.garnolin.union.modules.data.remote.beans.watch;

import java.io.Serializable;

public class WatchItem implements Serializable
{
	/**
	 * id : 246489
	 * title : 百达翡丽 Patek Philippe Calatrava 圆形机械手表3469-015
	 * typetag : 800300
	 * pinid : 71
	 * fengge : 女表
	 * xinghao :
	 * jiage : 299524
	 * guoneijia : 127300
	 * vnum : 7745
	 * money : 6200
	 */

	public String id;
	public String title;
	public String typetag;
	public String pinid;
	public String thumb;
	public String fengge;
	public String xinghao;
	public String jiage;
	public String guoneijia;
	public String vnum;
	public String money;
	/**
	 * Capital B: a different name from bigimages in WatchShareShowItem, and a single string, not a
	 * list.
	 */
	public String Bigimages;
}
