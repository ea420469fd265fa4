/*
 * Response shape for the user's delivery address; despite the class name, data.info holds one
 * UserAddressItem, not a list.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/**
 *  用户收货地址的响应bean.
 */
public class UserAddressListResponseBean extends BaseResponseBean {

	public UserAddressListData data;

	public class UserAddressListData extends BaseDataBean {

        public UserAddressItem info;

	}
}
