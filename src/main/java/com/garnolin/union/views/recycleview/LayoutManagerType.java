/*
 * Integer codes that select either a linear or a grid layout manager.
 */
package com.garnolin.union.views.recycleview;

public class LayoutManagerType {

    /**
     * 线性布局管理器
     */
    public static final int LINEAR_LAYOUT_MANAGER = 1;

    /**
     * 网格布局管理器
     */
    public static final int GRID_LAYOUT_MANAGER = 2;

}
