/*
 * Runs the address fetch and delete requests for AddressListActivity and feeds the results back
 * into it. Each request sends the base parameter map plus the uid and an "msign" signature. A
 * successful fetch is written to preferences before the view is updated, which keeps the cache
 * that onCreate reads in step with the server. A successful delete triggers a fresh fetch.
 */
package com.garnolin.union.modules.mainpage.tabshop.address;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.NewBaseDataBean;
import com.garnolin.union.modules.data.remote.beans.NewBaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressListResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class AddressListPresenter {

    /**
     * Held for the presenter's lifetime. Every callback calls into it directly.
     */
    public AddressListActivity mView;

    public AddressListPresenter(AddressListActivity view) {
        mView = view;
    }

    public void getUserAddressList(final boolean isNew) {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        // The signature is computed before "msign" is added, so it covers only the base fields and
        // the uid.
        String sb = MD5Utils.doSign(params);
        params.put("msign", sb);

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .getUserAddressList(mView.myActivity, new CustomSubscriber<UserAddressListResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors still end the refresh animations and hide any loading dialog, so
                        // the list is not left spinning.
                        mView.stopLoading(true);
                        mView.cancelLoadingDialog();
                    }

                    @Override
                    public void stopPullRefreshHandler() {
                        mView.stopLoading(true);
                        mView.cancelLoadingDialog();
                    }

                    @Override
                    public void onCustomNext(UserAddressListResponseBean bean) {
                        mView.stopLoading(true);
                        // Only code "0" counts as success. Any other code shows the server's
                        // message and leaves the list and cache unchanged.
                        if (bean.data.code.equals("0")) {
                            DataRepository.getInstance().getmLocalDataRepository()
                                    .getmPreferenceDataRepository().setUserAddressItem(bean.data.info);
                            mView.updateAddressList(bean.data.info, isNew);
                            mView.cancelLoadingDialog();
                        } else {
                            mView.showToast(bean.data.msg);
                            mView.cancelLoadingDialog();
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    public void deleteUserAddressList() {
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid", uid);
        String sb = MD5Utils.doSign(params);
        params.put("msign", sb);

        // The loading dialog shown here stays up through the follow-up fetch after a successful
        // delete, because that fetch's callbacks are what cancel it.
        mView.showLoadingDialog();
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
                .deleteUserAddress(mView.myActivity, new CustomSubscriber<NewBaseResponseBean<NewBaseDataBean<String, String>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.cancelLoadingDialog();
                    }

                    @Override
                    public void onCustomNext(NewBaseResponseBean<NewBaseDataBean<String, String>> bean) {
                        // After a successful delete the list is reloaded from the server rather
                        // than edited locally. The fetch's response then replaces the cache and
                        // the shown list.
                        if (bean.data.code.equals("0")) {
                            getUserAddressList(true);
                        } else {
                            mView.showToast(bean.data.msg);
                            mView.cancelLoadingDialog();
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(params));

    }

}
