/*
 * Holds the register screen it was built for and defines no behaviour beyond that.
 */
package com.garnolin.union.modules.loginregister.register;

public class RegisterPresenter {

    public static final String TAG = "RegisterPresenter";

    public RegisterActivity mView;

    public RegisterPresenter(RegisterActivity view){
        mView = view;
    }

}
