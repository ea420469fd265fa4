/*
 * Serializable series entry whose sample ids and counts are numeric but kept as strings;
 * isSelected starts false.
 */
package com.garnolin.union.modules.data.remote.beans.watch;

import java.io.Serializable;

public class WatchBrandXiLieItem implements Serializable
{
    public String count;    // 64
    public String id;       // 2043
    public String image;    // 100
    public String pid;      // 71
    public String title;    // 浪琴-圣丝系列
    public boolean isSelected = false;
}
