/*
 * Holds a narrower recommendation entry than HomeRecommentItem: the same first six fields, without
 * text, cnum, view or date. It answers IExpandable with constants, so adapters see a flat,
 * never-expanded row.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class HomeRecommentNewItem implements Serializable, IExpandable {
    public String id;
    /**
     * Primitive int, so an absent value reads as 0, not null.
     */
    public int type;
    public String typetitle;
    public String title;
    public String href;
    public String image;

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
     * Ignores the flag; isExpanded therefore always returns false.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }
}
