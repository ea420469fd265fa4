/*
 * Drives a phone-number entry screen whose behaviour depends on an integer mode read from the
 * launching intent. It checks the number, asks SmsVerifyPresenter for an SMS code, and on success
 * opens SmsInputAndVerifyActivity with the number, the mode and any third-party type and key.
 * onCreate and onNewIntent set the mode and third-party fields before calling initTitleView and
 * initViews, because both branch on them. In mode 0 the screen also offers third-party sign-in,
 * whose listener passes the platform user id to LoginPresenter. Results from later screens can
 * close this one with RESULT_OK.
 */
package com.garnolin.union.modules.loginregister.smsverify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.loginregister.login.LoginPresenter;
import com.garnolin.union.modules.loginregister.protocal.ProtocalActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.usersecret.UserSecretActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.statusbar.StatusBarUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import java.util.HashMap;

/**
 * 短信验证Activity
 */

public class SmsVerifyActivity extends BaseActivity {

    /**
     * Gets a top margin equal to the status bar height on API 23 and up, in initTitleView.
     */
    @BindView(R.id.title_layout)
    public View title_layout;

    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    /**
     * Read as the phone number only while it is visible; otherwise getVerifyCode uses the account
     * stored in preferences.
     */
    @BindView(R.id.phonenumber)
    public EditText phonenumber;

    /**
     * Enabled only while the phone field holds exactly 11 characters, through the watcher that
     * initViews installs.
     */
    @BindView(R.id.btn_getVerifyCode)
    public Button btn_getVerifyCode;

    /**
     * Visible only in mode 0.
     */
    @BindView(R.id.register_bottom_layout)
    public View register_bottom_layout;

    /**
     * Must be checked before a code is requested, but only in mode 0.
     */
    @BindView(R.id.protocal_checkbox)
    public CheckBox protocal_checkbox;


    ///KEY_SMS_VERIFY_TYPE = 1: 找回密码， KEY_SMS_VERIFY_TYPE=2修改密码， KEY_SMS_VERIFY_TYPE=0或3:注册用户
    public int verifyTypeValue = 0;

    /**
     * Both presenters are created at the end of onCreate and hold this activity as their view.
     */
    public SmsVerifyPresenter mPresenter;
    public LoginPresenter loginPresenter;

    /**
     * Shown only in mode 0, and only when no third-party type arrived with the intent.
     */
    @BindView(R.id.third_login_layout)
    public View third_login_layout;

    //第三方登陆时返回的类型 1:新浪微博 2:微信 3: QQ, 只有注册时需要
    public String thirdType;
    /**
     * Passed through unchanged to the next screen or back to the caller; this class never reads
     * its contents.
     */
    public String thirdKey;

    /**
     * Kept so initViews can remove the previous watcher before adding a new one; without that,
     * each onNewIntent would stack another listener on the field.
     */
    private TextWatcher phoneWatcher;

