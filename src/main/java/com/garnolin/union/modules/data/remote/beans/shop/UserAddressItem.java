/*
 * A delivery address, with helpers that check completeness and build display strings, turning null
 * parts into empty strings.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import android.text.TextUtils;

import java.io.Serializable;

/** 用户收货地址的item.
 */

public class UserAddressItem implements Serializable {

    public String uid;      // 用户id
    public String name;     // 姓名
    public String mobile;   // 电话号码
    public String city; // 省份
    public String district; // 市辖县市区
    public String address;  // 详细地址
    public String time;
    public String id;       // 收货地址id

    public boolean isEmptyAddress() {

        // Only name, mobile and address are required; city and district may be empty and the
        // address still counts as complete.
        if(TextUtils.isEmpty(this.name) || TextUtils.isEmpty(this.mobile) || TextUtils.isEmpty(this.address))
            return true;

        return false;
    }

    // 获取地址信息
    public String getTotalAddress() {
        // Always joins three parts with single spaces, so missing parts leave double spaces. City
        // "X", district null and address "Y" give "X  Y", and all empty gives two spaces.
        return (TextUtils.isEmpty(this.city) ? "" : this.city) + " " + (TextUtils.isEmpty(this.district) ? "" : this.district) + " " + (TextUtils.isEmpty(this.address) ? "" : this.address);
    }

    public String getCity() {
        return TextUtils.isEmpty(this.city) ? "" : this.city;
    }

    public String getDistrict() {
        return TextUtils.isEmpty(this.district) ? "" : this.district;
    }

}
