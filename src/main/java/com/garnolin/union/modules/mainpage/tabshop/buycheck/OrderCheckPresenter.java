/*
 * Requests the data an order-check screen needs and submits the order, reporting each result back
 * to the OrderCheckActivity it holds. Each public method reads the stored uid, fills a base
 * parameter map from GarnoLinUtils, adds a msign value computed from that map, and sends it
 * through the shared DataRepository's HTTP layer with a CustomSubscriber. In every callback a
 * data.code of "0" means success and hands the payload to a view method; any other code shows
 * data.msg as a toast. createOrder is the last step: on success it forwards the cart, address,
 * total and note to OrderConfirmActivity.
 */
package com.garnolin.union.modules.mainpage.tabshop.buycheck;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.CreateOrderResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.GetOrderUserInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.QuanListResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressListResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressUpdateResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderCheckPresenter {
    /**
     * Set once in the constructor; every request passes its myActivity to the HTTP call, and every
     * callback reports through it.
     */
    public OrderCheckActivity mView;

    public OrderCheckPresenter(OrderCheckActivity activity){
        this.mView=activity;
    }

    public void getQuanList(){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);

        // msign is computed from the map as filled at this point, so it must be the last entry
        // added; a key put after this line would not be part of what doSign received.
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getQuanList(mView.myActivity, new CustomSubscriber<QuanListResponseBean>() {

            @Override
            public void onError(Throwable e) {
                // Only the base handling runs; no view method is called when the request itself
                // fails.
                super.onError(e);
            }

            @Override
            public void onCustomNext(QuanListResponseBean bean) {
                if (bean.data.code.equals("0")) {
                    // The returned list goes straight to the view's updateCartListInUI; nothing is
                    // kept in this presenter.
                    mView.updateCartListInUI(bean.data.list);
                } else {
                    mView.showToast(bean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }


    public void getOrderUserInfo(){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);

        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getOrderUserInfo(mView.myActivity, new CustomSubscriber<GetOrderUserInfoResponseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(GetOrderUserInfoResponseBean bean) {
                if (bean.data.code.equals("0")) {
                    // The returned info is handed to the view as is; the presenter stores nothing.
                    mView.updateUserInfo(bean.data.info);
                } else {
                    mView.showToast(bean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    public void getUserAddress(){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);

        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getUserAddressList(mView.myActivity, new CustomSubscriber<UserAddressListResponseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(UserAddressListResponseBean bean) {
                if (bean.data.code.equals("0")) {
                    //设置为默认地址
                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setUserAddressItem(bean.data.info);
                    // The returned info is saved to preferences before the view is updated, so the
                    // stored address matches what the view shows.
                    mView.updateUserAddressInUI(bean.data.info);
                } else {
                    mView.showToast(bean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * Sends the edited name, mobile and address; on success nothing is passed to the view, and
     * only a non-"0" code produces a toast.
     */
    public void updateUserAddress(String name,String mobile,String address){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("name", name);
        hashMap.put("mobile", mobile);
        hashMap.put("address", address);

        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().updateUserAddress(mView.myActivity, new CustomSubscriber<UserAddressUpdateResponseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(UserAddressUpdateResponseBean bean) {
                if (!bean.data.code.equals("0")) {
                    mView.showToast(bean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * userAddressItem must be non-null because its fields are read directly, and mData must really
     * be an ArrayList because the success callback casts it for the Intent.
     */
    public void createOrder(String name,String mobile,UserAddressItem userAddressItem,String other,List<ShopCartItem> mData ){
        List<BuyItem> buy_items = new ArrayList<>();

        for(ShopCartItem cartItem:mData){
            // A freexpid of "-100" is sent as "0", any other value unchanged; for example, items
            // with freexpid "-100" and "7" become BuyItem entries with "0" and "7".
            BuyItem buyItem = new BuyItem(cartItem.shopid,cartItem.num, "-100" .equals(cartItem.freexpid)?"0":cartItem.freexpid);
            buy_items.add(buyItem);
        }

        // The whole BuyItem list becomes one JSON string, sent as the single "content" parameter.
        String buyinfo_content = new Gson().toJson(buy_items);

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("name", name);
        hashMap.put("mobile", mobile);

        hashMap.put("address", userAddressItem.address);
        hashMap.put("city",userAddressItem.city );
        hashMap.put("district", userAddressItem.district);

        // A null or empty note is left out of the map entirely, so it is neither sent nor part of
        // the msign input.
        if(!TextUtils.isEmpty(other)){
            hashMap.put("other", other);
        }

        hashMap.put("content", buyinfo_content);
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        mView.showLoadingDialog("创建订单...");
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().createShopOrder(mView.myActivity, new CustomSubscriber<CreateOrderResponseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(CreateOrderResponseBean bean) {
                // Dismissed before the code is checked, so the dialog closes on both a successful
                // and a rejected server reply.
                mView.cancelLoadingDialog();

                if (bean.data.code.equals("0")) {
                    // These extra keys are the ones OrderConfirmActivity.onCreate reads; if
                    // "content" or "address" does not match, that screen shows a toast and
                    // finishes. The address comes from mView.getUserAddressItem(), not from the
                    // userAddressItem argument.
                    Intent intent = new Intent();
                    intent.putExtra("totalmoney",mView.getTotalMoney());
                    intent.putExtra("address",mView.getUserAddressItem());
                    // The cast needs mData to be an ArrayList at runtime; any other List
                    // implementation throws ClassCastException here.
                    intent.putExtra("content", (ArrayList<ShopCartItem>)mData);
                    intent.putExtra("other",other);

                    mView.startActivityByExtra(intent, OrderConfirmActivity.class);
                } else {
                    mView.showToast(bean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }


}
