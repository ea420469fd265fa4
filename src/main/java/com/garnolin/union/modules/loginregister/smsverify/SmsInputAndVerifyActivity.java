/*
 * Screen where the user types an SMS code sent to the phone number passed in the launching Intent,
 * for one of four flows chosen by KEY_SMS_VERIFY_TYPE. onCreate reads the extras, fills the views
 * and starts a 60-second resend countdown at once, then creates the presenter that makes the
 * network calls. A complete code in the input box triggers verifySMSCode, which hands the code to
 * the presenter. On success the presenter calls back into verifySMSCodeSuccess or, for phone
 * binding, opens another screen whose result closes this one. The resend button asks for a new
 * code, and the countdown restarts only when the server accepts the request.
 */
package com.garnolin.union.modules.loginregister.smsverify;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jyn.vcview.VerificationCodeView;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.loginregister.register.RegisterActivity;
import com.garnolin.union.modules.loginregister.setpassword.SetPasswordActivity;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.KeybordUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.statusbar.StatusBarUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.Subscriber;

/**
 * @Description 手机验证码输入页面
 */

public class SmsInputAndVerifyActivity extends BaseActivity {

    // 0 - 注册, 1 - 找回密码, 2 - 修改密码, 3 - 绑定手机号
    public int verifyTypeValue = 0;
    /**
     * 手机号码
     */
    public String phonenumberString;
    /**
     * 短信验证码
     */
    public String verifyCodeString;

    /**
     * verify type
     */
    public String thirdType;
    /**
     * Passed on unchanged to the registration screen in flow 0, together with thirdType; not
     * otherwise used here.
     */
    public String thirdKey;

    /**
     * True from the moment the countdown starts until it completes.
     */
    public boolean timerRunning = false;

    /**
     * Created at the end of onCreate, so it stays null if onCreate finishes early because the
     * phone number is missing.
     */
    public SmsInputAndVerifyPresenter mPresenter;


    @BindView(R.id.title_layout)
    public View title_layout;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;//提示文字
    @BindView(R.id.verifyCode)
    public VerificationCodeView verifyCode;// 验证码输入框
    @BindView(R.id.tv_resend)
    public TextView tv_resend;//重新获取验证码按钮


    @OnClick(R.id.iv_white_back)
    public void clickBack() {

        onBackPressed();
    }

    /**
     * 获取短信验证码
     */

    @OnClick(R.id.tv_resend)
    public void getVerifyCode() {

        // The number is checked here even though onCreate already rejected an empty one, so a
        // malformed number never reaches a request.
        if (!CommonUtils.checkMobile(phonenumberString)) {
            myActivity.showToast(R.string.phonenum_is_illegal);
            return;
        }
        if (NetworkManagerUtils.instance().networkError()) {
            myActivity.showToast(R.string.net_connect_fail);// 网络连接失败
            return;
        }

        // Types 0 (register) and 3 (bind phone) use the registration send-code request, and types
        // 1 and 2 use the general one; the second argument is passed through as the request's type
        // field.
        if (verifyTypeValue != 0 && verifyTypeValue != 3) {
            // 找回密码或者修改密码
            mPresenter.doGetVerifyCode(phonenumberString, "1");
        } else {
            mPresenter.doGetVerifyCodeForRegister(phonenumberString, "1");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_smsinput_and_verify_layout);

        // If there are no extras at all, the type stays 0 and the phone number stays null, which
        // the check below then rejects.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            verifyTypeValue = bundle.getInt("KEY_SMS_VERIFY_TYPE", 0);// 验证类型
            phonenumberString = bundle.getString("KEY_PHONENUMBER");
            thirdType = bundle.getString("KEY_THIRD_TYPE");
            thirdKey = bundle.getString("KEY_THIRD_KEY");

        }
        LogUtils.d(TAG, "verifyTypeValue = " + verifyTypeValue + ",phoneNumber = " + phonenumberString);
        // Returning here skips view setup and presenter creation, so no later code may assume
        // either exists after this early finish.
        if (TextUtils.isEmpty(phonenumberString)) {


            showToast("手机号为空");
            myActivity.finish();
            return;
        }


