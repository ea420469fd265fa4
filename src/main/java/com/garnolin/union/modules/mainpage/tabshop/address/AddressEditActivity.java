/*
 * Edit screen for a delivery address. onCreate fills the form from the "currentAddress" extra, or
 * leaves it blank for a new address. The region field opens an overlay picker, and the text
 * confirmed there goes back into that field. Saving from the title bar validates the fields,
 * splits the region into city and district, and passes a new UserAddressItem to
 * AddressEditPresenter, which sends it.
 */
package com.garnolin.union.modules.mainpage.tabshop.address;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.remote.beans.shop.UserAddressItem;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.KeybordUtils;
import com.garnolin.union.views.addresspicker.AddressPickerView;
import com.garnolin.union.views.dialog.ShopConfirmDialog;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

public class AddressEditActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public CustomTitleBar titleBar;

    @BindView(R.id.address_title_tv)
    public TextView address_title_tv;

    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.et_region)
    public EditText et_region;
    @BindView(R.id.et_address)
    public EditText et_address;

    /**
     * Overlay that holds the picker; its visibility also decides what onBackPressed does.
     */
    @BindView(R.id.address_pick_layout)
    public View address_pick_layout;
    @BindView(R.id.addressView)
    public AddressPickerView addressView;
    public AddressEditPresenter mPresenter;

    private void hideAddressPop() {
        address_pick_layout.setVisibility(View.GONE);
    }

    private void initTitleView() {

        // The title bar's save action runs clickSubmitEditAddress.
        titleBar.addAction(new CustomTitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                clickSubmitEditAddress();
            }
        });

        titleBar.setTitle("收货地址");

        TitlebarUtils.initTitleBar(this, titleBar);
    }

    private void initViews() {
        hideAddressPop();
        // Only the combined address text is used; the province, city and area arguments are
        // ignored, and the overlay closes on confirm.
        addressView.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String province, String city, String area) {
                et_region.setText(address);
                hideAddressPop();
            }
        });
        // 静默处理点击事件,防止向下传递
        address_pick_layout.setClickable(true);
    }

    private void showAlertError(String title, String content) {

        // One-button dialog whose callback does nothing, so it only tells the user which field is
        // wrong.
        Dialog addAddressBackDialog = new ShopConfirmDialog.Builder(myActivity)
                .setTitleString(title)
                .setContentString(content)
                .setCallBack("返回", new ShopConfirmDialog.BtnCallBackInterface() {
                    @Override
                    public void submitCallBack() {
                    }
                })
                .build();
        addAddressBackDialog.show();
    }

    /**
     * A null item means a new address: blank fields and the add title. Otherwise the region is
     * city and district joined by a space, so city A and district B give "A B", the same form that
     * clickSubmitEditAddress splits apart again; if both are empty the region stays blank.
     */
    private void updateAddressInfoInUI(UserAddressItem bean) {
        if (bean == null) {
            et_name.setText("");
            et_phone.setText("");

            et_region.setText("");
            et_address.setText("");

            address_title_tv.setText("添加收货地址");
        } else {
            et_name.setText(bean.name);
            et_phone.setText(bean.mobile);
            if (TextUtils.isEmpty(bean.getCity()) && TextUtils.isEmpty(bean.getDistrict())) {
                et_region.setText("");
            } else {
                et_region.setText(bean.getCity() + " " + bean.getDistrict());
            }
            et_address.setText(bean.address);

            address_title_tv.setText("编辑收货地址");
        }
    }

    @OnClick(R.id.address_pick_layout)
    public void clickAddressPopShadow() {
        hideAddressPop();
    }

    @OnClick(R.id.et_region)
    public void clickChooseRegion() {
        // The keyboard is hidden first so it does not cover the overlay.
        KeybordUtils.hideSoftInput(myActivity, et_region);
        address_pick_layout.setVisibility(View.VISIBLE);
    }

    public void clickSubmitEditAddress() {
        String con_name = et_name.getText().toString();
        String con_phone = et_phone.getText().toString();
        String con_region = et_region.getText().toString();
        String con_address = et_address.getText().toString();

        String title = "";
        String content = "";
        // Checks run in the order name, phone, then region and address; the first failure sets
        // title and content, and an empty title afterwards means every check passed. The phone
        // must also pass CommonUtils.checkMobile.
        if (TextUtils.isEmpty(con_name)) {
            title = "收货人";
            content = "收货人信息有误！";
        } else if (TextUtils.isEmpty(con_phone) || !CommonUtils.checkMobile(con_phone)) {
            title = "联系电话";
            content = "联系电话信息有误！";
        } else if (TextUtils.isEmpty(con_region) || TextUtils.isEmpty(con_address)) {
            title = "收货地址";
            content = "收货地址信息有误！";
        }

        if (TextUtils.isEmpty(title)) {

            // 处理数据
            String[] con_region_array = con_region.trim().split(" ");
            String district = "";
            String city = "";
            try {
                // The first space-separated token becomes the city, and the rest, rejoined with
                // single spaces, becomes the district. For example, "A B C" gives city "A" and
                // district "B C", and a one-word region leaves the district empty.
                for (int ii = 0; ii < con_region_array.length; ii++) {
                    String item = con_region_array[ii];
                    if (ii == 0) {
                        city = con_region_array[ii];
                    } else {
                        district += con_region_array[ii];
                        if (ii != con_region_array.length - 1) {
                            district += " ";
                        }
                    }
                }
            } catch (Exception e) {

            }

            // 提交数据.
            UserAddressItem newUserAddress = new UserAddressItem();
            newUserAddress.name = con_name;
            newUserAddress.mobile = con_phone;
            newUserAddress.city = city;
            newUserAddress.district = district;
            newUserAddress.address = con_address;

            // The item carries only the form's five values, and the presenter sends them as they
            // are.
            mPresenter.updateUserAddress(newUserAddress);
        } else {
            showAlertError(title, content);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open picker overlay, and only leaves the screen when the overlay is
        // already hidden.
        if (address_pick_layout.getVisibility() == View.VISIBLE) {
            hideAddressPop();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit_layout);

        mPresenter = new AddressEditPresenter(this);

        // A missing extra gives null, which puts the form in add mode.
        UserAddressItem currentAddressItem = (UserAddressItem) getIntent().getSerializableExtra("currentAddress");
        updateAddressInfoInUI(currentAddressItem);

        initTitleView();
        initViews();
    }

}
