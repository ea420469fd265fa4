/*
 * Fetches the grouped watch brand list for ConditionBrandActivity. The request parameters are the
 * base map plus the user's uid, signed and sent as a request body. A success code passes the
 * categories to updateBrandListInUI, and any other code shows the server's message as a toast.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.brand;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ConditionBrandPresenter {

    public ConditionBrandActivity mView;

    public ConditionBrandPresenter(ConditionBrandActivity view) {
        mView = view;
    }

    public void watchBrandList() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        // The brand list request carries no brand id; uid is the only parameter added to the base
        // map.
        hashMap.put("uid", uid);

        // The signature is taken before msign is inserted, so the signed fields exclude the
        // signature itself.
        String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .watchBrandList(mView.myActivity, new CustomSubscriber<WatchBrandListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCustomNext(WatchBrandListResponseBean watchBrandListResponseBean) {

                        // Code "0" means success; the categories then go straight to the activity,
                        // which rebuilds its list from them.
                        if (watchBrandListResponseBean.data.code.equals("0")) {
                            mView.updateBrandListInUI(watchBrandListResponseBean.data.list);
                        } else {
                            mView.showToast(watchBrandListResponseBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
