/*
 * Loads forum post lists page by page for TieziListFrangment. It picks one of three server
 * requests from the view's brandType: a plain list by forum type, a keyword search, or one brand's
 * list. Each request reads the stored UID, builds a base parameter map with limit 20 and the
 * current page, signs it, and posts it through the remote repository. The CustomSubscriber
 * callbacks stop the view's loading indicator, then pass the list to updateTieZiListinUI or show
 * the server message. currentPage is the only state; all three requests share it and raise it
 * before each send.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.BrandTieZiListResponseBean;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class TieziListPresenter {
    /**
     * The fragment this presenter drives. Besides receiving results, it supplies forumType,
     * brandType, searchText and myActivity for the requests, so it must be set before any load
     * runs.
     */
    public TieziListFrangment mView;
    /**
     * Last page requested, starting at 1. Each load-more raises it before sending, so without
     * failures the calls ask for 2, 3, 4 in turn, whichever of the three request kinds makes them.
     */
    public int currentPage = 1;


    public TieziListPresenter(TieziListFrangment tieziListFrangment) {
        mView = tieziListFrangment;
    }

    /**
     * A new search starts again at page 1. Otherwise the next page is requested. currentPage
     * changes before the request is sent, and a load-more page is set back on error or on a
     * non-zero code.
     */
    public void forumTiZiSearch(final boolean isNew, String searchKey){

        if(isNew){
            currentPage = 1;
        }else{
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        final HashMap hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid",uid );
        hashMap.put("limit", "20");
        hashMap.put("page", currentPage+"");
        // The page this call asked for, kept final so the callbacks below can compare it with
        // currentPage before rolling back.
        final int requestedPage = currentPage;
        hashMap.put("keyword", searchKey);
        // msign is put last, after every other parameter, so the map it is computed from already
        // holds them all.
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().forumTiZiSearch(mView.myActivity, new CustomSubscriber<TieZiListResponseBean>() {
            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(TieZiListResponseBean tieZiListResponseBean) {
                mView.stopLoading(true);
                if (tieZiListResponseBean.data.code.equals("0")){
                    mView.updateTieZiListinUI(tieZiListResponseBean.data.list, isNew);
                    // 20 matches the limit sent. A shorter page makes a second stopLoading call,
                    // this time with false. For example, if 13 posts arrive, they are shown and
                    // then stopLoading(false) runs.
                    if (tieZiListResponseBean.data.list.size()<20)
                        mView.stopLoading(false);
                }else {
                    // Rolls back only if no later call has moved the counter. If page 3 fails
                    // while currentPage is still 3, it becomes 2 and the next load-more asks for 3
                    // again. If a refresh has since set it to 1, it stays 1. A new search is never
                    // rolled back.
                    if (!isNew && currentPage == requestedPage) currentPage = requestedPage - 1;
                    mView.showToast(tieZiListResponseBean.data.msg);
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isNew && currentPage == requestedPage) currentPage = requestedPage - 1;
                mView.stopLoading(true);
            }
        },GarnoLinUtils.hashMap2RequestBody(hashMap));


    }

    /**
     * Same paging and callbacks as forumTiZiSearch, but sends brand as fid and the view's
     * forumType as type. Posts are read from data.info.postlist instead of data.list.
     */
    public void getBrandTieziList(String brand, final boolean isNew) {
        String type = mView.forumType;
        if(isNew){
            currentPage = 1;
        }else{
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        final HashMap hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid",uid );
        hashMap.put("fid", brand);
        hashMap.put("limit", "20");
        hashMap.put("page", currentPage+"");
        final int requestedPage = currentPage;
        hashMap.put("type", type);
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getBrandTieZiList(mView.myActivity, new CustomSubscriber<BrandTieZiListResponseBean>() {
            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isNew && currentPage == requestedPage) currentPage = requestedPage - 1;
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(BrandTieZiListResponseBean tieZiListResponseBean) {
                mView.stopLoading(true);
                if (tieZiListResponseBean.data.code.equals("0")){
                    mView.updateTieZiListinUI(tieZiListResponseBean.data.info.postlist, isNew);
                    if (tieZiListResponseBean.data.info.postlist.size()<20)
                        mView.stopLoading(false);
                }else {
                    if (!isNew && currentPage == requestedPage) currentPage = requestedPage - 1;
                    mView.showToast(tieZiListResponseBean.data.msg);
                }

            }
        },GarnoLinUtils.hashMap2RequestBody(hashMap));


    }

    /**
     * Same paging and callbacks as forumTiZiSearch with no keyword or fid, so the view's forumType
     * alone selects the list.
     */
    public void getCommonTieziList(final boolean isNew) {
        String type = mView.forumType;
        if(isNew){
            currentPage = 1;
        }else{
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        final HashMap hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid",uid );
        hashMap.put("limit", "20");
        hashMap.put("page", currentPage+"");
        final int requestedPage = currentPage;
        hashMap.put("type", type);
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getTieZiList(mView.myActivity, new CustomSubscriber<TieZiListResponseBean>() {
            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(TieZiListResponseBean tieZiListResponseBean) {
                mView.stopLoading(true);
                if (tieZiListResponseBean.data.code.equals("0")){
                    mView.updateTieZiListinUI(tieZiListResponseBean.data.list, isNew);
                    if (tieZiListResponseBean.data.list.size()<20)
                        mView.stopLoading(false);
                }else {
                    if (!isNew && currentPage == requestedPage) currentPage = requestedPage - 1;
                    mView.showToast(tieZiListResponseBean.data.msg);
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isNew && currentPage == requestedPage) currentPage = requestedPage - 1;
                mView.stopLoading(true);
            }
        },GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * Entry point for loading; isNew true starts at page 1, false fetches the next page. brandType
     * "-1" picks the plain list and "0" a search with the view's searchText; any other value is
     * sent on as the brand id. brandType must not be null.
     */
    public void getTieZList(final boolean isNew) {
        if (mView.brandType.equalsIgnoreCase("-1")) {
            getCommonTieziList(isNew);
        }else if(mView.brandType.equalsIgnoreCase("0")) {
            forumTiZiSearch(isNew, mView.searchText);
        } else {
            getBrandTieziList(mView.brandType, isNew);
        }
    }
}
