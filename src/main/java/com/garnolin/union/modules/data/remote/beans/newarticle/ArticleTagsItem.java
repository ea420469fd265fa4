/*
 * Wraps a list of forum brand entries so it can travel as one Serializable value when first-level
 * tags are chosen for a post.
 */
package com.garnolin.union.modules.data.remote.beans.newarticle;

import com.garnolin.union.modules.data.remote.beans.forum.ForumMoreBrandListResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 *  发布时候添加标签一级标签
 */
public class ArticleTagsItem implements Serializable {
	public List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> tagList;

	public ArticleTagsItem(List<ForumMoreBrandListResponseBean.MoreForumListData.MoreForumList> tagList) {
		// Stores the caller's list reference as is, so later changes to that list show through
		// here.
		this.tagList = tagList;
	}
}
