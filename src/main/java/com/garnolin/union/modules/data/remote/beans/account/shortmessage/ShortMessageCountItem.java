/*
 * Serializable holder of two int counts; each defaults to 0 when it is not set.
 */
package com.garnolin.union.modules.data.remote.beans.account.shortmessage;

import java.io.Serializable;

/**
 * 未读私信数量
 */
public class ShortMessageCountItem implements Serializable {
    /**
     * count : 总数量
     * ucount : 私信未读数量
     */

    public int count;
    public int ucount;
}
