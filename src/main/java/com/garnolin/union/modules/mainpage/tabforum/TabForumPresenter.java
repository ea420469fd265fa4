/*
 * Holds a reference to its TabForumFragment and defines no other behavior.
 */
package com.garnolin.union.modules.mainpage.tabforum;

public class TabForumPresenter {
    public TabForumFragment mView;

    public TabForumPresenter(TabForumFragment mView) {
        this.mView = mView;
    }


}
