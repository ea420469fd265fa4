/*
 * Fetches the whole short message summary for the stored user in one signed request and hands it
 * to ShortMessageListFragment. No page number is sent, so each call replaces the list. All three
 * callbacks stop the fragment's loading indicators, and a non-"0" code shows the server message
 * instead of updating the list.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ShortMessageListPresenter {
    public ShortMessageListFragment mView;
    public int currentPage = 1;

    public ShortMessageListPresenter(ShortMessageListFragment fragment) {
        mView = fragment;
    }

    public void getShortMessageSummaryList() {

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> nameValuePairs = GarnoLinUtils.createBaseHashMapForHttp();
        nameValuePairs.put("uid", uid);
        // The signature is taken over the base fields plus uid and is put into the map only after
        // it has been computed.
        nameValuePairs.put("msign", MD5Utils.doSign(nameValuePairs));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .getShortMessageSummaryList(mView.myActivity, new CustomSubscriber<ShortMessageListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.stopLoading(true);
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                    }

                    @Override
                    public void onCustomNext(ShortMessageListResponseBean bean) {
                        mView.stopLoading(true);
                        if (bean.data.code.equals("0")) {
                            mView.updateShortMessageInUI(bean.data.list);
                            // Fewer than 20 entries turns load-more off; with 20 or more the
                            // footer stays ready to load.
                            if (bean.data.list.size() < 20) {
                                mView.stopLoading(false);
                            }
                        } else {
                            mView.showToast(bean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(nameValuePairs));
    }
}
