/*
 * Loads article pages for OldArticleListFragment and keeps the current page number. Each call
 * either resets the page to 1 or advances it, then sends a request of signed parameters for 20
 * rows. The reply is handed to the fragment to replace or append rows. A failed load-more steps
 * the page back so that the next try asks for the same page, and each reply handler ends the
 * fragment's loading indicators.
 */
package com.garnolin.union.modules.mainpage.tabarticle.oldarticlelist;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.ArticleListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class OldArticleListPresenter {

    public OldArticleListFragment mView;
    /**
     * The 1-based number of the page most recently requested.
     */
    public int currentPage = 1;

    public OldArticleListPresenter(OldArticleListFragment newsListView) {
        mView = newsListView;
    }

    public void getArticlelist(final boolean isNew, String tid) {
        if (isNew) {
            currentPage = 1;
        } else {
            currentPage++;
        }

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid", uid);
        map.put("tid", tid);
        map.put("limit", "20");
        map.put("page", currentPage + "");
        // The signature is computed from the map as filled at this point, so it is added after all
        // the other parameters.
        map.put("msign", MD5Utils.doSign(map));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getArticlelist(mView.myActivity, new CustomSubscriber<ArticleListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isNew) {
                    // For example, if loading page 3 fails the counter goes back to 2, so the next
                    // load-more asks for page 3 again.
                    currentPage--;
                }
                mView.stopLoading(true);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(ArticleListResponseBean responseBean) {
                // The indicators are stopped with load-more enabled first, and a short page then
                // disables load-more below.
                mView.stopLoading(true);

                if (responseBean.data.code.equals("0")) {
                    mView.updateArticleList(responseBean.data.list, isNew);
                    // A page with fewer rows than the limit of 20, such as 12, is taken to be the
                    // last page.
                    if (responseBean.data.list.size() < 20) {
                        mView.stopLoading(false);
                    }
                } else {
                    // A code other than "0" is handled like an error: a failed load-more is rolled
                    // back and the server's message is shown.
                    if (!isNew) {
                        currentPage--;
                    }
                    mView.showToast(responseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(map));
    }
}
