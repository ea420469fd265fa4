/*
 * Wraps a source string and converts it to an int count.
 */
package com.garnolin.union.modules.data.remote.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class GettingWanDouItem implements Serializable{

    public String source;

    /**
     * 获取 就用户的积分总数
     */
    public int getSourceCount(){
        // Both null and "" count as 0.
        if (TextUtils.isEmpty(source)) {
            return 0;
        }

        // Text that is not numeric or is beyond int range, such as "12a", also returns 0 instead
        // of throwing.
        try {
            return Integer.parseInt(source);
        } catch (Exception e) {
            return 0;
        }
    }
}
