/*
 * Holds the detail of one news item as thirteen public strings: ids, text, media links and several
 * counters and flags. It satisfies IExpandable with constant answers, so adapters render it as one
 * level-0 row. NewsDetailResponseBean carries it under info.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class NewsDetailItem implements Serializable, IExpandable {
    public String id;
    public String pid;
    public String time;
    public String text;
    /**
     * Flags and counters are kept as raw strings; this class neither parses nor validates them.
     */
    public String approval;
    public String collection;
    public String collectionpp;
    public String cnum;
    public String anum;
    public String vnum;
    public String image;
    public String url;
    public String title;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public List getSubItems() {
        return null;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    /**
     * No-op; there is no field behind the expanded state.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }
}
