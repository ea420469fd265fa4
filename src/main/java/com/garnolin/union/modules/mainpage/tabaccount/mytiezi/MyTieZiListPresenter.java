/*
 * Fetches pages of posts for MyTieZiListActivity and reports results back to it. getMyTieZilist
 * moves a shared page counter and builds a signed request for at most 20 items per page. On
 * success or failure it tells the activity to update the list and end its loading indicators.
 */
package com.garnolin.union.modules.mainpage.tabaccount.mytiezi;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.MyTieziListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class MyTieZiListPresenter {

    public MyTieZiListActivity mView;
    /**
     * Page last requested; it starts at 1, is reset by each refresh and is advanced by each
     * load-more.
     */
    public int currentPage = 1;


    public MyTieZiListPresenter(MyTieZiListActivity myTieZiListActivity) {
        mView = myTieZiListActivity;
    }

    public void getMyTieZilist(final boolean refresh, String tid) {
        if (refresh) {
            currentPage = 1;
        } else {
            // Advanced before the request is sent; the error paths below step it back so a failed
            // load-more retries the same page.
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("tid", tid);
        hashMap.put("limit", 20 + "");
        hashMap.put("page", currentPage + "");
        // The signature is computed last so it covers every parameter put above, including page.
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getMyTieziList(mView.myActivity, new CustomSubscriber<MyTieziListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!refresh) {
                    currentPage--;
                }
                mView.stopLoading(true);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(true);
            }

            @Override
            public void onCustomNext(MyTieziListResponseBean myTieziListResponseBean) {
                // The loading state is closed first; a short page then closes it again with no
                // more pages.
                mView.stopLoading(true);
                if (myTieziListResponseBean.data.code.equals("0")) {
                    mView.updateMyTieziList(myTieziListResponseBean.data, refresh);
                    // A page of fewer than 20 items, for example 13, is taken as the last one and
                    // disables load-more.
                    if (myTieziListResponseBean.data.list.size() < 20) {
                        mView.stopLoading(false);
                    }
                } else {
                    // A non-"0" code also rolls back a load-more page and shows the server's
                    // message instead of changing the list.
                    if (!refresh) {
                        currentPage--;
                    }
                    mView.showToast(myTieziListResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

}
