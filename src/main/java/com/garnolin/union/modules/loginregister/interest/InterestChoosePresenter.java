/*
 * Sends the interest page's network requests and applies their results to InterestChooseActivity.
 * Each request starts from the base map made by GarnoLinUtils, adds its fields, signs the whole
 * map into "msign", and posts it as a request body through the HTTP repository with a
 * CustomSubscriber. A response whose data.code is "0" counts as success; any other code shows the
 * server message. On success, registration and login store the login status, account, uid and
 * token in preferences and open MainActivity, while saving interests updates the cached account
 * and finishes the activity with RESULT_OK.
 */
package com.garnolin.union.modules.loginregister.interest;

import android.app.Activity;
import android.app.Dialog;

import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.interest.AllInterestListResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.interest.SetInterestResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.LoginResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.RegisterResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.register.RegisterRequestItem;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class InterestChoosePresenter {

    /**
     * The activity this presenter drives; its myActivity is passed as the context of every
     * request.
     */
    public InterestChooseActivity mView;

    public InterestChoosePresenter(InterestChooseActivity interestChooseActivity) {
        this.mView = interestChooseActivity;
    }

    public void getInterestFromServer() {
    }

    /**
     * 注册
     */
    public void doRegister(RegisterRequestItem registerRequestItem){
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("account",registerRequestItem.account);
        map.put("password",registerRequestItem.password);
        map.put("type",registerRequestItem.type);
        map.put("name",registerRequestItem.name);
        map.put("code",registerRequestItem.code);
        map.put("sex",registerRequestItem.sex);
        map.put("post",registerRequestItem.post);
        map.put("city",registerRequestItem.city);
        map.put("interest",registerRequestItem.interest);
        // msign is computed after every other field is added so the signature covers them; a field
        // put after this line would not be signed.
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().register(mView.myActivity,
                new CustomSubscriber<RegisterResponseBean>() {
                    @Override
                    public void onCustomNext(final RegisterResponseBean result) {
                        // Success shows a dialog that can't be cancelled and stores the session
                        // only when its button is pressed, so the user confirms before moving to
                        // MainActivity.
                        if (result.data.code.equals("0")){
                            mView.showToast(result.data.msg);
                            Dialog customDialog = new RegisterSuccessDialog.Builder(mView).setCallBack(new RegisterSuccessDialog.SubmitCallBackInterface() {
                                @Override
                                public void submitCallBack() {
                                    PreferenceDataRepository preferenceDataRepository = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository();
                                    RegisterResponseBean.RegisterData.RegisterInfo registerInfo = result.data.info;
                                    preferenceDataRepository.setCloudLoginStatus(true);
                                    preferenceDataRepository.setAccount(registerInfo.account);
                                    preferenceDataRepository.setUID(registerInfo.uid);
                                    preferenceDataRepository.setCloudToken(registerInfo.token);
                                    // Posted sticky so a subscriber that registers after
                                    // MainActivity starts still receives the new user's name.
                                    EventBus.getDefault().postSticky(new LoginEvent("",registerInfo.name));
                                    mView.myActivity.startActivityClearTopAndFinishSelf(null, MainActivity.class);
                                }
                            }).build();
                            customDialog.setCancelable(false);
                            customDialog.show();
                        }else {
                            // Only this failure branch cancels the loading dialog.
                            mView.cancelLoadingDialog();
                            mView.showToast(result.data.msg);
                        }
                    }
                },
                GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * 注册后自动登录
     * @param account    帐号
     * @param password   密码
     * @param type       类型
     */
    public void doPhoneLogin(final String account, final String password, final String type){
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("account",account);
        map.put("password",password);
        map.put("type",type);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().login(mView.myActivity ,
                new CustomSubscriber<LoginResponseBean>() {
                    @Override
                    public void onCustomNext(final LoginResponseBean result) {
                        // Unlike doRegister, a successful login stores the session at once, with
                        // no dialog, and posts no LoginEvent.
                        if (result.data.code.equals("0")){
                            mView.cancelLoadingDialog();
                            mView.showToast(result.data.msg);
                            PreferenceDataRepository preferenceDataRepository = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository();
                            LoginResponseBean.LoginData.LoginInfo loginInfo = result.data.info;
                            preferenceDataRepository.setCloudLoginStatus(true);
                            preferenceDataRepository.setAccount(loginInfo.account);
                            preferenceDataRepository.setUID(loginInfo.uid);
                            preferenceDataRepository.setCloudToken(loginInfo.token);
                            mView.myActivity.startActivityClearTopAndFinishSelf(null, MainActivity.class);
                        }else {
                            mView.showToast(result.data.msg);
                        }
                    }
                },
                GarnoLinUtils.hashMap2RequestBody(map));
    }

    public void getAllInterestList(String type){
        // The uid is whatever the preferences hold when this is called.
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid",uid);
        map.put("type",type);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().getAllInterestList(mView.myActivity,
                new CustomSubscriber<AllInterestListResponseBean>() {
                    @Override
                    public void onCustomNext(final AllInterestListResponseBean result) {
                        if (result.data.code.equals("0")){
                            // data.list is a list of groups, each a list of keyword strings, and
                            // each group becomes one tag row.
                            mView.updateAllInterestInUI(result.data.list);
                        }else {
                            mView.showToast(result.data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base class error handling runs; nothing is retried.
                        super.onError(e);

                    }

                    // Left empty: the activity holds no refresh view to reset.
                    @Override
                    public void stopPullRefreshHandler() {
                    }
                },
                GarnoLinUtils.hashMap2RequestBody(map));
    }

    /**
     * Saves the selection, already joined with single spaces, for the stored uid.
     */
    public void setUserInterest(final String interest){
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        HashMap<String, String> map = GarnoLinUtils.createBaseHashMapForHttp();
        map.put("uid",uid);
        map.put("interest",interest);
        map.put("msign", MD5Utils.doSign(map));
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository().setUserInterest(mView.myActivity,
                new CustomSubscriber<SetInterestResponseBean>() {
                    @Override
                    public void onCustomNext(final SetInterestResponseBean result) {
                        if (result.data.code.equals("0")){
                            mView.showToast(result.data.msg);
                            // The cached account details are updated too, so initView shows the
                            // new selection next time; if none are cached, only the server copy
                            // changes.
                            MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo accountInfo = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccountDetailInfo();
                            if (accountInfo != null){
                                accountInfo.interest = interest;
                                DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().saveAccountInfo(accountInfo);
                            }
                            // RESULT_OK tells the opening activity that the interests were saved.
                            mView.setResult(Activity.RESULT_OK);
                            mView.finish();
                        }else {
                            mView.showToast(result.data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void stopPullRefreshHandler() {
                    }
                },
                GarnoLinUtils.hashMap2RequestBody(map));
    }
}
