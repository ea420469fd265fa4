/*
 * Sends the two SMS requests for the recovery screen: sending a code and checking one. Each
 * request starts from the base HTTP parameter map, adds the account plus either the type or the
 * code, signs the map into msign, shows the loading dialog, and posts through the remote
 * repository tied to the activity. On a response, the loading dialog is hidden and the server's
 * msg is toasted. A data.data.code of "0" also triggers the activity's success callback.
 */
package com.garnolin.union.modules.loginregister.getbackpassword;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.loginregister.SendCodeResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.VerificationCodeResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class GetBackPasswordPresenter {

    public static final String TAG = GetBackPasswordPresenter.class.getSimpleName();

    public GetBackPasswordActivity mView;

    public GetBackPasswordPresenter(GetBackPasswordActivity mView){
        this.mView = mView;
    }


    /**
     * 验证码获取
     * @param account
     * @param type
     */
    public void doGetVerifyCode(String account, String type) {
        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("account", account);
        params.put("type", type);
        // msign is computed after all other parameters are in place, so any parameter added later
        // would not be covered by the signature.
        params.put("msign", MD5Utils.doSign(params));

        mView.showLoadingDialog();


        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().sendcode(mView.myActivity, new CustomSubscriber<SendCodeResponseBean>() {
            @Override
            public void onCustomNext(SendCodeResponseBean data) {
                mView.cancelLoadingDialog();
                // Only the string "0" counts as success; any other code just shows the server
                // message. data.data must be present in the response.
                if(data.data.code.equals("0")){
                    mView.showToast(data.data.msg);
                    mView.getVerifyCodeSuccess();
                }else{
                    mView.showToast(data.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));

    }


    /**
     * 验证码验证
     * @param account
     * @param code
     */
    public void doVerifySMSCode(final String account, final String code) {

        HashMap<String, String> params = GarnoLinUtils.createBaseHashMapForHttp();
        params.put("account", account);
        params.put("code", code);
        params.put("msign", MD5Utils.doSign(params));

        mView.showLoadingDialog();


        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().verifycode(mView.myActivity, new CustomSubscriber<VerificationCodeResponseBean>() {
            @Override
            public void onCustomNext(VerificationCodeResponseBean data) {
                mView.cancelLoadingDialog();
                if(data.data.code.equals("0")){
                    // The account and code captured at call time are passed on so the next screen
                    // receives the same pair that was verified.
                    mView.verifySMSCodeSuccess(account, code);
                    mView.showToast(data.data.msg);

                }else{
                    mView.showToast(data.data.msg);
                }
            }
        }, GarnoLinUtils.hashMap2RequestBody(params));
    }

}
