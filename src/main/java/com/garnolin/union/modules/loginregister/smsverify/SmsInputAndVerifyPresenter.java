/*
 * Handles the network side of the SMS screen. Each method builds a signed parameter map, sends it
 * through the shared remote data repository with the activity as context, and reacts in a
 * subscriber by showing the server message and calling back into the activity. A response data
 * code of "0" counts as success; any other code only shows the message. Sending a code restarts
 * the countdown, verifying a code hands over to verifySMSCodeSuccess, and binding a number opens
 * the interest screen for a result.
 */
package com.garnolin.union.modules.loginregister.smsverify;

import android.content.Intent;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.loginregister.BindUserPhoneNumberResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.SendCodeResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.VerificationCodeResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.loginregister.interest.InterestChooseActivity;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;

import java.util.HashMap;

/**
 * @Description 手机验证码输入界面 逻辑
 */

public class SmsInputAndVerifyPresenter {

    public static final String TAG = "SmsInputAndVerifyPresenter";
    /**
     * The owning activity, used for toasts, navigation and as the request context.
     */
    public SmsInputAndVerifyActivity mView;

    public SmsInputAndVerifyPresenter(SmsInputAndVerifyActivity view) {
        mView = view;
    }


    /**
     * 绑定用户手机号码
     * @param phonenum
     * @param verifyCode
     */
    public void bindUserPhoneNumber(String phonenum,String verifyCode){
        // Without a stored user id the method returns silently, with no request and no toast.
        String uid=DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        if(StringUtils.isNull(uid)){
            return;
        }
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("uid",uid);
        params.put("mobile",phonenum);
        params.put("code",verifyCode);
        // The signature is computed over the map before msign is added, so msign is not itself
        // signed, and any parameter added after this line would not be covered by the signature.
        params.put("msign", MD5Utils.doSign(params));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().bindUserPhoneNumber(mView.myActivity, new CustomSubscriber<BindUserPhoneNumberResponseBean>() {
            @Override
            public void onCustomNext(BindUserPhoneNumberResponseBean bindUserPhoneNumberResponseBean) {
               if (bindUserPhoneNumberResponseBean.data.code.equals("0")){
                   mView.showToast(bindUserPhoneNumberResponseBean.data.msg);
                   Intent intent=new Intent(mView, InterestChooseActivity.class);
                   intent.putExtra("interestType", 2);
                   // Request code 17 is the value the activity's onActivityResult waits for before
                   // finishing with RESULT_OK.
                   mView.startActivityForResult(intent,17);


               }else {

                   mView.showToast(bindUserPhoneNumberResponseBean.data.msg);

               }
            }
        },GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * 获取短信验证码
     * @param account 帐号
     * @param phoneCallEmail 类型
     *
     */
    public void doGetVerifyCode(String account, String phoneCallEmail) {
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("account", account);
        params.put("type", phoneCallEmail);
        String msign = MD5Utils.doSign(params);
        params.put("msign", msign);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().sendcode(mView.myActivity, new CustomSubscriber<SendCodeResponseBean>() {
            @Override
            public void onCustomNext(SendCodeResponseBean sendCodeResponseBean) {
                if (sendCodeResponseBean.data.code.equals("0")) {
                    mView.showToast(sendCodeResponseBean.data.msg);
                    // The countdown restarts only after the server accepts the send, so a failed
                    // request leaves the resend button enabled.
                    mView.startVerfyCodeTimerTask();
                } else {
                    mView.showToast(sendCodeResponseBean.data.msg);
                }

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * 注册->获取验证码
     *
     * @param account
     * @param phoneCallEmail
     */
    public void doGetVerifyCodeForRegister(String account, String phoneCallEmail) {
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("account", account);
        params.put("type", phoneCallEmail);
        String msign = MD5Utils.doSign(params);
        params.put("msign", msign);
        // Same request shape as doGetVerifyCode, but sent through the registration send-code call;
        // the activity chooses this one for types 0 and 3.
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().sendcodeForRegister(mView.myActivity, new CustomSubscriber<SendCodeResponseBean>() {
            @Override
            public void onCustomNext(SendCodeResponseBean sendCodeResponseBean) {
                if (sendCodeResponseBean.data.code.equals("0")) {
                    mView.showToast(sendCodeResponseBean.data.msg);
                    mView.startVerfyCodeTimerTask();
                } else {

                    mView.showToast(sendCodeResponseBean.data.msg);
                }

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

    /**
     * 验证验证码
     *
     * @param account
     * @param code
     */
    public void doVerifySMSCode(String account, String code) {
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("account", account);
        params.put("code", code);
        String msing = MD5Utils.doSign(params);
        params.put("msign", msing);
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().verifycode(mView.myActivity, new CustomSubscriber<VerificationCodeResponseBean>() {
            @Override
            public void onCustomNext(VerificationCodeResponseBean verificationCodeResponseBean) {
                if (verificationCodeResponseBean.data.code.equals("0")) {
                    // The activity chooses the next screen from its own verify type; the presenter
                    // does not look at the type.
                    mView.verifySMSCodeSuccess();
                    mView.showToast(verificationCodeResponseBean.data.msg);
                } else {
                    mView.showToast(verificationCodeResponseBean.data.msg);
                }

            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }
}
