/*
 * Handles sign-in by phone number and password, or through Weibo, QQ or WeChat via ShareSDK, and
 * hands each attempt to a LoginPresenter that calls the server. The login button stays disabled
 * until both text fields hold text. Even so, login() still rejects blanks and a lost network
 * before calling the presenter. A successful third-party authorization is moved onto the main
 * thread and mapped to a numeric platform type for doThirdLogin. The presenter may open SMS
 * verification with request code 16. onActivityResult then either completes the login and opens
 * MainActivity, or keeps the returned third-party type and key so the next phone login sends them
 * along.
 */
package com.garnolin.union.modules.loginregister.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.loginregister.getbackpassword.GetBackPasswordActivity;
import com.garnolin.union.modules.loginregister.smsverify.SmsVerifyActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.statusbar.StatusBarUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * LoginActivity
 *
 * 登录页
 *
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    public View                         title_layout;
    @BindView(R.id.phonenumber)
    public EditText                     phonenumber;
    @BindView(R.id.password)
    public EditText                     password;
    @BindView(R.id.login)
    public Button                       login;

    /**
     * Created at the end of onCreate; login() and the third-party callback both call it, so
     * neither may run before onCreate has finished.
     */
    public LoginPresenter               mPresenter;

    /**
     * 登录类型
     */
    public String                       type = "1";
    /**
    *  第三方登录类型
    */
    public String thirdType;
    /**
    *  第三方登录标识
    */
    public String thirdKey;

    /**
     * QQ，SinaWeibo，Wechat 第三方登录的回调
     */
    public PlatformActionListener platformActionListener = new PlatformActionListener() {
        // Cancelling only logs; no field, button or login state changes.
        public void onCancel(Platform platform, int i) {
            LogUtils.d("第三方登录", "onCancel, platform=" + platform + ",i=" + i);
        }

        // Runs when ShareSDK reports a finished authorization. The work is wrapped in a one-item
        // Observable so it runs on the main thread, and bindUntilEvent(DESTROY) drops it if the
        // activity is destroyed first.
        public void onComplete(final Platform platform, int i, HashMap<String, Object>  hashMap) {
            LogUtils.d("第三方登录", "onComplete, platform=" + platform + ",i=" + i + ", hashMap=" + hashMap);
            Observable.just(true)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Only a valid authorization with a non-empty user id leads to a server
                        // login; otherwise the callback ends without any message.
                        if (platform != null && platform.isAuthValid()) {
                            String userId = platform.getDb().getUserId();
                            LogUtils.d("第三方登录", "onComplete, userId = " + userId);
                            if (!TextUtils.isEmpty(userId)) {
                                String platformNames = platform.getName();
                                // Maps the ShareSDK platform name to the server's type code:
                                // SinaWeibo sends "1", Wechat "2" and QQ "3", so a QQ user id U
                                // becomes doThirdLogin("3", U). Any other name sends nothing.
                                switch (platformNames) {
                                    case "SinaWeibo":
                                        mPresenter.doThirdLogin("1", userId);
                                        break;
                                    case "QQ":
                                        mPresenter.doThirdLogin("3", userId);
                                        break;
                                    case "Wechat":
                                        mPresenter.doThirdLogin("2", userId);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                });

        }

        // Removes the failed platform's stored account before any retry, then shows an error
        // toast.
        public void onError(Platform platform, int i, final Throwable ex) {
            LogUtils.d("第三方登录", "onError, platform=" + platform + ",i=" + i + ", ex=" + ex);
            if (platform != null) {
                platform.removeAccount(true);
            }
            // The toast is posted through the login button's queue so it runs on the UI thread,
            // whichever thread reported the error.
            login.post(new Runnable() {
                public void run() {
                    myActivity.showToast("第三方登录出错");
                }
            });

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitleView and initViews, which read the title, text
        // and button views.
        setContentView(R.layout.fragment_login_layout);
        initTitleView();
        initViews();
        mPresenter = new LoginPresenter(this);
    }


    private void initTitleView() {
        // From Android 6.0 the title layout gets a top margin equal to the status bar height. The
        // cast assumes its parent is a LinearLayout and throws otherwise. Older versions use the
        // shared title bar setup with an empty title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取状态栏高度
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.title_layout.getLayoutParams();
            // 根据状态栏高度设置 margin
            params.setMargins(0, statusBarHeight, 0, 0);
            this.title_layout.setLayoutParams(params);
        }else{
            TitlebarUtils.initTitleBarWithNoBack(this, "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startVideo();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        startVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVideo();
    }

    /**
     * 根据手机号和密码是否为空设置登录按钮是否可用
     */
    private void checkInput() {
        String phone = this.phonenumber.getText().toString();
        String pwd = this.password.getText().toString();
        // An empty string in either field disables the button; for example, "138" with an empty
        // password keeps it off.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            this.login.setEnabled(false);
        } else {
            this.login.setEnabled(true);
        }
    }

    private void initViews() {
        // Starts disabled because both fields begin empty; each text change in either field
        // re-runs checkInput to switch it on or off.
        this.login.setEnabled(false);
        this.phonenumber.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        this.password.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.iv_white_back)
    public void clickBack(){
        onBackPressed();
    }

    /**
     * Opens password recovery with verify type 1. Register uses 0, and the presenter's bind and
     * unbound third-party paths use 3 and 0.
     */
    @OnClick(R.id.forgetpassword)
    public void clickForgetPassword(){
        //忘记密码
        Intent intent = new Intent(myActivity, GetBackPasswordActivity.class)
            .putExtra("KEY_SMS_VERIFY_TYPE",  1);
        startActivity(intent);
    }

    @OnClick(R.id.register)
    public void clickRegister(){
        Intent intent = new Intent(myActivity, SmsVerifyActivity.class)
            .putExtra("KEY_SMS_VERIFY_TYPE",  0);
        startActivity(intent);
    }

    /**
     * All three buttons share this handler. The clicked view's id picks the ShareSDK platform
     * name, and the outcome arrives in platformActionListener.
     */
    @OnClick({R.id.login_weixin, R.id.login_qq, R.id.login_weibo})
    public void clickThirdPartLogin(View view){

        // 根据点击的按钮选择第三方平台，调用 ShareSDK 登录
        String platformNames;
        switch (view.getId()) {
            case R.id.login_weixin:
                // 微信
                platformNames = Wechat.NAME;
                break;
            case R.id.login_weibo:
                // 微博
                platformNames = SinaWeibo.NAME;
                break;
            case R.id.login_qq:
                // QQ
                platformNames = QQ.NAME;
                break;
            // Reached only for an id other than the three bound buttons; an empty platform name is
            // then passed on.
            default:
                platformNames = "";
                break;
        }
        GarnoLinUtils.startToThirdPartLogin(myActivity, platformNames, platformActionListener);
    }

    /**
     * 登录按钮的点击事件
     */
    @OnClick(R.id.login)
    public void login() {
        // Blank input is checked again even though the button is disabled for empty fields, so a
        // call by other means still shows the matching toast and stops.
        String phone = this.phonenumber.getText().toString();
        String pwd = this.password.getText().toString();

        if (StringUtils.isNull(phone)) {
            this.myActivity.showToast("手机号/账号不能为空");
            return;
        }
        if (StringUtils.isNull(pwd)) {
            this.myActivity.showToast("密码不能为空");
            return;
        }
        // With no network only a toast appears and no request is made. Otherwise the presenter
        // receives type, thirdType and thirdKey; the last two are null unless a verification
        // result set them.
        if (NetworkManagerUtils.instance().networkError()) {
            this.myActivity.showToast("网络无法连接");
        } else {
            this.mPresenter.doPhoneLogin(phone, pwd, this.type, this.thirdType, this.thirdKey);
        }
    }

    private void startVideo() {
    }


    private void stopVideo() {
    }

    /**
     * Acts on results of request code 16, the code the presenter uses when it starts SMS
     * verification.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            // Only a cancelled request 16 calls clearAllSP on the preference repository that the
            // presenter saved status, account, uid and token into. For example, RESULT_CANCELED
            // with code 16 clears it, while RESULT_CANCELED with another code, or any other non-OK
            // result, just returns.
            if (!(resultCode != RESULT_CANCELED || requestCode != 16)) {
                DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().clearAllSP();
                return;
            }
            return;
        }
        // An OK result with no extras, or without KEY_THIRD_TYPE, counts as a finished login. A
        // LoginEvent with an empty face and the presenter's saved nickName is posted, and
        // MainActivity replaces this screen.
        if (requestCode == 16) {
            Bundle bundle = data == null ? null : data.getExtras();
            if (bundle == null || !bundle.containsKey("KEY_THIRD_TYPE")) {
                EventBus.getDefault().post(new LoginEvent("", mPresenter.nickName));
                this.myActivity.startActivityClearTopAndFinishSelf(null, MainActivity.class);
                return;
            }
            // Otherwise the third-party type and key are kept and the screen stays open, so the
            // next login() sends them with the phone login.
            this.thirdType = bundle.getString("KEY_THIRD_TYPE");
            this.thirdKey = bundle.getString("KEY_THIRD_KEY");
        }
    }
}
