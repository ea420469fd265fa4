/*
 * Collects a nickname, occupation, city and gender for a registration already under way. It writes
 * them into the RegisterRequestItem passed in by the launching screen and hands that item to
 * UserInfoPresenter, which checks the nickname and then registers. The view fields are bound with
 * @BindView, and the next button runs clickNextBtn.
 */
package com.garnolin.union.modules.loginregister.userinfo;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.loginregister.register.RegisterRequestItem;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.name)
    public EditText  name;
    @BindView(R.id.radio_group)
    public RadioGroup  radio_group;
    @BindView(R.id.post)
    public EditText  post;
    @BindView(R.id.city)
    public EditText  city;

    public UserInfoPresenter mPresenter;
    /**
     * Received through the intent extra and changed in place before being passed on.
     */
    public RegisterRequestItem registerRequestItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new UserInfoPresenter(this);
        setContentView(R.layout.activity_userinfo_layout);
        // A missing extra or one of the wrong type (ClassCastException) is caught and handled the
        // same way as null.
        try {
            registerRequestItem = (RegisterRequestItem) getIntent().getSerializableExtra("registerRequestItem");
        } catch (Exception e) {
            registerRequestItem = null;
        }
        if (registerRequestItem == null) {
            showToast("信息错误");
            return;
        }
        initTitleView();
    }

    private void initTitleView() {
        TitlebarUtils.initTitleBar(myActivity, "个人资料");
    }

    @OnClick(R.id.next)
    public void clickNextBtn() {
        String name = this.name.getText().toString();
        String post = this.post.getText().toString();
        String city = this.city.getText().toString();
        // Checks run in the order nickname, occupation, city, gender, and the first failure stops
        // the tap, so only one toast appears.
        if (StringUtils.isNull(name)) {
            myActivity.showToast("昵称不能为空");
            return;
        }
        if (StringUtils.isNull(post)) {
            myActivity.showToast("职业不能为空");
            return;
        }
        if (StringUtils.isNull(city)) {
            myActivity.showToast("所在地不能为空");
            return;
        }
        // Rejects the case where no button is checked (the id is then -1) as well as any other id.
        if (radio_group.getCheckedRadioButtonId() != R.id.radiobtn_man && radio_group.getCheckedRadioButtonId() != R.id.radiobtn_female) {
            myActivity.showToast("请选择性别");
            return;
        }
        registerRequestItem.name = name;
        registerRequestItem.post = post;
        registerRequestItem.city = city;
        // Gender is sent as the string "1" for the man button and "0" for the female button.
        registerRequestItem.sex = radio_group.getCheckedRadioButtonId() == R.id.radiobtn_man ? "1" : "0";
        mPresenter.checkNickNameUseful(registerRequestItem);
    }
}
