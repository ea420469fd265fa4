/*
 * Sends phone and third-party login requests, then turns their responses into saved state and
 * navigation for the screen it was given. Both request methods build a base parameter map, add
 * their own fields, sign the map with MD5Utils.doSign and post it. analysisResponseBean saves
 * login status, account, uid and token on code "0". It then either opens MainActivity or, for an
 * empty account, starts SMS verification with request code 16. A third-party response with data
 * but no info also starts verification with code 16, carrying the third-party type and key.
 * nickName is kept after a success so the activity can use it once verification returns.
 */
package com.garnolin.union.modules.loginregister.login;

import android.content.Intent;
import android.text.TextUtils;

import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.preference.PreferenceDataRepository;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;
import com.garnolin.union.modules.data.remote.beans.loginregister.LoginResponseBean;
import com.garnolin.union.modules.data.remote.http.CustomSubscriber;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.smsverify.SmsVerifyActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.MD5Utils;
import com.garnolin.union.utils.StringUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * LoginPresenter
 *
 * 登录 Presenter
 *
 */
public class LoginPresenter {

    public static final String TAG = "LoginPresenter";

    /**
     * The screen used for dialogs, toasts and starting activities; its myActivity is passed to
     * requests and navigation.
     */
    public BaseActivity mView;

    /**
     * Empty until a successful response sets it; LoginActivity reads it when verification returns
     * without third-party extras.
     */
    public String nickName = "";

    public LoginPresenter(BaseActivity view) {
        this.mView = view;
    }

    /**
     * Anything that is not a LoginResponseBean is ignored, and the loading dialog is then left
     * open.
     */
    public void analysisResponseBean(BaseResponseBean responseBean) {
        if (responseBean instanceof LoginResponseBean) {
            //取消加载框
            mView.cancelLoadingDialog();
            LoginResponseBean loginBean = (LoginResponseBean) responseBean;
            // Only code "0" counts as success; any other code shows the server's msg as a toast.
            if (loginBean.data.code.equals("0")) {
                LoginResponseBean.LoginData.LoginInfo info = loginBean.data.info;

                PreferenceDataRepository mSharedPreferencesManager = DataRepository.getInstance()
                    .getmLocalDataRepository().getmPreferenceDataRepository();

                // 保存登录状态
                mSharedPreferencesManager.setCloudLoginStatus(true);
                // 保存账户
                mSharedPreferencesManager.setAccount(info.account);
                // 保存 uid
                mSharedPreferencesManager.setUID(info.uid);
                // 保存 token
                mSharedPreferencesManager.setCloudToken(info.token);

                nickName = info.nick;

                // An empty account leads to SMS verification with type 3 under code 16, and no
                // LoginEvent is posted yet. Otherwise a sticky LoginEvent with face and nick is
                // posted, which subscribers registering later still receive, and MainActivity
                // replaces the screen.
                if (StringUtils.isNull(info.account)) {
                    // 账号为空时跳转到验证手机号页面进行绑定
                    Intent intent = new Intent(mView, SmsVerifyActivity.class)
                        .putExtra("KEY_SMS_VERIFY_TYPE", 3);
                    mView.startActivityForResult(intent, 16);
                } else {
                    EventBus.getDefault().postSticky(new LoginEvent(info.face, info.nick));
                    mView.myActivity.startActivityClearTopAndFinishSelf(null, MainActivity.class);
                }
            } else {
                mView.showToast(loginBean.data.msg);
            }
        }
    }

    /**
     * 请求手机登录接口
     *
     * @param account 账号
     * @param passWord 密码
     * @param type 登录类型
     * @param thirdType 第三方类型
     * @param thirdKey 第三方标识
     */
    public void doPhoneLogin(String account, String passWord, String type, String thirdType, String thirdKey) {

        // Shown before the request; analysisResponseBean cancels it when a LoginResponseBean
        // arrives.
        mView.showLoadingDialog();
        // 获取初始的 HashMap
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();

        hashMap.put("account", account);
        hashMap.put("password", passWord);
        // 第三方登录，填写此信息
        if (!TextUtils.isEmpty(thirdType)) {
            hashMap.put("opendtype", thirdType);
        }
        if (!TextUtils.isEmpty(thirdKey)) {
            hashMap.put("opendkey", thirdKey);
        }
        // 生成签名
        String msign = MD5Utils.doSign(hashMap);
        //  放入实体类
        hashMap.put("msign", msign);

        // The signature was computed over the map before msign was put in, so msign is not part of
        // what it signs.
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
            .login(this.mView.myActivity, new CustomSubscriber<LoginResponseBean>() {
                @Override
                public void onCustomNext(LoginResponseBean bean) {
                    analysisResponseBean(bean);
                }
            }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }

    /**
     * 第三方登录接口
     *
     * @param thirdType 第三方类型
     * @param thirdKey 第三方标识
     */
    public void doThirdLogin(final String thirdType, final String thirdKey) {

        // 获取初始的 HashMap
        HashMap<String, String> hashMap = GarnoLinUtils.createBaseHashMapForHttp();

        // type carries the platform code from LoginActivity ("1", "2" or "3"), and key carries the
        // platform user id.
        hashMap.put("type", thirdType);
        hashMap.put("key", thirdKey);
        // 生成签名
        String msign = MD5Utils.doSign(hashMap);
        //  放入实体类
        hashMap.put("msign", msign);

        // Here the dialog is shown after signing; onCustomNext cancels it before deciding where to
        // go.
        mView.showLoadingDialog();
        DataRepository.getInstance().getmRemoteDataRepository().getmHttpRemoteDataRepository()
            .thirdLogin(this.mView.myActivity, new CustomSubscriber<LoginResponseBean>() {

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onCustomNext(LoginResponseBean bean) {
                    // 取消加载框
                    LoginPresenter.this.mView.cancelLoadingDialog();
                    // 未绑定账号时跳转到验证手机号页面
                    if (bean.data != null && bean.data.info == null) {
                        // Data present with no info means the platform id has no account yet, so
                        // verification opens with type 0, the type and key as extras, and code 16.
                        // A null data or a filled info goes to analysisResponseBean instead.
                        Intent intent = new Intent(LoginPresenter.this.mView, SmsVerifyActivity.class)
                            .putExtra("KEY_SMS_VERIFY_TYPE", 0)
                            .putExtra("KEY_THIRD_TYPE", thirdType)
                            .putExtra("KEY_THIRD_KEY", thirdKey);
                        LoginPresenter.this.mView.startActivityForResult(intent, 16);
                    } else {
                        analysisResponseBean(bean);
                    }
                }
            }, GarnoLinUtils.hashMap2RequestBody(hashMap));
    }
}
