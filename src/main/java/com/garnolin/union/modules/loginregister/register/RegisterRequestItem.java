/*
 * Serializable carrier for registration data passed between screens in an intent. Every field
 * defaults to an empty string, so none is null unless null is assigned.
 */
package com.garnolin.union.modules.loginregister.register;

import java.io.Serializable;

public class RegisterRequestItem implements Serializable {
    public String account = "";
    public String password = "";
    public String code = "";
    public String type = "";
    public String name = "";
    public String sex = "";
    public String post = "";
    public String city = "";
    public String interest = "";
    public String opendtype="";
    public String opendkey="";
}
