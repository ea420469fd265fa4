/*
 * Lists the five main-screen pages with their pager index, fragment class and label text.
 * MainActivity builds its fragment list in values() order and compares pager positions with
 * ordinals, so declaration order has to match each tabIndex.
 */
package com.garnolin.union.modules.mainpage;

import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.mainpage.tabaccount.TabAccountFragment;
import com.garnolin.union.modules.mainpage.tabarticle.TabArticleFragment;
import com.garnolin.union.modules.mainpage.tabhome.TabHomeFragment;
import com.garnolin.union.modules.mainpage.tabshop.TabShopFragment;
import com.garnolin.union.modules.mainpage.tabwatch.TabWatchStoreFragment;

public enum  MainFragmentTab {

    TABHOME(0,TabHomeFragment.class,"首页"),
    TABARTICLE(1,TabArticleFragment.class,"文章"),
    TABSHOP(2,TabShopFragment.class,"购物"),
    TABWATCH(3,TabWatchStoreFragment.class,"表库"),
    TABACCOUNT(4,TabAccountFragment.class,"我的");

    public final int tabIndex;
    public final  Class<? extends BaseFragment> clazz;
    public final  String resId;

    MainFragmentTab(int tabIndex, Class<? extends BaseFragment> clazz, String resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }


    /**
     * Linear search over values(); an index with no matching tab returns null, so callers must
     * handle null.
     */
    public static final MainFragmentTab fromTabIndex(int index){
        for (MainFragmentTab item:MainFragmentTab.values()) {
            if(item.tabIndex == index)
                return item;
        }
        return null;
    }
}
