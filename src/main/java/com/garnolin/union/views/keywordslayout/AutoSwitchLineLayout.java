/*
 * Arranges children left to right in rows and starts a new row when the next child would pass the
 * layout's width. onMeasure counts rows with the same wrap test that onLayout later uses to place
 * children, so the two tests must stay in step. Both add VIEW_MARGIN after every child and below
 * every row. Both size a row from a single child's height, so rows line up evenly only when the
 * children share one height.
 */
package com.garnolin.union.views.keywordslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garnolin.union.utils.CommonUtils;

public class AutoSwitchLineLayout extends ViewGroup {
	public String TAG = "AutoSwitchLineLayout";
	public Context myContext = null;

	/**
	 * Gap after each child and under each row, taken from CommonUtils.dip2px(10) and used as
	 * layout pixels.
	 */
	public int VIEW_MARGIN = CommonUtils.dip2px(10);

	public AutoSwitchLineLayout(Context context) {
		super(context);
		myContext = context;
	}

	public AutoSwitchLineLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context;
	}

	public AutoSwitchLineLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		myContext = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d(TAG, "changed = " + changed + " left = " + l + " top = " + t + " right = " + r + " botom = " + b);
		int childSum = getChildCount();
		int paddingLeft = 0;
		int stage = 0;

		for (int i = 0; i < childSum; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			paddingLeft += w + VIEW_MARGIN;
			// The bottom edge plus t: stage rows of (h + margin) plus one more. layout() subtracts
			// t again, so positions end up relative to this view.
			int paddingTop = stage * (h + VIEW_MARGIN) + h + VIEW_MARGIN + t;
			// Wraps when the right edge plus its trailing margin passes the width, and a lone
			// child never wraps. For example, with width 300, margin 10 and widths 100, 100, 100,
			// the running totals are 110, 220 and 330, so the third child starts row 1 at left 0.
			if (paddingLeft > r - l && childSum > 1) {
				paddingLeft = w + VIEW_MARGIN;
				stage++;
				paddingTop = stage * (h + VIEW_MARGIN) + (h + VIEW_MARGIN) + t;
			}
			child.layout(paddingLeft - w - VIEW_MARGIN, paddingTop - h - t, paddingLeft - VIEW_MARGIN, paddingTop - t);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(TAG, "widthMeasureSpec, mode= " + MeasureSpec.getMode(widthMeasureSpec) + ",heightMeasureSpec,mode= " + MeasureSpec.getMode(heightMeasureSpec));
		Log.d(TAG, "widthMeasureSpec, size= " + MeasureSpec.getSize(widthMeasureSpec) + ",heightMeasureSpec,size= " + MeasureSpec.getSize(heightMeasureSpec));
		int wholeWidth = MeasureSpec.getSize(widthMeasureSpec);

		int stageWidth = 0;
		// Rows are counted from one, so with no children the height is one margin plus padding.
		int stage = 1;
		int stageHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = this.getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			stageWidth += child.getMeasuredWidth() + VIEW_MARGIN;
			stageHeight = child.getMeasuredHeight();

			Log.d(TAG, "i:" + i + ",wholeWidth:" + wholeWidth + ",stageWidth:" + stageWidth + ",stageHeight:" + stageHeight + ",stage:" + stage);
			if (stageWidth > wholeWidth && getChildCount() > 1) {
				stageWidth = child.getMeasuredWidth() + VIEW_MARGIN;
				stage++;
			}
		}

		Log.d(TAG, "stages:" + stage);
		int lineNum = stage;
		// Every row is sized from the last measured child's height.
		int wholeHeight = (stageHeight + VIEW_MARGIN) * lineNum + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(wholeWidth, widthMeasureSpec), resolveSize(wholeHeight, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
}
