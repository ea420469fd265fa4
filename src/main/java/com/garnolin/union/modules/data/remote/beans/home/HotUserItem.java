/*
 * Holds one hot-user entry for lists in HotUsersListResponseBean and for TopicItem.userlist. It
 * implements IExpandable with fixed answers, making it a flat level-0 row.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class HotUserItem implements Serializable, IExpandable {
    public String id;
    /**
     * Primitive int that defaults to 0; the other fields are Strings that default to null.
     */
    public int hot;
    public String image;
    public String name;
    public String level;
    public String uid;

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
     * No-op, so expansion state is never stored.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }
}