        initTitleView();
        initViews();
        mPresenter = new SmsInputAndVerifyPresenter(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17 is the request code the presenter uses to open the interest screen after a successful
        // binding; whatever that screen returns, this screen reports RESULT_OK to its own caller
        // and closes.
        if (requestCode == 17) {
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

    /**
     * init title bar
     */
    private void initTitleView() {
        // From API 23 the title view gets a top margin equal to the status bar height so it is not
        // drawn underneath it; the cast requires the title view's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= 23) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_layout.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            title_layout.setLayoutParams(layoutParams);
        } else {
            TitlebarUtils.initTitleBarWithNoBack(this, "");
        }
    }

    /**
     * init views
     */
    private void initViews() {
        tv_tips.setText(String.format("已发送验证码至 %s", phonenumberString));// 发送短信成功，已发送验证码至手机号
        // The countdown starts immediately, on the assumption shown by the tips text that a code
        // has already been sent to this number.
        startVerfyCodeTimerTask();
        verifyCode.requestFocus();
        KeybordUtils.showSoftInput(myActivity, verifyCode);
        // onComplete fires once the view holds a full code and sends it straight to verification;
        // onTextChange is empty, so partial input does nothing.
        verifyCode.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(View view, String code) {

                verifySMSCode(code);

            }

            @Override
            public void onTextChange(View view, String code) {

            }
        });

    }

    private void startVideo() {


    }

    private void stopVideo() {



    }

    /**
     * countdown for verify code
     */
    public void startVerfyCodeTimerTask() {

        // Runs on the main thread. It disables the resend button and shows a seconds label while
        // counting, then re-enables it with the send-again text on completion; errors are ignored.
        Subscriber<Integer> timerSubscriber = new Subscriber<Integer>() {

            @Override
            public void onStart() {
                super.onStart();
                // The first label shows 60, and the first onNext arrives one second later with 59.
                int delay = 60;

                String text = String.format("重新发送(%ss)", delay);// 获取验证码倒计时
                tv_resend.setText(text);
                // Disabling the button blocks getVerifyCode until completion, so no new send
                // request or countdown can start mid-count.
                tv_resend.setEnabled(false);
                timerRunning = true;
            }

            @Override
            public void onCompleted() {

                tv_resend.setText(R.string.send_again);// 获取验证码按钮
                tv_resend.setEnabled(true);
                timerRunning = false;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer integer) {

                String text = String.format("重新发送(%ss)", integer);// 获取验证码倒计时
                tv_resend.setText(text);

            }
        };

        // The loop runs on an io thread, sleeping one second and then emitting the seconds left,
        // from 59 down to 0, so a full run takes 60 seconds. observeOn moves each value to the
        // main thread for the view updates, and bindUntilEvent ends the subscription when the
        // activity is destroyed.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {

                subscriber.onStart();
                int delay = 60;
                for (int i = delay - 1; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                        subscriber.onNext(i);
                    } catch (InterruptedException e) {
                        // On interruption the interrupt flag is restored and the method returns
                        // without calling onCompleted, so this run does not re-enable the button.
                        Thread.currentThread().interrupt();
                        return;
                    }

                }
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(timerSubscriber);

    }


    /**
     * 手机短信验证码输入完成，自动验证
     *
     * @param verifyCodeString 短信验证码
     */
    public void verifySMSCode(String verifyCodeString) {
        this.verifyCodeString = verifyCodeString;
        // Checks run in order: missing number, malformed number, empty code. Each stops with a
        // toast before any request is made.
        if (StringUtils.isNull(phonenumberString)) {
            myActivity.showToast(R.string.phonenum_is_null);// 请输入手机号码
            return;
        }
        if (!CommonUtils.checkMobile(phonenumberString)) {
            myActivity.showToast(R.string.phonenum_is_illegal);// 非法手机号码
            return;
        }
        if (StringUtils.isNull(this.verifyCodeString)) {
            myActivity.showToast("验证码为空");//验证码为空
            return;
        }
        myActivity.showToast(this.verifyCodeString);
        // Flow 3 binds the number to the logged-in user instead of plain verification; its success
        // path goes through the presenter's interest screen and onActivityResult, not
        // verifySMSCodeSuccess.
        if (verifyTypeValue == 3) {
            //绑定手机号
            mPresenter.bindUserPhoneNumber(phonenumberString, this.verifyCodeString);

        } else {

            mPresenter.doVerifySMSCode(phonenumberString, this.verifyCodeString);//验证

        }
    }


    /**
     * 手机短信验证码完成，跳转
     */

    public void verifySMSCodeSuccess() {

        // 如果是注册就去注册页，如果是更改手机号成功就去主页
        // 找回密码和修改密码
        if (verifyTypeValue == 0) {

            //跳转注册流程页面
            Intent intent = new Intent();
            // The registration screen receives the verified number and code plus the third-party
            // values read in onCreate.
            intent.putExtra("KEY_SMS_VERIFY_TYPE", verifyTypeValue);
            intent.putExtra("KEY_PHONENUMBER", phonenumberString);
            intent.putExtra("KEY_SMS_VERIFY_CODE", verifyCodeString);
            intent.putExtra("KEY_THIRD_TYPE", thirdType);
            intent.putExtra("KEY_THIRD_KEY", thirdKey);
            myActivity.startActivityByExtra(intent, RegisterActivity.class);

        } else if (verifyTypeValue == 1 || verifyTypeValue == 2) {

            // Password recovery and password change both continue to the password screen with the
            // number and code, without the third-party values.
            Intent intent = new Intent();
            intent.putExtra("KEY_SMS_VERIFY_TYPE", verifyTypeValue);
            intent.putExtra("KEY_PHONENUMBER", phonenumberString);
            intent.putExtra("KEY_SMS_VERIFY_CODE", verifyCodeString);
            myActivity.startActivityByExtra(intent, SetPasswordActivity.class);
        } else if (verifyTypeValue == 3) {

            myActivity.startActivityClearTopAndFinishSelf(null, MainActivity.class);

        }
    }
}
