/*
 * Serializable option row pairing a title and hour string with an int money amount and a checked
 * flag.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import java.io.Serializable;

public class ZtimeMoneyItem implements Serializable {
    public String title;
    public String hour;
    public int money;
    public boolean isChecked;
}
