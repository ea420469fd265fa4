/*
 * Serializable holder for the msg and code strings of a response's data section.
 */
package com.garnolin.union.modules.data.remote.beans;

import java.io.Serializable;

public class BaseDataBean implements Serializable{

    public String msg;
    public String code;
}
