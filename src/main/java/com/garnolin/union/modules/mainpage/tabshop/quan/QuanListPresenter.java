/*
 * Loads the coupon list for QuanListActivity. It builds a signed request with the stored user id
 * and sends it through the remote repository. Every outcome ends the refresh indicator. A success
 * response with code "0" is passed to the activity, and any other response shows the server
 * message as a toast.
 */
package com.garnolin.union.modules.mainpage.tabshop.quan;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.QuanListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class QuanListPresenter {
    public QuanListActivity mView;

    public QuanListPresenter(QuanListActivity view) {
        this.mView = view;
    }

    public void getQuanList() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> param = GarnoLinUtils.createBaseHashMapForHttp();
        param.put("uid", uid);
        // The signature is added last so it is computed over every parameter already in the map,
        // including uid.
        param.put("msign", MD5Utils.doSign(param));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getQuanList(mView.myActivity, new CustomSubscriber<QuanListResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.stopLoading(false);
            }

            @Override
            public void stopPullRefreshHandler() {
                mView.stopLoading(false);
            }

            @Override
            public void onCustomNext(QuanListResponseBean bean) {
                mView.stopLoading(false);
                // Only code "0" is treated as success, and only then is bean.data.list used.
                if (bean.data.code.equals("0")) {
                    mView.updateCartListInUI(bean.data.list);
                } else {
                    mView.showToast(bean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(param));
    }
}
