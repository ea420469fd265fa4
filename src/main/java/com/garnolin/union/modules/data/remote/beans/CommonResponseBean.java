/*
 * Response bean whose data section has only BaseDataBean's msg and code fields.
 */
package com.garnolin.union.modules.data.remote.beans;

public class CommonResponseBean extends BaseResponseBean {

    public BaseDataBean data;
}
