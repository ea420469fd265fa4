/*
 * Runs the SMS-code step of password recovery. The user enters an 11-character phone number and
 * taps get-code, and GetBackPasswordPresenter asks the server to send a code. When the server
 * accepts, a 60-second countdown locks the get-code button. Submitting the phone number and code
 * asks the presenter to verify them, and a verified pair opens SetPasswordActivity with both
 * values. The shared timerRunning flag lets checkInput, which runs on every edit, keep the button
 * locked during the countdown. The bound view fields must already be set when initTitleView and
 * initViews run, because both use them.
 */
package com.garnolin.union.modules.loginregister.getbackpassword;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.loginregister.setpassword.SetPasswordActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.statusbar.StatusBarUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GetBackPasswordActivity extends BaseActivity {

    @BindView(R.id.title_layout)
    public View title_layout;
    @BindView(R.id.phonenumber)
    public EditText phonenumber;
    @BindView(R.id.verfyCode)
    public EditText verfyCode;
    @BindView(R.id.btnGetCode)
    public TextView btnGetCode;
    @BindView(R.id.submit)
    public Button submit;

    /**
     * True from the start of the countdown until it completes; checkInput reads it so that typing
     * in either field cannot re-enable btnGetCode mid-countdown.
     */
    public boolean timerRunning = false;

    public GetBackPasswordPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getbackpassword_layout);
        initTitleView();
        initViews();
        // The presenter calls back into this activity through getVerifyCodeSuccess and
        // verifySMSCodeSuccess.
        mPresenter = new GetBackPasswordPresenter(this);
    }

    private void initTitleView() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // On API 23 and above the title layout gets a top margin equal to the status bar height.
        // The cast requires the title layout's parent to be a LinearLayout. Older versions fall
        // back to TitlebarUtils with an empty title.
        if (currentApiVersion >= 23) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_layout.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            title_layout.setLayoutParams(layoutParams);
        } else {
            TitlebarUtils.initTitleBarWithNoBack(this, "");
        }
    }


    /**
     * 初始化view
     */
    private void initViews() {
        // The account saved in preferences, if any, is used to prefill the phone field.
        String account = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccount();


        // Submit starts disabled, and both watchers recompute the enabled state of both buttons
        // after every text change.
        submit.setEnabled(false);
        phonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        verfyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The prefill runs after the watchers are attached, so setText triggers checkInput; a
        // saved 11-character account therefore enables btnGetCode at once.
        if(!TextUtils.isEmpty(account)){
            phonenumber.setText(account);
        }
    }

    private void checkInput() {
        String phone = phonenumber.getText().toString();
        String codestr = verfyCode.getText().toString();
        // Only the length is tested here: "13800000000" (11 chars) with no countdown enables the
        // button, while 10 chars disables it. The mobile format is checked later in
        // onClickGetCode.
        btnGetCode.setEnabled(!timerRunning && !TextUtils.isEmpty(phone) && phone.length() == 11);

        // Submit needs an 11-character phone and any non-empty code; the code's length is not
        // checked.
        if ( !TextUtils.isEmpty(phone) && phone.length() == 11 && !TextUtils.isEmpty(codestr) ) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }


    @OnClick(R.id.iv_white_back)
    public void clickBack() {
        onBackPressed();
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.btnGetCode)
    public void onClickGetCode() {
        String phonenum = phonenumber.getText().toString();

        // The phone is checked for null first, then for mobile format; only a phone that passes
        // both is sent, with type "1".
        if (StringUtils.isNull(phonenum)) {
            myActivity.showToast(R.string.phonenum_is_null);
        } else if (!CommonUtils.checkMobile(phonenum)) {
            myActivity.showToast(R.string.phonenum_is_illegal);
        } else {
            mPresenter.doGetVerifyCode(phonenum, "1");
        }
    }

    /**
     * 下一步
     */
    @OnClick(R.id.submit)
    public void onClickNext() {
        String phonenum = phonenumber.getText().toString();
        String code = verfyCode.getText().toString();


        if (StringUtils.isNull(phonenum)) {
            myActivity.showToast(R.string.phonenum_is_null);
        } else if (!CommonUtils.checkMobile(phonenum)) {
            myActivity.showToast(R.string.phonenum_is_illegal);
        } else {
            // The code is checked for emptiness only after the phone number has passed both
            // checks.
            if (StringUtils.isNull(code)) {
                myActivity.showToast("验证码为空");
            } else {
                mPresenter.doVerifySMSCode(phonenum, code);
            }
        }
    }


    /**
     * Called by the presenter only when the server's response code is "0".
     */
    public void getVerifyCodeSuccess() {
        startVerfyCodeTimerTask();
    }

    public void verifySMSCodeSuccess(String phoneuname, String code) {
        Intent intent = new Intent();
        // SetPasswordActivity receives the verify type 1 together with the verified phone number
        // and code.
        intent.putExtra("KEY_SMS_VERIFY_TYPE", 1);
        intent.putExtra("KEY_PHONENUMBER", phoneuname);
        intent.putExtra("KEY_SMS_VERIFY_CODE", code);

        myActivity.startActivityByExtra(intent, SetPasswordActivity.class);

    }

    public void startVerfyCodeTimerTask() {
        Subscriber mySubscriber = new Subscriber<Integer>() {

            @Override
            public void onCompleted() {
                btnGetCode.setText("获取验证码");
                btnGetCode.setEnabled(true);
                timerRunning = false;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onStart() {
                super.onStart();
                // The button shows 60 before the first tick, which arrives one second later with
                // 59.
                int leftTime = 60;
                String leftTimeNumString = String.format("%s 秒", leftTime);
                btnGetCode.setText(leftTimeNumString+ "后再获取");
                btnGetCode.setEnabled(false);
                timerRunning = true;
            }

            @Override
            public void onNext(Integer leftTimeNum) {
                String leftTimeNumString = String.format("%s s", leftTimeNum);
                btnGetCode.setText(leftTimeNumString+"重发");


            }
        };
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> o) {
                o.onStart();
                // The loop makes 60 one-second sleeps, so about 60 seconds pass between onStart
                // and onCompleted.
                for (int i = 59; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                        o.onNext(i);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                o.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(mySubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
