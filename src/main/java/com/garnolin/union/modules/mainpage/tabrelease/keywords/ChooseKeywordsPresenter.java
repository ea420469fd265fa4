/*
 * Holds the keyword-choosing activity that creates it, with no other behaviour.
 */
package com.garnolin.union.modules.mainpage.tabrelease.keywords;

public class ChooseKeywordsPresenter {
    public ChooseKeywordsActivity mView;
    public ChooseKeywordsPresenter(ChooseKeywordsActivity v){
        mView = v;
    }
}
