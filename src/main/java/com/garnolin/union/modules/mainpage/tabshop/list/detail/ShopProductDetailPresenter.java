/*
 * Makes the two cart requests for the product detail page and reports back to the activity. Each
 * request builds the shared base parameters, adds uid (and sid when adding), signs them into
 * "msign", and sends them as a request body. When the server returns code "0", the activity's
 * badge is updated. Adding to the cart is followed by a fresh count request rather than a local
 * increment.
 */
package com.garnolin.union.modules.mainpage.tabshop.list.detail;

import android.text.TextUtils;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartAddResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartNumberResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

/**
 * @desp : 商品详情页: 购物车数目, 加入购物车
 */
public class ShopProductDetailPresenter {
    /**
     * The activity that supplies the request context and receives the badge updates and toasts.
     */
    public ShopProductDetailActivity mView;

    public ShopProductDetailPresenter(ShopProductDetailActivity mView) {
        this.mView = mView;
    }

    /**
     * Skipped when no UID is stored. Code "0" shows the count, any other code hides the badge.
     */
    public void getShopCartNumber() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        if (TextUtils.isEmpty(uid)) return;

        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        // The signature covers only the entries already in the map, so msign must be put last. A
        // parameter added after this line would be sent unsigned.
        params.put("msign", MD5Utils.doSign(params));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getShopCartNumber(mView.myActivity, new CustomSubscriber<ShopCartNumberResponseBean>() {
            @Override
            public void onCustomNext(ShopCartNumberResponseBean bean) {
                // The code is compared as the string "0"; any other value, error or not, sets the
                // badge to 0 and hides it.
                if (bean.data.code.equals("0")) {
                    mView.updateShopCartCountInUI(bean.data.info.getCount());
                } else {
                    mView.updateShopCartCountInUI(0);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * 加入购物车 (Createcart). On success the cart badge is fetched again.
     */
    public void addToShopCart(String sid) {
        // The activity calls this only after checkLogin has succeeded.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("sid", sid);
        // Signed after sid is added, so the product id is covered by msign.
        params.put("msign", MD5Utils.doSign(params));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().addToShopCart(mView.myActivity, new CustomSubscriber<ShopCartAddResponseBean>() {
            @Override
            public void onCustomNext(ShopCartAddResponseBean bean) {
                if (bean.data.code.equals("0")) {
                    // Asking the server again keeps the badge equal to the server's count,
                    // including when the product was already in the cart.
                    getShopCartNumber();
                } else {
                    // The server's own message is shown as it is.
                    mView.showToast(bean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }
}
