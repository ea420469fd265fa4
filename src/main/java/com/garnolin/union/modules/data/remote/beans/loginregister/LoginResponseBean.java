/*
 * Response shape for login: data nests a LoginData, which holds a LoginInfo whose public string
 * fields carry the account profile and session values. Both nested classes are inner rather than
 * static, so a LoginInfo exists only inside a LoginData, and a LoginData only inside a
 * LoginResponseBean. LoginInfo declares Serializable itself.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.io.Serializable;

/** 登录响应bean.
 */

public class LoginResponseBean extends BaseResponseBean {

    public LoginData data;

    public class LoginData extends BaseDataBean {
        public LoginInfo info;

        /**
         * Serializing an inner class also writes its hidden reference to the enclosing LoginData,
         * so that object must be serializable too.
         */
        public class LoginInfo implements Serializable {

            /**
             * Every value here is kept as a String, including counts such as follower and level,
             * so callers must parse them before doing any arithmetic.
             */
            public String account;
            public String uid;
            public String nick;
            public String face;
            public String tag;
            public String post;
            public String follower;
            public String following;
            public String level;
            public String credit;
            public String city;
            public String mflag;
            public String flag;
            public String source;
            public String time;
            public String edu;
            public String school;
            public String interest;
            public String affection;
            public String birthday;
            public String constellation;
            public String sex;
            public String email;
            public String sign;
            public String id;
            public String ltime;
            public String devicetoken;
            public String view;
            public String salt;
            public String token;


        }
    }
}
