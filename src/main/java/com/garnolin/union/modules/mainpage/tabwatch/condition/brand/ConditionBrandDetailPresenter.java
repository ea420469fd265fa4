/*
 * Fetches the series list for one brand and returns it to ConditionBrandDetailActivity. The
 * request parameters are the base map plus uid and pid, signed and sent as a request body. A
 * success code passes the list to updateBrandXiLieListInUI, and any other code shows the server's
 * message as a toast.
 */
package com.garnolin.union.modules.mainpage.tabwatch.condition.brand;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.watch.WatchBrandXiLieListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ConditionBrandDetailPresenter {

    public ConditionBrandDetailActivity mView;

    public ConditionBrandDetailPresenter(ConditionBrandDetailActivity view) {
        mView = view;
    }

    public void watchBrandDetailXiLieList(String brandPid) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("pid", brandPid);

        // The signature is computed over the map before msign is added, so it covers uid, pid and
        // the base fields but not itself.
        String sign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", sign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .watchBrandDetailXiLieList(mView.myActivity, new CustomSubscriber<WatchBrandXiLieListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCustomNext(WatchBrandXiLieListResponseBean watchBrandXiLieListResponseBean) {

                        // "0" marks success; in that case the list goes to the activity, and
                        // otherwise only the server message is shown.
                        if (watchBrandXiLieListResponseBean.data.code.equals("0")) {
                            mView.updateBrandXiLieListInUI(watchBrandXiLieListResponseBean.data.list);
                        } else {
                            mView.showToast(watchBrandXiLieListResponseBean.data.msg);
                        }
                    }

                    @Override
                    public void stopPullRefreshHandler() {

                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
