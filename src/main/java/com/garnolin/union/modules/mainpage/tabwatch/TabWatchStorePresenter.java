/*
 * Keeps only a reference to the TabWatchStoreFragment that constructs it.
 */
package com.garnolin.union.modules.mainpage.tabwatch;

public class TabWatchStorePresenter {

    public TabWatchStoreFragment mView;

    public TabWatchStorePresenter(TabWatchStoreFragment mView) {
        this.mView = mView;
    }
}
