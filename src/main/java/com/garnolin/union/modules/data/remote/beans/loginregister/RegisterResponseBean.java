/*
 * Response shape for registration: data holds a RegisterData whose info carries the new account,
 * uid, name and token as strings.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.io.Serializable;

/** 注册的响应bean.
 */
public class RegisterResponseBean extends BaseResponseBean {

    public RegisterData data;

    public class RegisterData extends BaseDataBean {

        public RegisterInfo info;

        /**
         * Serializable inner class; serializing it also writes its enclosing RegisterData.
         */
        public class RegisterInfo implements Serializable {
            public String account;
            public String uid;
            public String name;
            public String token;
        }
    }
}
