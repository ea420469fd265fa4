// Stands for BaseRecyclerViewAdapterHelper's entity.IExpandable (a row that may own sub-rows).
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
