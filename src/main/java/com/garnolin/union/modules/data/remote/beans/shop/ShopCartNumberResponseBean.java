/*
 * Response shape for the cart item count; the nested info holds the count as a string, and
 * getCount turns it into an int.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import android.text.TextUtils;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 购物车商品的数量响应bean.
 */

public class ShopCartNumberResponseBean extends BaseResponseBean {

    public ShopCartNumberData data;

    public class ShopCartNumberData extends BaseDataBean {

        public ShopCartNumberInfo info;

        public class ShopCartNumberInfo {
            public String count;

            /**
             * Returns 0 for a null, empty or non-numeric count, so a missing value looks the same
             * as a real count of 0; "7" returns 7.
             */
            public int getCount() {

                int num = 0;
                try {

                    if(!TextUtils.isEmpty(this.count))
                        num = Integer.parseInt(this.count);
                }catch (Exception e) {
                }

                return num;
            }
        }
    }
}
