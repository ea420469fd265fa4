package com.garnolin.union.modules.data.remote.beans.watch;

import java.io.Serializable;

public class WatchBrandItem implements Serializable
{
    public String cname;     // 朗格
    public String count;     // 25
    public String ename;     // L
    public String id;        // 74
    public String logo;
    /**
     * The sample holds an HTML entity, &amp;, so show it only after unescaping.
     */
    public String name;      // Lange&amp; Sohne
    public String suoxie;    // pp299
    public boolean isSelected = false;
}
