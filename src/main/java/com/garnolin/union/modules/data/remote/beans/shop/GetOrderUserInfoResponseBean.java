/*
 * Response shape for the shop order user profile; info keeps level, avatar, coin balance, required
 * points and nickname as strings. Two getters turn the numeric strings into ints and return 0 when
 * the text is empty or not a valid int.
 */
package com.garnolin.union.modules.data.remote.beans.shop;

import android.text.TextUtils;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

/** 获取商城订单用户个人信息.
 */
public class GetOrderUserInfoResponseBean extends BaseResponseBean {

    public GetOrderUserInfoData data;

    public class GetOrderUserInfoData extends BaseDataBean {
        public OrderUserInfo info;

        public class OrderUserInfo {
            public String level;  // 用户的等级
            public String face;   // 用户的头像地址
            public String money;  // 可用的颜易币
            public String gnum;   // 需要的积分
            public String nick;   //昵称

            /** 获取颜易币数量.
             */
            public int getMoney() {

                // Starts at 0, so null, empty or unparsable money all yield 0. For example, "120"
                // gives 120, but "12.5" throws inside parseInt and the catch leaves 0.
                int num = 0;
                try {

                    if(!TextUtils.isEmpty(money))
                        num = Integer.parseInt(money);
                }catch (Exception e) {
                }

                return num;
            }

            /**
             * 商品需要积分
             */
            public int getGNumber() {

                // Uses the same fallback as getMoney; a gnum beyond the int range, such as
                // "3000000000", also ends as 0.
                int num = 0;
                try {

                    if(!TextUtils.isEmpty(gnum))
                        num = Integer.parseInt(gnum);
                }catch (Exception e) {
                }

                return num;
            }
        }
    }
}
