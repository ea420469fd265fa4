/*
 * Requests an SMS code for SmsVerifyActivity and reports back to it. Each method builds the base
 * request map, adds account and type, signs the map into "msign", and posts it through the shared
 * remote repository; the two methods differ only in the endpoint called. A reply whose data code
 * is "0" shows its message and then calls getVerifyCodeSuccess; any other code only shows the
 * message.
 */
package com.garnolin.union.modules.loginregister.smsverify;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.loginregister.SendCodeResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

/**
 * 短信验证Presenter
 */

public class SmsVerifyPresenter {

    public static final String TAG = "SmsVerifyPresenter";

    public SmsVerifyActivity mView;
    public String phonenumberString = "", verifyCodeString="'";

    public SmsVerifyPresenter(SmsVerifyActivity smsVerifyActivity) {
        mView = smsVerifyActivity;
    }

    /**
     * 获取验证码
     * @param account
     * @param type
     */
    public void doGetVerifyCode(String account, String type) {
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("account", account);
        hashMap.put("type", type);
        // msign is computed from the map as it stands here, with account and type already in it,
        // so any field added after this line would not enter that computation.
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().sendcode(mView.myActivity, new CustomSubscriber<SendCodeResponseBean>() {

            @Override
            public void onCustomNext(SendCodeResponseBean sendCodeResponseBean) {
                if (sendCodeResponseBean.data.code.equals("0")) {
                    mView.showToast(sendCodeResponseBean.data.msg);
                    mView.getVerifyCodeSuccess();
                } else {
                    mView.showToast(sendCodeResponseBean.data.msg);
                }
            }
        },GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 获取注册验证码
     * @param account
     * @param type
     */
    public void doGetVerifyCodeForRegister(String account, String type) {
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("account", account);
        hashMap.put("type", type);
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        // Signing and reply handling match doGetVerifyCode; only the endpoint,
        // sendcodeForRegister, differs, and the activity calls this method for modes 0 and 3.
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().sendcodeForRegister(mView.myActivity, new CustomSubscriber<SendCodeResponseBean>() {

            @Override
            public void onCustomNext(SendCodeResponseBean sendCodeResponseBean) {
                if (sendCodeResponseBean.data.code.equals("0")) {
                    mView.showToast(sendCodeResponseBean.data.msg);
                    mView.getVerifyCodeSuccess();
                } else {
                    mView.showToast(sendCodeResponseBean.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
