/*
 * Sends password-recovery and password-change requests and turns their replies into toasts and a
 * success call on the activity. Each request first shows the loading dialog and builds a base
 * parameter map. It adds its own fields, signs the map with MD5Utils.doSign and posts it through
 * the HTTP repository. The subscriber hands the reply to analysisResponseBean, which hides the
 * dialog and checks the reply code.
 */
package com.garnolin.union.modules.loginregister.setpassword;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.GetbackPasswordResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.ModifyPasswordResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

public class SetPasswordPresenter {

    public static final String TAG = "SetPasswordPresenter";

    public SetPasswordActivity mView;

    public SetPasswordPresenter(SetPasswordActivity view){
        mView = view;
    }

    /**
     * Dispatches on the reply's runtime type; any other type is ignored and leaves the loading
     * dialog showing. A data.code of "0" counts as success and calls setPasswordSuccess(true); any
     * other code shows the server's msg as a toast.
     */
    public void analysisResponseBean(final BaseResponseBean responseBean) {
        if (responseBean instanceof ModifyPasswordResponseBean) {
            mView.cancelLoadingDialog();

            ModifyPasswordResponseBean bean = (ModifyPasswordResponseBean) responseBean;
            if (bean.data.code.equals("0")) {
                mView.showToast("密码修改成功");

                mView.setPasswordSuccess(true);
            } else {
                mView.showToast(bean.data.msg);
            }
        } else if (responseBean instanceof GetbackPasswordResponseBean) {
            mView.cancelLoadingDialog();

            GetbackPasswordResponseBean bean = (GetbackPasswordResponseBean) responseBean;
            if (bean.data.code.equals("0")) {

                mView.showToast("密码重置成功");

                mView.setPasswordSuccess(true);
            } else {
                mView.showToast(bean.data.msg);
            }
        }
    }

    /**
     * 找回密码
     * @param account
     * @param code
     * @param newpwd
     */
    public void doGetbackPassword(String account, String code, String newpwd) {
        // Shown before the request; analysisResponseBean cancels it when a recognised reply
        // arrives.
        mView.showLoadingDialog();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("account", account);
        hashMap.put("code", code);
        hashMap.put("newpwd", newpwd);
        // msign is added last because the signature is computed over the entries already in the
        // map. A field put after this line would not be covered by it.
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .getBackPassword(mView, new CustomSubscriber<GetbackPasswordResponseBean>(){
                    @Override
                    public void onCustomNext(GetbackPasswordResponseBean t) {
                        analysisResponseBean(t);
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));

    }

    /**
     * 修改密码
     * @param oldpwd
     * @param newpwd
     */
    public void doModifyPassword(String oldpwd, String newpwd) {
        mView.showLoadingDialog();

        // The uid comes from stored preferences, not from the screen, so a change request relies
        // on a stored login.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();

        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();
        hashMap.put("uid", uid);
        hashMap.put("oldpwd", oldpwd);
        hashMap.put("newpwd", newpwd);
        // Signed only after uid, oldpwd and newpwd are in the map, for the same reason as in
        // doGetbackPassword.
        hashMap.put("msign", MD5Utils.doSign(hashMap));

        DataRepository.getInstance().getmRemoteDataRepository()
                .getmHttpRemoteDataRepository()
                .modifyPassword(mView, new CustomSubscriber<ModifyPasswordResponseBean>(){
                    @Override
                    public void onCustomNext(ModifyPasswordResponseBean t) {
                        analysisResponseBean(t);
                    }
                }, GarnoLinUtils.hashMap2RequestBody(hashMap));

    }

}
