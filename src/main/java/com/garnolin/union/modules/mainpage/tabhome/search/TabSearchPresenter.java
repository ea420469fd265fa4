/*
 * Runs keyword searches and loads hot search words for TabSearchActivity, passing results and
 * loading-state changes back to it. Searches are paged through the shared currentPage counter: a
 * refresh restarts at page 1, while a load-more advances it before the request and steps it back
 * on failure, so a retry asks for the same page again. doSearchByType returns the request's
 * Subscription to its caller; getSearchHotWords sends only the signed uid and keeps no paging
 * state.
 */
package com.garnolin.union.modules.mainpage.tabhome.search;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.search.SearchHotwordResponseBean;
import com.garnolin.union.modules.data.remote.beans.search.SearchResultResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import rx.Subscription;

import java.util.HashMap;

public class TabSearchPresenter {
    public TabSearchActivity mView;

    /**
     * Page number last requested by doSearchByType; getSearchHotWords never reads or changes it.
     */
    public int currentPage = 1;

    public TabSearchPresenter(TabSearchActivity activity) {
        mView = activity;
    }

    //搜索项
    public Subscription doSearchByType(final String keyword, final String type, final boolean isRefresh) {
        // Incremented before the request so the page sent matches the counter; e.g. after page 2 a
        // load-more sends page=3.
        if(isRefresh)
            currentPage=1;
        else
            currentPage++;

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        if(isRefresh) {
            // The empty-state tip changes only on a refresh, and only when tv_empty_tips is not
            // null.
            if (mView.tv_empty_tips != null) mView.tv_empty_tips.setText("正在搜索");
        }
        HashMap<String, String> hashmapParam = GarnoLinUtils.createBaseHashMapForHttp();
        hashmapParam.put("uid", uid);
        hashmapParam.put("limit", "20");
        hashmapParam.put("page",""+currentPage);
        hashmapParam.put("keyword",keyword);//搜索关键词
        hashmapParam.put("type",type);//搜索类型
        // msign is computed after keyword and type are in the map, so both are covered by the
        // signature.
        String mSign = MD5Utils.doSign(hashmapParam);
        hashmapParam.put("msign",mSign);

        // The returned Subscription lets the caller unsubscribe from this search before it
        // completes.
        return DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().doSearch2ByType
                (mView.myActivity,new CustomSubscriber<SearchResultResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A failed load-more rolls the counter back, e.g. a failing page 3 leaves
                        // currentPage at 2 so the next load-more requests page 3 again; a refresh
                        // stays at 1.
                        if (!isRefresh) currentPage--;
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(SearchResultResponseBean searchResultResponseBean) {
                        mView.stopLoading(true);
                        if (searchResultResponseBean.data.code.equals("0")) {
                            mView.updateSearchResultInUI(searchResultResponseBean.data.list,isRefresh,type,keyword);
                            // Fewer than 20 results means the last page was reached, so the false
                            // form of stopLoading ends further load-more requests.
                            if(searchResultResponseBean.data.list.size()<20)
                                mView.stopLoading(false);
                        } else {
                            // A server-side error also undoes the page increment, the same as a
                            // transport error in onError.
                            if (!isRefresh) currentPage--;
                            mView.showToast(searchResultResponseBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashmapParam));
    }

    public void getSearchHotWords() {

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashmapParam = GarnoLinUtils.createBaseHashMapForHttp();
        hashmapParam.put("uid", uid);
        String mSign = MD5Utils.doSign(hashmapParam);
        hashmapParam.put("msign",mSign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getSearchHotWords
                (mView.myActivity,new CustomSubscriber<SearchHotwordResponseBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(SearchHotwordResponseBean searchHotWordsResponseBean) {
                        mView.stopLoading(true);
                        if (searchHotWordsResponseBean.data.code.equals("0")) {
                            mView.updateDefaultSearchInUI(searchHotWordsResponseBean.data.list);
                            // Hot words use the same 20-item check, though no page or limit
                            // parameter is sent with this request.
                            if(searchHotWordsResponseBean.data.list.size()<20)
                                mView.stopLoading(false);//关闭加载更多
                        } else {
                            mView.showToast(searchHotWordsResponseBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashmapParam));
    }
}
