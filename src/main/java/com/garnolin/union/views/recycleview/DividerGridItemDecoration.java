/*
 * Makes room for and paints divider lines between the items of a RecyclerView. getItemOffsets
 * reserves spaceLength pixels below every item and to the right of each item that does not end its
 * row, and onDraw paints those same gaps with mPaint. Both ask isLastColumn, which reads the span
 * position from the layout params of a GridLayoutManager or StaggeredGridLayoutManager. With any
 * other layout manager every item counts as last in its row, so only the lines below items appear.
 */
package com.garnolin.union.views.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.garnolin.union.utils.CommonUtils;

/**
 * Lines of a given thickness between the items of a grid (or list): to the right of every item
 * but the last in its row, and below every item. The default thickness is 1dp.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Fill colour for every divider line.
     */
    private final Paint mPaint = new Paint();
    /**
     * Line thickness in pixels, used both for the reserved gaps and for drawing.
     */
    private int spaceLength;

    /**
     * Starts with a light grey fill and a 1dp thickness.
     */
    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        mPaint.setStyle(Paint.Style.FILL);
        setSpaceLength(1);
    }

    /**
     * Thickness in dp.
     */
    public void setSpaceLength(int dp) {
        this.spaceLength = CommonUtils.dip2px(dp);
    }

    /**
     * Thickness in pixels.
     */
    public void setSpaceLengthPX(int px) {
        this.spaceLength = px;
    }

    /**
     * Managers without spans count as a single column.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(RecyclerView parent, View view) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = getSpanCount(parent);
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Example: span count 3 and an item at span index 1 with span size 2 gives 1+2 = 3 ≥
            // 3, so it ends its row.
            return lp.getSpanIndex() + lp.getSpanSize() >= spanCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // A full-span staggered item fills its row, so it is treated as last as well.
            return lp.isFullSpan() || lp.getSpanIndex() == spanCount - 1;
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No right gap for the last item of a row, so rows do not get trailing space; the bottom
        // gap is always there.
        outRect.set(0, 0, isLastColumn(parent, view) ? 0 : spaceLength, spaceLength);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // Adding spaceLength carries the horizontal line under the vertical gap to the right,
            // so the crossing of the two lines is filled.
            int right = child.getRight() + params.rightMargin + spaceLength;
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + spaceLength, mPaint);
            if (!isLastColumn(parent, child)) {
                // The vertical line starts at the item's right margin and covers the item's height
                // with its top and bottom margins.
                int vLeft = child.getRight() + params.rightMargin;
                c.drawRect(vLeft, child.getTop() - params.topMargin, vLeft + spaceLength, child.getBottom() + params.bottomMargin, mPaint);
            }
        }
    }
}
