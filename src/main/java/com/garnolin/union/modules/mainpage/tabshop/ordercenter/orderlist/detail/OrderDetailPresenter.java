/*
 * Requests one order's detail for the stored user id and an order id, signed the same way as the
 * order list request. A reply code of "0" sends data.info to
 * OrderDetailActivity.updateOrderDetailInUI; any other code shows the server's message as a toast.
 */
package com.garnolin.union.modules.mainpage.tabshop.ordercenter.orderlist.detail;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.OrderDetailResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class OrderDetailPresenter {

    public OrderDetailActivity mView;

    public OrderDetailPresenter(OrderDetailActivity mView) {
        this.mView = mView;
    }

    public void getOrderDetail(String orderid) {

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String,String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid",uid);
        map.put("orderid",orderid);
        // The signature is added last, so it is computed over uid, orderid and the base
        // parameters.
        map.put("msign",MD5Utils.doSign(map));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getOrderDetail(mView.myActivity, new CustomSubscriber<OrderDetailResponseBean>() {

            @Override
            public void onError(Throwable e) {
                // Failures are left entirely to CustomSubscriber's own handling; the activity is
                // not called back.
                super.onError(e);
            }

            @Override
            public void onCustomNext(OrderDetailResponseBean basebean) {

                if (basebean.data.code.equals("0")) {
                    mView.updateOrderDetailInUI(basebean.data.info);
                } else {
                    mView.showToast(basebean.data.msg);
                }
            }
        },GarnoLinUtils.hashMap2RequestBody(map));

    }

}
