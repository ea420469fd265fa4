/*
 * Screen for choosing a password in one of three modes read from the launching intent: 0 set, 1
 * recover with phone number and SMS code, 2 change with the old password. The mode picks the title
 * and whether the old-password row shows. It also sets which fields must be filled before submit
 * is enabled and which presenter call submit makes. Replies come back through
 * SetPasswordPresenter, which calls setPasswordSuccess to offer a return to login.
 */
package com.garnolin.union.modules.loginregister.setpassword;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.NetworkManagerUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.dialog.CustomAlertDialog;
import com.garnolin.union.views.statusbar.StatusBarUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;

public class SetPasswordActivity extends BaseActivity {

    // 0: set password, 1: get back password, 2: modify password
    public int verifyTypeValue = 0;
    /**
     * Default to "" so the presenter receives an empty string, not null, when the extras lack
     * these keys.
     */
    public String phoneNumberString = "";
    public String verifyCodeString = "";

    public SetPasswordPresenter mPresenter;

    @BindView(R.id.title_layout)
    public View title_layout;
    @BindView(R.id.tv_title)
    public TextView tv_title;


    @BindView(R.id.layout_old_password)
    public ViewGroup layout_old_password;
    @BindView(R.id.edit_old_password)
    public EditText edit_old_password;
    @BindView(R.id.edit_password)
    public EditText edit_password;
    @BindView(R.id.edit_confirm_password)
    public EditText edit_confirm_password;

    @BindView(R.id.submit)
    public Button modifypassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword_layout);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // A missing type falls back to 0. Any value other than 0, 1 or 2 leaves the title
            // empty and hides the old-password row, and submit then sends no request.
            verifyTypeValue = bundle.getInt("KEY_SMS_VERIFY_TYPE", 0);
            phoneNumberString = bundle.getString("KEY_PHONENUMBER", "");
            verifyCodeString = bundle.getString("KEY_SMS_VERIFY_CODE", "");
        }

        LogUtils.d(TAG, "verifyTypeValue=" + verifyTypeValue);
        LogUtils.d(TAG, "phoneNumber=" + phoneNumberString);
        // Logs only whether a code arrived, not the code itself.
        LogUtils.d(TAG, "verifyCodeString set=" + !TextUtils.isEmpty(verifyCodeString));

        initTitleView();
        initViews();

        mPresenter = new SetPasswordPresenter(this);
    }

    private void initTitleView() {
        String titleString = "";

        if (verifyTypeValue == 0) {
            titleString = "设置密码";
        } else if (verifyTypeValue == 1) {
            titleString = "找回密码";
        } else if (verifyTypeValue == 2) {
            titleString = "修改密码";
        }

        // On API 23 and later the title layout gets a top margin equal to the status-bar height.
        // Older versions go through the shared title-bar setup without a back button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Requires the title layout's parent to be a LinearLayout; any other parent makes this
            // cast throw ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) title_layout.getLayoutParams();
            lp.setMargins(0, StatusBarUtils.getStatusBarHeight(SetPasswordActivity.this), 0, 0);
            title_layout.setLayoutParams(lp);
        } else {
            TitlebarUtils.initTitleBarWithNoBack(SetPasswordActivity.this, "");
        }

        tv_title.setText(titleString);
    }

    private void initViews() {
        // Only mode 2 needs the old password; the submit button is made visible in both branches.
        if (verifyTypeValue == 2) {
            layout_old_password.setVisibility(View.VISIBLE);
            modifypassword.setVisibility(View.VISIBLE);
        } else {
            layout_old_password.setVisibility(View.GONE);
            modifypassword.setVisibility(View.VISIBLE);
        }

        // Every change to the new-password text goes to the strength check. RxBinding also emits
        // the current text once on subscribe, so the check runs immediately as well.
        RxTextView.textChangeEvents(edit_password).subscribe(new Action1<TextViewTextChangeEvent>() {
            @Override
            public void call(TextViewTextChangeEvent event) {
                String s = event.text().toString();

                checkPasswordStrength(s);
            }
        });

        // Disabled after the watchers' setup. checkInput re-enables it once the fields required by
        // the current mode are non-empty.
        modifypassword.setEnabled(false);

        edit_old_password.addTextChangedListener(new TextWatcher() {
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

        edit_password.addTextChangedListener(new TextWatcher() {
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

        edit_confirm_password.addTextChangedListener(new TextWatcher() {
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

    private void checkPasswordStrength(String passwordLenth) {
        CommonUtils.getPasswordStrengthWithoutFuhao(passwordLenth);
    }

    /**
     * Mode 2 needs all three fields non-empty; every other mode needs only the new and confirm
     * fields. Equality is left to modifypassword(). Example: in mode 1 with new "a" and confirm
     * "b", the button is enabled.
     */
    private void checkInput() {
        String oldpasswordString = edit_old_password.getText().toString();
        String passwordString = edit_password.getText().toString();
        String confirmpasswordString = edit_confirm_password.getText().toString();

        if (verifyTypeValue == 2) {
            if (TextUtils.isEmpty(oldpasswordString) || TextUtils.isEmpty(passwordString) || TextUtils.isEmpty(confirmpasswordString)) {
                modifypassword.setEnabled(false);
            } else {
                modifypassword.setEnabled(true);
            }
        } else {
            if (TextUtils.isEmpty(passwordString) || TextUtils.isEmpty(confirmpasswordString)) {
                modifypassword.setEnabled(false);
            } else {
                modifypassword.setEnabled(true);
            }
        }
    }

    /**
     * Checks in order and stops at the first failure: old password empty (mode 2 only), new
     * password empty, new and confirm differ, then no network. Mode 1 then sends phone, code and
     * new password to the recovery call. Mode 2 sends old and new password to the change call.
     */
    @OnClick(R.id.submit)
    public void modifypassword() {
        String oldpasswordString = edit_old_password.getText().toString();
        String passwordString = edit_password.getText().toString();
        String confirmpasswordString = edit_confirm_password.getText().toString();

        if (verifyTypeValue == 2 && StringUtils.isNull(oldpasswordString)) {
            myActivity.showToast("旧密码不能为空");
            return;
        } else if (StringUtils.isNull(passwordString)) {
            myActivity.showToast("新密码不能为空");
            return;
        } else if (!passwordString.equals(confirmpasswordString)) {
            myActivity.showToast("2次新密码输入不一致");
            return;
        }

        if (NetworkManagerUtils.instance().networkError())
            return;


        if (verifyTypeValue == 1) {
            mPresenter.doGetbackPassword(phoneNumberString, verifyCodeString, passwordString);
        } else if (verifyTypeValue == 2) {
            mPresenter.doModifyPassword(oldpasswordString, passwordString);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.iv_white_back)
    public void clickBack() {
        onBackPressed();
    }


    /**
     * Called by the presenter after a successful reply; passing false does nothing. The dialog's
     * confirm callback opens LoginActivity through startActivityClearTopAndFinishSelf with null as
     * its first argument, which also finishes this screen.
     */
    public void setPasswordSuccess(boolean success) {
        if (success) {
            new CustomAlertDialog.Builder(myActivity)
                    .setIconRes(0)
                    .setTitleString("成功重置密码，请牢记新的密码！")
                    .setContentString("立即返回登录")
                    .setCallBack(new CustomAlertDialog.BtnCallBackInterface() {
                        @Override
                        public void submitCallBack() {
                            startActivityClearTopAndFinishSelf(null, LoginActivity.class);
                        }
                    })
                    .build()
                    .show();
        }
    }
}
