/*
 * Response bean for account details. The data section carries one AccountInfo object. Every field
 * in it is kept as the received string, including numeric-looking ones such as credit, level and
 * uid, so callers must parse them before doing arithmetic.
 */
package com.garnolin.union.modules.data.remote.beans.account;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.io.Serializable;

public class MyAccountInfoResponseBean extends BaseResponseBean {

    public MyAccountInfoData data;

    public class MyAccountInfoData extends BaseDataBean {
        public AccountInfo info;

        public class AccountInfo implements Serializable {
            public String credit;
            public String birthday;
            public String email;
            public String face;
            public String follower;
            public String edu;
            public String vnum;
            public String flag;
            public String sign;
            public String sex;
            public String tnum;
            public String level;
            public String city;
            public String thumb;
            public String following;
            public String nick;
            public String school;
            public String uid;
            public String interest;
            public String post;
            public String lflag;
            public String topicnum;
            public String newsnum;
            public String friends;

            /**
             * Returns 男 only when sex is exactly "1". Any other value, such as "0" or "", gives 女.
             * sex must be non-null, because equals is called on it.
             */
            public String getSexString() {
                return sex.equals("1") ? "男" : "女";
            }
        }
    }
}