    /**
     * 点击返回
     */
    @OnClick({R.id.iv_white_back, R.id.goto_login})
    public void clickBack(View v) {
        // The back icon and the go-to-login link both land here, and the view id picks the branch.
        switch (v.getId()) {
            case R.id.iv_white_back:
                onBackPressed();
                break;
            case R.id.goto_login:
                // In mode 0 with a third-party type present, the type and key go back to the
                // caller with result code -1 (RESULT_OK) and this screen finishes.
                if (verifyTypeValue == 0 && !TextUtils.isEmpty(thirdType)) {//第三方登陆跳转
                    Intent data = new Intent();
                    data.putExtra("KEY_THIRD_TYPE", thirdType);
                    data.putExtra("KEY_THIRD_KEY", thirdKey);
                    setResult(-1, data);
                    myActivity.finish();
                    break;
                }
                // Otherwise, for example in mode 1 or when no third-party type came in,
                // LoginActivity opens and this screen is not finished.
                Intent intent = new Intent(myActivity, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.protocal_textview)
    public void clickProtocal() {
        Intent intent = new Intent(myActivity, ProtocalActivity.class);
        startActivity(intent);
    }

    /**
     * 隐私规则
     */
    @OnClick(R.id.secret_rules_textview)
    public void clickSecretRules() {
        Intent intent = new Intent(myActivity, UserSecretActivity.class);
        startActivity(intent);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btn_getVerifyCode)
    public void getVerifyCode() {
        String tempPhone;
        // When the phone field is hidden, the account saved in preferences is used instead of the
        // field's text.
        if (phonenumber.getVisibility() == View.VISIBLE) {
            tempPhone = phonenumber.getText().toString();
        } else {
            tempPhone = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccount();
        }

        // The checks run in order: agreement, then number format, then network. A mode-0 user with
        // the box unchecked therefore sees only the agreement toast, even if the number is also
        // bad.
        if (verifyTypeValue == 0 && !protocal_checkbox.isChecked()) {
            myActivity.showToast("请阅读并同意服务协议");
            return;
        }

        if (!CommonUtils.checkMobile(tempPhone)) {
            myActivity.showToast(R.string.phonenum_is_illegal);
            return;
        }

        if (NetworkManagerUtils.instance().networkError()) {
            myActivity.showToast(R.string.net_connect_fail);
            return;
        }

        // Modes 0 and 3 use the register endpoint and every other value uses the general one; both
        // pass type "1".
        if (verifyTypeValue == 0 || verifyTypeValue == 3) {
            mPresenter.doGetVerifyCodeForRegister(tempPhone, "1");
        } else {
            mPresenter.doGetVerifyCode(tempPhone, "1");
        }


    }

    /**
     * Called by the presenter when the server answers with code "0". The number comes from the
     * text field, not from the stored account.
     */
    public void getVerifyCodeSuccess() {
        String tempPhone = phonenumber.getText().toString();

        Intent intent = new Intent(myActivity, SmsInputAndVerifyActivity.class);
        intent.putExtra("KEY_PHONENUMBER", tempPhone);
        intent.putExtra("KEY_SMS_VERIFY_TYPE", verifyTypeValue);
        intent.putExtra("KEY_THIRD_TYPE", thirdType);
        intent.putExtra("KEY_THIRD_KEY", thirdKey);
        // Only mode 3 waits for a result, under request code 16, which onActivityResult then uses
        // to close this screen as well.
        if (verifyTypeValue == 3) {
            startActivityForResult(intent, 16);
        } else {
            startActivity(intent);
        }
    }


    /**
     * 第三方登录
     */
    @OnClick({R.id.login_weixin, R.id.login_qq, R.id.login_weibo})
    public void clickThirdPartLogin(View v) {
        String thirdPartName = "";
        switch (v.getId()) {
            case R.id.login_weixin:
                thirdPartName = Wechat.NAME;
                break;
            case R.id.login_qq:
                thirdPartName = QQ.NAME;
                break;
            case R.id.login_weibo:
                thirdPartName = SinaWeibo.NAME;
                break;
        }

        // The listener field below receives the outcome of the platform sign-in.
        GarnoLinUtils.startToThirdPartLogin(myActivity, thirdPartName, platformActionListener);
    }

    public PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The log line runs on whichever thread calls back. The work below is moved to the
            // main thread, and bindUntilEvent(DESTROY) drops it if the activity is destroyed
            // first.
            LogUtils.d("第三方登录", "onComplete, platform=" + platform + ",i=" + i + ", hashMap=" + hashMap);

            //获取用户资料
            Observable.just(true)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // Nothing happens unless the platform's authorization is valid and it
                            // stored a non-empty user id.
                            if (platform != null && platform.isAuthValid()) {
                                String userId = platform.getDb().getUserId();
                                LogUtils.d("第三方登录", "onComplete, userId = " + userId);
                                if (!TextUtils.isEmpty(userId)) {
                                    String name = platform.getName();
                                    // Maps the platform name to the type string the login call
                                    // expects, so "QQ" becomes "3"; any other name is ignored.
                                    switch (name) {
                                        case "Wechat"://微信
                                            loginPresenter.doThirdLogin("2", userId);
                                            break;
                                        case "QQ"://QQ
                                            loginPresenter.doThirdLogin("3", userId);
                                            break;
                                        case "SinaWeibo"://新浪微博
                                            loginPresenter.doThirdLogin("1", userId);
                                            break;
                                    }
                                }
                            }
                        }
                    });

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.d("第三方登录", "onError, platform=" + platform + ",i=" + i + ", ex=" + throwable);
            //清除该平台的授权信息
            if (platform != null) {
                platform.removeAccount(true);
            }

            // The toast is posted through a view so that it runs on the main thread.
            btn_getVerifyCode.post(new Runnable() {
                @Override
                public void run() {
                    myActivity.showToast("第三方登录出错");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // A cancel only logs; there is no toast and no change of state.
            LogUtils.d("第三方登录", "onCancel, platform=" + platform + ",i=" + i);
        }
    };

    /**
     * Modes 0 to 3 each set a tips text and a title name. Any other mode leaves the tips text
     * unchanged and titleName empty.
     */
    private void initTitleView() {
        String titleName = "";
        if (verifyTypeValue == 0) {
            tv_tips.setText("未注册手机验证后完成注册");
            titleName = "设置密码";
        } else if (verifyTypeValue == 1) {
            tv_tips.setText("通过注册手机号找回密码");
            titleName = "找回密码";
        } else if (verifyTypeValue == 2) {
            tv_tips.setText("通过注册手机号修改密码");
            titleName = "修改密码";
        } else if (verifyTypeValue == 3) {
            tv_tips.setText("欢迎老用户回家！请绑定手机号");
            titleName = "验证手机";
        }
        // On API 23 and above, the title layout is pushed down by the status bar height and
        // titleName goes unused. Below that, the title bar is set up with titleName and without a
        // back button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title_layout.
                    getLayoutParams();
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            title_layout.setLayoutParams(params);
        } else {
            TitlebarUtils.initTitleBarWithNoBack(this, titleName);
        }
    }

    private void initViews() {
        if (verifyTypeValue == 0) {
            register_bottom_layout.setVisibility(View.VISIBLE);
        } else {
            register_bottom_layout.setVisibility(View.GONE);
        }

        // Third-party buttons show only for mode 0 with an empty thirdType; every other
        // combination hides them.
        if (verifyTypeValue != 0 || !TextUtils.isEmpty(thirdType)) {
            third_login_layout.setVisibility(View.GONE);
        } else {
            third_login_layout.setVisibility(View.VISIBLE);
        }

        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        String account = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccount();

        if (phoneWatcher != null) {
            phonenumber.removeTextChangedListener(phoneWatcher);
        }
        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Exactly 11 characters enables the button, and any other length, such as 12 after
                // a paste, disables it. The number's format is checked only later, in
                // getVerifyCode.
                if (s.length() == 11) {
                    btn_getVerifyCode.setEnabled(true);
                } else {
                    btn_getVerifyCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        phonenumber.addTextChangedListener(phoneWatcher);

        // The field is prefilled only when both a uid and an account are stored, and only for
        // modes 1 and 2. setText fires the watcher, so an 11-character account enables the button
        // at once.
        if (!StringUtils.isNull(uid) && !StringUtils.isNull(account)) {
            if (verifyTypeValue == 1 || verifyTypeValue == 2) {//使用上次登录的手机号
                phonenumber.setText(account);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsverify_layout);

        // Without extras, the mode keeps its field default of 0 (registration) and the third-party
        // fields stay null.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            verifyTypeValue = bundle.getInt("KEY_SMS_VERIFY_TYPE", 0);
            thirdType = bundle.getString("KEY_THIRD_TYPE");
            thirdKey = bundle.getString("KEY_THIRD_KEY");
        }

        LogUtils.d(TAG, "SmsVerifyActivity, verifyTypeValue=" + verifyTypeValue);

        // Both init methods must run after the extras are read, since they branch on the mode and
        // thirdType.
        initTitleView();
        initViews();

        mPresenter = new SmsVerifyPresenter(this);
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extras are re-read and both init methods run again, so the tips text (and
                // below API 23 the title) follows the new mode.
                verifyTypeValue = bundle.getInt("KEY_SMS_VERIFY_TYPE", 0);
                thirdType = bundle.getString("KEY_THIRD_TYPE");
                thirdKey = bundle.getString("KEY_THIRD_KEY");
            }
            // These run even when the new intent carries no extras, so the previous mode is kept
            // and reapplied.
            initTitleView();
            initViews();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 closes this screen with RESULT_OK whatever its result code. Code 16
        // closes it only for a RESULT_OK from the mode-3 screen started in getVerifyCodeSuccess.
        if (requestCode == 17) {
            myActivity.setResult(RESULT_OK);
            myActivity.finish();
        }
        if (requestCode == 16 && resultCode == RESULT_OK && verifyTypeValue == 3) {
            myActivity.setResult(RESULT_OK);
            myActivity.finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        startVideo();
    }

    @Override
    public void onStart() {
        super.onStart();
        startVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVideo();
    }

    private void startVideo() {

    }

    private void stopVideo() {

    }
}
