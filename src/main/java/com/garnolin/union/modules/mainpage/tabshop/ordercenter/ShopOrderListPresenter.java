/*
 * Requests the current user's order info from the HTTP repository and sends the result to
 * ShopOrderListActivity. It signs the request parameters first. The activity it was built with
 * stays its only view for both the success callback and the toast.
 */
package com.garnolin.union.modules.mainpage.tabshop.ordercenter;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.GetOrderUserInfoResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ShopOrderListPresenter {

    public ShopOrderListActivity mView;

    public ShopOrderListPresenter(ShopOrderListActivity ctx){
        mView = ctx;
    }



    public void getOrderUserInfo() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        // The signature is computed over the base parameters plus uid, before msign is added, so
        // msign is not part of its own input.
        String msign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", msign);

        DataRepository.getInstance()
                .getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .getOrderUserInfo(mView.myActivity, new CustomSubscriber<GetOrderUserInfoResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are left to CustomSubscriber's default handling and are not
                        // reported to the activity.
                        super.onError(e);
                    }

                    @Override
                    public void onCustomNext(GetOrderUserInfoResponseBean getMobileAuthCodeBean) {
                        // "0" is the success code. Any other code shows the server's msg text as a
                        // toast instead of updating the UI.
                        if (getMobileAuthCodeBean.data.code.equals("0")) {
                            mView.updateOrderUserInfoInUI(getMobileAuthCodeBean.data.info);
                        } else {
                            mView.showToast(getMobileAuthCodeBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }



}
