/*
 * Serializable entry with id, sign, title and flag strings; it is the element type of
 * HonorListResponseBean's list.
 */
package com.garnolin.union.modules.data.remote.beans.account.honor;

import java.io.Serializable;

public class HonorItem implements Serializable {

    public String id;
    public String sign;
    public String title;
    public String flag;
}
