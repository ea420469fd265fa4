/*
 * Second step of registration. It takes the phone number, SMS code and optional third-party type
 * and key from the launching intent, and collects a password typed twice. On a valid submit it
 * packs everything into a RegisterRequestItem and hands it to UserInfoActivity, so no network
 * request is sent from here. The register button stays disabled until both password fields hold
 * text. register() then repeats those checks and adds the phone and match checks before moving on.
 */
package com.garnolin.union.modules.loginregister.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.loginregister.userinfo.UserInfoActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class RegisterActivity extends BaseActivity {

    /**
     * Created last in onCreate, after the views are initialised, and keeps a reference to this
     * activity.
     */
    public RegisterPresenter mPresenter;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.password_2)
    public EditText password_2;
    @BindView(R.id.register)
    public Button register;

    /**
     * Copied into every register request as its type; nothing here changes it from "1".
     */
    public String type = "1";
    /**
     * Read from the intent extras in onCreate. Each stays null when the extras or its key are
     * missing. register() rejects a null phone number but copies the other three into the request
     * as they are.
     */
    public String phonenumberString, verifyCodeString,thirdType, thirdKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_register_layout);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            phonenumberString = bundle.getString("KEY_PHONENUMBER");
            verifyCodeString = bundle.getString("KEY_SMS_VERIFY_CODE");
            thirdType = bundle.getString("KEY_THIRD_TYPE");
            thirdKey = bundle.getString("KEY_THIRD_KEY");
        }

        // Runs after setContentView so the layout's views exist when initViews touches the
        // register button.
        initTitleView();
        initViews();

        mPresenter = new RegisterPresenter(this);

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


    private void initViews() {
        // Starts disabled because the watchers fire only on a text change. Until the user types,
        // checkInput never runs.
        register.setEnabled(false);

        password.addTextChangedListener(new TextWatcher() {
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

        password_2.addTextChangedListener(new TextWatcher() {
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
    }

    /**
     * Enables the button only when both fields hold at least one character. It does not compare
     * them, so "ab" and "cd" still enable it and the mismatch is caught in register().
     */
    private void checkInput() {
        String pwd = password.getText().toString();
        String pwd_2 = password_2.getText().toString();

        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd_2)) {
            register.setEnabled(false);
        } else {
            register.setEnabled(true);
        }
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBarWithNoBack(myActivity, "");
    }

    @OnClick(R.id.iv_white_back)
    public void clickBack() {
        onBackPressed();
    }

    private void startVideo() {

    }

    private void stopVideo() {

    }

    /**
     * Validates in a fixed order and stops at the first failure: phone present, phone accepted by
     * CommonUtils.checkMobile, first password present, second present, both equal, then network
     * available. Every failure but the last shows a toast. Only after all pass does it build the
     * request and open the user-info screen.
     */
    @OnClick(R.id.register)
    public void register() {
        String pwd = password.getText().toString();
        String pwd_2 = password_2.getText().toString();

        if (StringUtils.isNull(phonenumberString)) {
            myActivity.showToast(R.string.phonenum_is_null);
            return;
        } else if (!CommonUtils.checkMobile(phonenumberString)) {
            myActivity.showToast(R.string.phonenum_is_illegal);
            return;
        }
        if (StringUtils.isNull(pwd)) {
            myActivity.showToast(getString(R.string.password_is_null));
            return;
        }
        if (StringUtils.isNull(pwd_2)) {
            myActivity.showToast(getString(R.string.password_is_null));
            return;
        }
        if (!pwd.equals(pwd_2)) {
            myActivity.showToast("2次密码输入不一致");
            return;
        }
        // When networkError() returns true the submit ends here without a toast of its own.
        if (NetworkManagerUtils.instance().networkError())
            return;


        // Each assignment below overwrites the empty-string default, so code, opendkey and
        // opendtype become null when the intent lacked them. name, sex, post, city and interest
        // keep their empty defaults.
        RegisterRequestItem item = new RegisterRequestItem();
        item.account = phonenumberString;
        item.password = pwd;
        item.code = verifyCodeString;
        item.opendkey = thirdKey;
        item.opendtype = thirdType;

        item.type = type;

        Intent intent = new Intent(myActivity, UserInfoActivity.class);
        // Passed as a Serializable under this key, so UserInfoActivity must read it back with the
        // same name.
        intent.putExtra("registerRequestItem", item);
        startActivity(intent);
    }

}
