/*
 * Holds one home recommendation entry as serializable public fields and answers IExpandable with
 * constants, so list adapters treat it as a single level-0 row. TopicItem also embeds it under its
 * ad field.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class HomeRecommentItem implements Serializable, IExpandable{
    public String id;
    /**
     * The only int field in this class; it defaults to 0 when unset, while every other field is a
     * String that defaults to null.
     */
    public int type;
    public String typetitle;
    public String title;
    public String href;
    public String image;
    public String text;
    public String cnum;
    public String view;
    public String date;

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
     * No-op, so the expanded state cannot be changed and isExpanded stays false.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }
}
