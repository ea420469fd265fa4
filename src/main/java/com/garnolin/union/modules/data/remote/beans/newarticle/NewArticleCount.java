/*
 * Holds one integer count, which stays 0 until it is assigned.
 */
package com.garnolin.union.modules.data.remote.beans.newarticle;

import java.io.Serializable;

/**
 *  新文章数量
 */
public class NewArticleCount implements Serializable {
	public int count;
}
