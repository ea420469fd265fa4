/*
 * Builds the signed paging request for the new-fans list and sends the result to
 * NewFansListFragment. currentPage is shared state across calls: a refresh resets it to 1 and a
 * load-more advances it before the request is sent. When a load-more fails, the advance is rolled
 * back so the next attempt asks for the same page again.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.newfans;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NewFansListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

/**
 * Loads the newest fans (Newfans) in pages of 20, like NotificationMessagePresenter.
 */
public class NewFansListPresenter {
    public NewFansListFragment mView;
    /**
     * 1-based page counter; holds the page of the latest request, even while that request is still
     * in flight.
     */
    public int currentPage = 1;

    public NewFansListPresenter(NewFansListFragment fragment) {
        mView = fragment;
    }

    public void getNewFansList(final boolean newList) {
        if (newList) {
            currentPage = 1;
        } else {
            // Load-more moves ahead first, e.g. from 3 to 4, so the request below asks for page 4.
            currentPage++;
        }
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> nameValuePairs = GarnoLinUtils.createBaseHashMapForHttp();
        nameValuePairs.put("uid", uid);
        nameValuePairs.put("limit", "20");
        nameValuePairs.put("page", "" + currentPage);
        // The signature is computed over uid, limit, page and the base fields, and added last, so
        // it never covers itself.
        nameValuePairs.put("msign", MD5Utils.doSign(nameValuePairs));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .getNewFansList(mView.myActivity, new CustomSubscriber<NewFansListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!newList) {
                            // Undoes the advance: a failed request for page 4 leaves currentPage
                            // at 3, so retrying asks for 4 again.
                            currentPage--;
                        }
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(NewFansListResponseBean bean) {
                        // Clears the spinners first and leaves load-more on; it is switched off
                        // below only when the page comes back short.
                        mView.stopLoading(true);
                        if (bean.data.code.equals("0")) {
                            mView.updateNewFansInUI(bean.data.list, newList);
                            // A page of fewer than 20 rows, for example 12, is taken as the last
                            // one, so load-more is turned off.
                            if (bean.data.list.size() < 20) {
                                mView.stopLoading(false);
                            }
                        } else {
                            // A non-"0" code counts as a failure: the page is rolled back as in
                            // onError, and the server's message is shown.
                            if (!newList) {
                                currentPage--;
                            }
                            mView.showToast(bean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(nameValuePairs));
    }
}
