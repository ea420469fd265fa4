/*
 * Fetches the current user's shopping-cart item count and passes it to the owning activity's UI.
 * The request parameters start from the shared base map, gain the stored uid and a signature, and
 * are sent as an HTTP request body.
 */
package com.garnolin.union.modules.mainpage.tabshop.list;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartNumberResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class ShopCategoryListPresenter {
    public ShopCategoryListActivity mView;

    public ShopCategoryListPresenter(ShopCategoryListActivity mainActivity) {
        this.mView = mainActivity;
    }

    public void getShopCartNumber() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        // The signature is computed before "msign" is added, so it covers every other parameter
        // but not itself.
        String msign = MD5Utils.doSign(hashMap);
        hashMap.put("msign", msign);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getShopCartNumber(mView.myActivity,
                new CustomSubscriber<ShopCartNumberResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCustomNext(ShopCartNumberResponseBean shopCartNumberResponseBean) {
                        // Any code other than "0" sets the displayed count to zero instead of
                        // keeping the old value; a failed request (onError) leaves the UI
                        // untouched.
                        if( shopCartNumberResponseBean.data.code.equals("0")) {
                            mView.updateShopCartCountInUI(shopCartNumberResponseBean.data.info.getCount());
                        }else{
                            mView.updateShopCartCountInUI(0);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
