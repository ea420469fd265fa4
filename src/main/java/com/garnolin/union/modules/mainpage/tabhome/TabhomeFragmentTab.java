/*
 * Maps the four home pager tabs to a position, the fragment class shown there, and a title.
 * fromTabIndex finds a tab by its position.
 */
package com.garnolin.union.modules.mainpage.tabhome;

import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.mainpage.tabarticle.TabArticleFragment;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListFragment;
import com.garnolin.union.modules.mainpage.tabhome.video.VideoListFragment;

public enum TabhomeFragmentTab {

	TABHOME(0, TopicListFragment.class, "动态"),
	/**
	 * Uses the same fragment class as TABHOME and differs only in index and title.
	 */
	TABARTICLE(1, TopicListFragment.class, "关注"),
	TABSHOP(2, VideoListFragment.class, "视频"),
	TABWATCH(3, TabArticleFragment.class, "图文");

	public final int tabIndex;

	public final Class<? extends BaseFragment> clazz;

	/**
	 * Holds the title text itself, not a resource id.
	 */
	public final String resId;

	TabhomeFragmentTab(final int tabIndex, final Class<? extends BaseFragment> clazz, final String resId) {
		this.tabIndex = tabIndex;
		this.clazz = clazz;
		this.resId = resId;
	}

	/**
	 * Linear scan over values(). Any index outside 0 to 3 returns null, so callers must handle
	 * null.
	 */
	public static final TabhomeFragmentTab fromTabIndex(int tabIndex) {
		TabhomeFragmentTab[] tabs = values();
		int count = tabs.length;

		for(int i = 0; i < count; ++i) {
			TabhomeFragmentTab tab = tabs[i];
			if(tab.tabIndex == tabIndex) {
				return tab;
			}
		}

		return null;
	}
}
