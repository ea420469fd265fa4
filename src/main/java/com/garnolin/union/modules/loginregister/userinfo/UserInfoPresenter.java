/*
 * Runs the last registration step for UserInfoActivity as two chained requests. The first checks
 * whether the nickname is available. Only when that returns code "0" does the second, the register
 * call, send every field collected in the RegisterRequestItem. Each request starts from the base
 * parameter map, adds its fields, and is signed last over the finished map. On success a
 * non-cancelable dialog is shown, and confirming it stores the session in preferences, posts a
 * sticky LoginEvent and starts MainActivity. Server errors are shown as a toast of the returned
 * message.
 */
package com.garnolin.union.modules.loginregister.userinfo;

import android.app.Dialog;
import android.text.TextUtils;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;
import com.garnolin.union.modules.data.remote.beans.loginregister.CheckNickNameUsefulResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.RegisterResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.interest.RegisterSuccessDialog;
import com.garnolin.union.modules.loginregister.register.RegisterRequestItem;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserInfoPresenter {

    public UserInfoActivity mView;

    public UserInfoPresenter(UserInfoActivity view) {
        mView = view;
    }

    /**
     * The loading dialog shown here is cancelled in the callback before branching, so it closes on
     * either result code.
     */
    public void checkNickNameUseful(final RegisterRequestItem registerRequestItem) {
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("name", registerRequestItem.name);
        // The signature is added after all other entries, so it covers them but not itself, and
        // any parameter put after this line would go unsigned.
        hashMap.put("msign", MD5Utils.doSign(hashMap));
        mView.showLoadingDialog();
        DataRepository.getInstance().getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .checkNickNameUseful(mView.myActivity, new CustomSubscriber<CheckNickNameUsefulResponseBean>() {
                    @Override
                    public void onCustomNext(CheckNickNameUsefulResponseBean checkNickNameUsefulResponseBean) {
                        mView.cancelLoadingDialog();
                        if (checkNickNameUsefulResponseBean.data.code.equals("0")) {
                            doRegister(registerRequestItem);
                        } else {
                            mView.showToast(checkNickNameUsefulResponseBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    public void doRegister(RegisterRequestItem registerRequestItem) {
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        // These fields are put even when null, unlike opendtype and opendkey below.
        hashMap.put("account", registerRequestItem.account);
        hashMap.put("password", registerRequestItem.password);
        hashMap.put("type", registerRequestItem.type);
        hashMap.put("name", registerRequestItem.name);
        hashMap.put("code", registerRequestItem.code);
        hashMap.put("sex", registerRequestItem.sex);
        hashMap.put("post", registerRequestItem.post);
        hashMap.put("city", registerRequestItem.city);
        hashMap.put("interest", registerRequestItem.interest);
        // opendtype and opendkey are sent only when non-empty; otherwise their keys are left out
        // of both the body and the signature.
        if (!TextUtils.isEmpty(registerRequestItem.opendtype)) {
            hashMap.put("opendtype", registerRequestItem.opendtype);
        }
        if (!TextUtils.isEmpty(registerRequestItem.opendkey)) {
            hashMap.put("opendkey", registerRequestItem.opendkey);
        }
        hashMap.put("msign", MD5Utils.doSign(hashMap));
        DataRepository.getInstance().getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .register(mView.myActivity, new CustomSubscriber<RegisterResponseBean>() {
                    @Override
                    public void onCustomNext(final RegisterResponseBean registerResponseBean) {
                        mView.cancelLoadingDialog();
                        // Only code "0" counts as success; any other code shows the server message
                        // and leaves the user on this screen.
                        if (registerResponseBean.data.code.equals("0")) {
                            mView.showToast(registerResponseBean.data.msg);
                            Dialog dialog = new RegisterSuccessDialog.Builder(mView)
                                    .setCallBack(new RegisterSuccessDialog.SubmitCallBackInterface() {
                                        @Override
                                        public void submitCallBack() {
                                            PreferenceDataRepository preferenceDataRepository = DataRepository.getInstance()
                                                    .getmLocalDataRepository()
                                                    .getmPreferenceDataRepository();
                                            RegisterResponseBean.RegisterData.RegisterInfo registerInfo = registerResponseBean.data.info;
                                            // Stores the returned account, uid and token as a
                                            // logged-in session. The event is posted sticky, so a
                                            // subscriber that registers later still receives it.
                                            preferenceDataRepository.setCloudLoginStatus(true);
                                            preferenceDataRepository.setAccount(registerInfo.account);
                                            preferenceDataRepository.setUID(registerInfo.uid);
                                            preferenceDataRepository.setCloudToken(registerInfo.token);
                                            EventBus.getDefault().postSticky(new LoginEvent("", registerInfo.name));
                                            mView.myActivity.startActivityClearTopAndFinishSelf(null, MainActivity.class);
                                        }
                                    })
                                    .build();
                            // Not cancelable, so the back key does not dismiss the dialog without
                            // going through its callback.
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            mView.cancelLoadingDialog();
                            mView.showToast(registerResponseBean.data.msg);
                        }
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
