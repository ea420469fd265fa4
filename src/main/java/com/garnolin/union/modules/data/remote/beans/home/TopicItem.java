/*
 * One mixed feed row that can carry a topic, an ad, a hot-user list or a news entry, with a type
 * string beside them. IExpandable is given constant answers, so the row is flat and never expands.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.chad.library.adapter.base.entity.IExpandable;

import java.io.Serializable;
import java.util.List;

public class TopicItem implements Serializable, IExpandable {
    public TopicContent content;
    public HomeRecommentItem ad;
    public List<HotUserItem> userlist;
    public NewInfoBean newinfo;
    /**
     * Kept as a string; this class does not check it against which of the other four fields is
     * non-null.
     */
    public String type;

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
     * No-op; the expanded state is fixed at false.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }
}
