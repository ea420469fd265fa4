/*
 * Holds a news-style entry with text, counts, tags and an author record; TopicItem carries it
 * under newinfo. IExpandable is answered with constants, so the entry is a flat list row that
 * never expands.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class NewInfoBean implements Serializable, IExpandable {
    public String id;
    /**
     * Counts and time are strings, so any numeric use must parse them and handle non-numeric text.
     */
    public String time;

    public String image;
    public String text;
    public String cnum;
    public String vnum;

    public String typetitle;
    public String title;
    public List<String> tag;

    /**
     * UserInfo is a non-static inner class of TopicContent, so creating one needs an enclosing
     * TopicContent instance.
     */
    public TopicContent.UserInfo uinfo;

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
     * Does nothing, so isExpanded remains false.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }
}
