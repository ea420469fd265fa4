/*
 * Generic response wrapper: status and message plus a data section whose type is any
 * NewBaseDataBean subtype.
 */
package com.garnolin.union.modules.data.remote.beans;

import java.io.Serializable;

public class NewBaseResponseBean<T extends NewBaseDataBean> implements Serializable {
    public String status;
    public String message;
    public T data;
}
