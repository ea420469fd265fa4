/*
 * Serializable holder of a uid and a name, both strings.
 */
package com.garnolin.union.modules.data.remote.beans.forum;

import java.io.Serializable;

public class BanZhuItem implements Serializable {
    public String uid;
    public String name;
}
