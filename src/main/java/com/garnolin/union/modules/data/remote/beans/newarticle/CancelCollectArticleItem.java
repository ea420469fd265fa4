/*
 * Pairs a type with an id to identify a collected item; both are passed to the constructor.
 */
package com.garnolin.union.modules.data.remote.beans.newarticle;

import java.io.Serializable;

/**
 *  收藏相关
 */
public class CancelCollectArticleItem implements Serializable {
	public String type;
	public String id;
	public CancelCollectArticleItem(String type, String id) {
		this.type = type;
		this.id = id;
	}
}
