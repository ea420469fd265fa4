/*
 * Serializable holder of three strings, each null until assigned; it is the element type of the
 * zhilist in the brand post list bean.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import java.io.Serializable;

public class ZhiItem implements Serializable {
    /**
     * id : 5
     * title : 功能反馈
     * flag : 0
     */
    public String id;
    public String title;
    public String flag;
}
