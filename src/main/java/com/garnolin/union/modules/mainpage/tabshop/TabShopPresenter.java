/*
 * Asks the server for the logged-in user's cart item count and writes it to the cart badge on
 * TabShopFragment.
 */
package com.garnolin.union.modules.mainpage.tabshop;

import android.text.TextUtils;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartNumberResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class TabShopPresenter {
    public TabShopFragment mView;

    public TabShopPresenter(TabShopFragment view) {
        this.mView = view;
    }

    public void getShopCartNumber() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // With no stored uid no request is made, and the badge keeps whatever it showed.
        if (TextUtils.isEmpty(uid)) return;

        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();

        params.put("uid", uid);
        // The signature covers the base params and uid; msign is added after signing, so it is not
        // part of the signed data.
        String signString = MD5Utils.doSign(params);
        params.put("msign", signString);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getShopCartNumber(mView.myActivity, new CustomSubscriber<ShopCartNumberResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(ShopCartNumberResponseBean bean) {
                // Code "0" means success and the count is shown; any other code resets the badge
                // to 0, which hides it.
                if (bean.data.code.equals("0")) {
                    mView.updateShopCartCountInUI(bean.data.info.getCount());
                } else {
                    mView.updateShopCartCountInUI(0);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }
}
