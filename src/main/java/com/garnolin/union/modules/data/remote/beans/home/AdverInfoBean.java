/*
 * Holds one advertisement record of four strings and gives the adapter library's IExpandable
 * contract fixed answers, so the record behaves as a flat list entry with no children.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class AdverInfoBean implements Serializable, IExpandable {
    public String id;
    public String subtype;
    public String image;
    public String content;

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
     * Stores nothing, so isExpanded keeps returning false whatever value is passed here.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }
}
