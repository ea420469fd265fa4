/*
 * Sends an edited address for the current uid to the server, signed with MD5Utils.doSign. On code
 * "0" a confirm dialog with two choices appears. Its submit callback saves the address in
 * preferences, returns it to the caller under "newAddress" with RESULT_OK and closes the screen;
 * its cancel callback leaves the form open for more edits. Any other code shows the server's
 * message as a toast.
 */
package com.garnolin.union.modules.mainpage.tabshop.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressUpdateResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.views.dialog.ShopOKCancelAlertDialog;

import java.util.HashMap;

public class AddressEditPresenter {
    public AddressEditActivity mView;

    public AddressEditPresenter(AddressEditActivity view) {
        this.mView = view;
    }

    public void updateUserAddress(final UserAddressItem newUserAddress) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        params.put("name", newUserAddress.name);
        params.put("mobile", newUserAddress.mobile);
        params.put("address", newUserAddress.address);

        params.put("city", newUserAddress.city);
        params.put("district", newUserAddress.district);
        // Must stay the last put: the signature covers every param added before it and is not part
        // of its own input.
        params.put("msign", MD5Utils.doSign(params));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().updateUserAddress(mView.myActivity, new CustomSubscriber<UserAddressUpdateResponseBean>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCustomNext(UserAddressUpdateResponseBean bean) {
                // Only code "0" counts as success; anything else falls through to the toast.
                if (bean.data.code.equals("0")) {
                    Dialog addAddressConfirmDialog = new ShopOKCancelAlertDialog.Builder(mView)
                            .setTitleString("修改成功")
                            .setContentString("收货信息修改成功")
                            .setCallBack("继续修改", "确认", new ShopOKCancelAlertDialog.BtnCallBackInterface() {
                                @Override
                                public void submitCallBack() {
                                    // 手动设置新的地址, 刷新当前地址
                                    DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().setUserAddressItem(newUserAddress);

                                    // The starting activity gets back the same address that was
                                    // just stored locally, under the "newAddress" extra.
                                    Intent intent = new Intent();
                                    intent.putExtra("newAddress", newUserAddress);
                                    mView.setResult(Activity.RESULT_OK, intent);
                                    mView.finish();
                                }

                                // Does nothing, so the dialog closes and the user stays on the
                                // form with the entered values.
                                @Override
                                public void cancelCallBack() {

                                }
                            })
                            .build();
                    addAddressConfirmDialog.show();
                } else {
                    mView.showToast(bean.data.msg);
                }
            }

            @Override
            public void stopPullRefreshHandler() {
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }
}
