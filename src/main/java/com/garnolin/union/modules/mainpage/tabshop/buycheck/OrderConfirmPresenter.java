/*
 * Sends the final payment check for an order and shows the outcome. checkAndPayShopOrder builds
 * the same signed parameter map as OrderCheckPresenter.createOrder, with the cart serialized as
 * JSON in "content", and posts it through checkShopOrder. On a "0" code it records that the user
 * has shopping orders and shows a blocking dialog whose single button refreshes the shop and
 * returns to MainActivity; any other code shows the server message as a toast.
 */
package com.garnolin.union.modules.mainpage.tabshop.buycheck;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.CheckOrderResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.ShopCartItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.event.RefreshShopEvent;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.views.dialog.ShopConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderConfirmPresenter {
    public OrderConfirmActivity mView;

    public OrderConfirmPresenter(OrderConfirmActivity activity){
        this.mView=activity;
    }

    public void checkAndPayShopOrder(String name, String mobile, UserAddressItem userAddressItem, String other, List<ShopCartItem> mData ){
        List<BuyItem> buy_items = new ArrayList<>();

        for(ShopCartItem cartItem:mData){
            // freexpid is sent exactly as stored; no "-100" mapping happens here.
            BuyItem buyItem = new BuyItem(cartItem.shopid,cartItem.num,cartItem.freexpid);
            buy_items.add(buyItem);
        }

        String buyinfo_content = new Gson().toJson(buy_items);

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("name", name);
        hashMap.put("mobile", mobile);

        hashMap.put("address", userAddressItem.address);
        hashMap.put("city",userAddressItem.city );
        hashMap.put("district", userAddressItem.district);

        // A null or empty note is left out, so it is neither sent nor part of the msign input.
        if(!TextUtils.isEmpty(other)){
            hashMap.put("other", other);
        }

        hashMap.put("content", buyinfo_content);
        // Added last because it is computed from the map as it stands at this call.
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        mView.showLoadingDialog("正在支付...");
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().checkShopOrder(mView.myActivity, new CustomSubscriber<CheckOrderResponseBean>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(CheckOrderResponseBean bean) {

                // Dismissed before the code is checked, so the loading dialog closes on any server
                // reply.
                mView.cancelLoadingDialog();
                if (bean.data.code.equals("0")) {
                    // The flag is saved before the dialog appears, so it is set even if the button
                    // is never pressed.
                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setHasShoppingOrders(true);

                    Dialog shopConfirmDialog = new  ShopConfirmDialog.Builder(mView)
                            .setTitleString("订单完成")
                            .setContentString("订单已提交成功，等待处理！")
                            .setCallBack("返回", new ShopConfirmDialog.BtnCallBackInterface() {
                                public void submitCallBack() {
                                    // The refresh event is posted first, then
                                    // startActivityClearTopAndFinishSelf moves to MainActivity.
                                    EventBus.getDefault().post(new RefreshShopEvent());
                                    mView.startActivityClearTopAndFinishSelf(null,MainActivity.class);
                                }
                            }).build();

                    // Back cannot close the dialog, so the button is the only way out and the
                    // event and navigation always run.
                    shopConfirmDialog.setCancelable(false);
                    shopConfirmDialog.show();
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
