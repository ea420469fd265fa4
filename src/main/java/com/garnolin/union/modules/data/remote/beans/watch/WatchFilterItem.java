/*
 * Serializable filter option whose values, count included, are strings; the sample shows count as
 * 0, and isChecked starts false.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import java.io.Serializable;

public class WatchFilterItem implements Serializable
{
    /**
     * title : 款式
     * type : 2
     * key : kuanshi
     * count : 0
     **/

    public String title;
    public String type;
    public String key;
    public String count;
    public boolean isChecked = false;
}
