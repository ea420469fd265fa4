/*
 * A LinearLayout holding a title bar and a bottom content layout, which turns vertical drags into
 * a 0–100 percent. That percent fades the title bar and pulls the content up with a negative top
 * margin. onInterceptTouchEvent and onTouchEvent both ask needInterceptByParent whether this
 * layout should handle an event itself or forward it; the answer depends on the percent, the drag
 * direction and the list's scroll offset. Forwarded events go to a child found through bounds
 * cached in onLayout, with the saved down event replayed first. On release the percent animates to
 * 0 or 100, and isAnimFlag holds off handling while that runs.
 */
package com.garnolin.union.views.contentlayout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.garnolin.union.R;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;

import java.util.HashMap;

/**
 *
 * Description: layout whose left title bar expands or collapses as the bottom content layout is scrolled
 *
 */

public class ContentLayout extends LinearLayout {

    public static final String TAG = "ContentLayout";

    public int downInterceptX;

    /**
     * Updated at the end of every needInterceptByParent call, so during a move it holds the
     * previous event's y.
     */
    public int downInterceptY;

    public int downY;

    /**
     * 0 means not yet read; setLeftTitleBarAlpha fills it from the measured height.
     */
    public int leftTitleBarHeight = 0;

    public int lastY;

    public View left_title_bar;

    public LinearLayout bottom_content_layout;

    public boolean isAnimFlag;

    /**
     * Child bounds in this layout's coordinates, refreshed on every layout and used by viewInXY
     * for hit testing.
     */
    public HashMap<View, RectF> mChildViewRects = new HashMap<>();
    /**
     * 100 is fully expanded and 0 fully collapsed.
     */
    public int currentPercent = 100;

    public boolean interceptTouchEvent = true;
    public int actionDownY;
    /**
     * Copy of the latest ACTION_DOWN, owned by this view and recycled before it is replaced.
     */
    public MotionEvent downEvent;
    /**
     * Whether the child receiving forwarded events has been sent a down in the current gesture.
     */
    public boolean isChildHandlerDown = false;

    public ContentLayout (Context context) {
        super(context);
        initView();
    }

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    private void initChildViewRect() {

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            RectF rectF = mChildViewRects.get(childView);
            if (rectF == null) {
                rectF = new RectF();
            }
            rectF.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
            mChildViewRects.put(childView, rectF);
        }
    }

    private void initView () {
        setClickable(true);
        // Children may not exist yet when this runs from a constructor, so both lookups can return
        // null; the methods below retry when they find null.
        left_title_bar = findViewById(R.id.left_title_bar);
        bottom_content_layout = (LinearLayout)findViewById(R.id.bottom_content_layout);
    }

    /*
    分发事件给子view
     */
    private boolean dispatchTouchEventToChild ( MotionEvent event) {

        // 根据坐标找到对应的子view
        View view = viewInXY(event.getX(), event.getY());
        // 左侧title小于100%的时候，直接分发给bottom_content_layout
        if (getLeftTitleBarPercent() < 100) {
            // Unless fully expanded, every forwarded event goes to the content layout, wherever it
            // lands.
            view = bottom_content_layout;
        }
        if (view == null) {
            view = bottom_content_layout;
        }
        // 以下 touch 处理 children
        float offsetX = getScrollX() - view.getLeft();
        float offsetY = getScrollY() - view.getTop();
        // Moves the event into child coordinates: with scrollY 0 and child top 120, y 150 becomes
        // 30. It is shifted back afterwards because the caller keeps using the same event object.
        event.offsetLocation(offsetX, offsetY);
        boolean isHandler = view.dispatchTouchEvent(event);
        event.offsetLocation(-offsetX, -offsetY);
        return isHandler;
    }


    /*
    判断该坐标点所在的子view
     */
    private View viewInXY(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            RectF rectFChild = mChildViewRects.get(childView);

            if (rectFChild == null) {
                continue;
            }
            // The first child in index order whose rect holds the point wins.
            if (rectFChild.contains(x, y)) {
                return childView;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 左侧title做alpha动画
     * @param isExpand false收缩隐藏
     */
    public void doLeftTitleBarAnim(boolean isExpand) {
        // Animates from the current percent to 0, or to 100 when expanding, over 100 ms; each step
        // goes through setLeftTitleBarAlpha.
        ValueAnimator anim = ValueAnimator.ofInt(getLeftTitleBarPercent(), 0);
        if (isExpand) {
            anim = ValueAnimator.ofInt(getLeftTitleBarPercent(), 100);
        }
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimFlag = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimFlag = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimFlag = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isAnimFlag = true;
            }

            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
                isAnimFlag = true;
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                isAnimFlag = false;
            }

        });
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                setLeftTitleBarAlpha(currentValue);
                postInvalidate();
            }
        });
        anim.setDuration(100).start();
    }

    /**
     * 左侧title的百分比
     */
    public int getLeftTitleBarPercent() {
        return currentPercent;
    }

    /*
        check bottom_content_layout list scroll offset is more than 0 or not
         */
    public boolean isBottomnContentLayoutScrollyIsMinus() {

        if (bottom_content_layout == null) {
            initView();
        }

        if (bottom_content_layout == null) {
            return false;
        }

        // Walks from view_pager to its child at the current item index and then to the
        // RecyclerView with android.R.id.list. If any step is missing the method returns false,
        // the same answer as a list at its top.
        CustomViewPager viewPager = (CustomViewPager) bottom_content_layout.findViewById(R.id.view_pager);
        if (viewPager == null) {
            return false;
        }

        View view = viewPager.getChildAt(viewPager.getCurrentItem());
        if (view == null) {
            return false;
        }

        RecyclerView recyclerView = (RecyclerView)view.findViewById(android.R.id.list);
        if (recyclerView == null) {
            return false;
        }
        int offset = recyclerView.computeVerticalScrollOffset();
        LogUtils.d(TAG, "isBottomnContentLayoutScrollyIsMinus, offset=" + offset);
        return offset > 0;
    }

    /**
     * 判断父级layout是否拦截
     * @param ev 事件
     * @param interceptFlag  原生的判断结果
     * @return 是否拦截
     */
    public boolean needInterceptByParent (MotionEvent ev, boolean interceptFlag) {
        boolean intercept = interceptFlag;
        int y = (int) ev.getY();
        int x = (int) ev.getX();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Down is always intercepted, and both reference y values restart at the touch
                // point.
                downInterceptY = y;
                downInterceptX = x;
                actionDownY = y;
                intercept = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                /**
                 *  左侧title完全展开时，只有向上移动并且位于按下位置之上才拦截
                 *  左侧title完全收缩时，只有向下移动并且列表没有滑动偏移才拦截
                 *  未完全展开或收缩时一律拦截
                 */
                if ((this.getLeftTitleBarPercent() != 100
                        || (y < downInterceptY && y < actionDownY))
                        && (this.getLeftTitleBarPercent() != 0
                        || y > downInterceptY)
                        && (this.getLeftTitleBarPercent() != 0
                        || y <= downInterceptY
                        || !isBottomnContentLayoutScrollyIsMinus())) {
                    intercept = true;
                } else {
                    intercept = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                /**
                 * 未完全展开或收缩时拦截
                 */
                if (getLeftTitleBarPercent() < 100 && getLeftTitleBarPercent() > 0) {
                    intercept = true;
                }
                break;
            }
        }
        // Runs for every action, so the next move is compared with this event.
        downInterceptY = y;
        return intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        int x = (int) ev.getX();
        // The super result is only kept for up at 0 or 100 and for other actions; down and move
        // overwrite it.
        final boolean superIsIntercept = super.onInterceptTouchEvent(ev);
        if (left_title_bar == null) {
            initView();
        }

        boolean isIntercept = needInterceptByParent(ev , superIsIntercept);

        LogUtils.d(TAG, "onInterceptTouchEvent, intercept="+isIntercept + ",action= " + ev.getAction() + ",y=" + y + ",x=" + x);

        return isIntercept;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initChildViewRect();
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (downEvent != null) {
                downEvent.recycle();
            }
            downEvent = MotionEvent.obtain(ev);
        }

        // During the collapse or expand animation, events get plain LinearLayout handling, with no
        // percent change and no forwarding.
        if (isAnimFlag) {
            LogUtils.d(TAG, "onTouchEvent, isAnim, return ");
            return super.onTouchEvent(ev);
        }

        int y = (int) ev.getY();
        int x = (int) ev.getX();

        // Passing false means that up at 0 or 100, and any action not handled there, are forwarded
        // to children.
        boolean isIntercept = needInterceptByParent(ev, false);
        if (!isIntercept) {
            // 如果Touch事件不拦截则分发给子view


            if (bottom_content_layout == null) {
                initView();
            }
            if (bottom_content_layout != null) {
                boolean isHandler = false;
                int action = ev.getAction();

                //如果子view还没有收到down事件
                if (!isChildHandlerDown) {
                    //已经down了
                    isChildHandlerDown = true;

                    //首先触发down
                    ev.setAction(MotionEvent.ACTION_DOWN);
                    // The first forwarded event of a gesture sends the child the saved down, then
                    // the current event with its action forced to down, so the child sees a
                    // complete gesture start.
                    if (downEvent != null) {
                        dispatchTouchEventToChild(this.downEvent);
                    } else {
                        dispatchTouchEventToChild(ev);
                    }

                    //触发当前的动作
                    dispatchTouchEventToChild(ev);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }


                //还原
                ev.setAction(action);
                // Up ends the forwarded gesture, so the next gesture replays a down again.
                if (action == MotionEvent.ACTION_UP) {
                    isChildHandlerDown = false;
                }

                //触发后续事件
                isHandler = dispatchTouchEventToChild(ev);
                LogUtils.d(TAG, "dispatchTouchEventToChild, action=" + ev.getAction()
                        + ",y=" + y + ",x=" + x + ",isHandler=" + isHandler);
                // Tracked while forwarding too, so a later intercepted move measures from this
                // event.
                lastY = y;
                return isHandler;
            }
        }

        //如果拦截，由layout自己处理，执行标题位置的滑动


        String action = "";
        // This action string is used only in the log line.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                action = action.equals("") ? "down" : action;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                action = action.equals("") ? "move" : action;
                break;
            }
            case MotionEvent.ACTION_UP: {
                action = action.equals("") ? "up" : action;
                break;
            }
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                isChildHandlerDown = false;
                downY = y;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int offsetY = y - lastY;
                // Percent moves by half the finger travel, with integer truncation: 40 px down
                // adds 20, and both 3 and -3 px give a change of ±1.
                setLeftTitleBarAlpha((int) (getLeftTitleBarPercent() + offsetY / 2));
                break;
            }
            case MotionEvent.ACTION_UP: {
                int leftBarPercent = this.getLeftTitleBarPercent();
                boolean flag = false;
                // Above 50 expands: 51 expands, while 50 collapses.
                if (leftBarPercent > 50) {
                    flag = true;
                }
                doLeftTitleBarAnim(flag);
                isChildHandlerDown = false;
            }
        }

        lastY = y;
        boolean result = super.onTouchEvent(ev);
        LogUtils.d(TAG, "onTouchEvent, action= " + action + ",y=" + y + ",x=" + x + ",result=" + result);
        return result;
    }


    /**
     * 设置左则title bar透明度
     * @param percent [0-100]: 对应alpha变化为[0,1]
     */
    public void setLeftTitleBarAlpha(int percent) {
        // Clamps the value, so 130 becomes 100 and -5 becomes 0. currentPercent is stored before
        // the view lookups, so it changes even when the views are missing.
        if (percent <= 0) {
            percent = 0;
        } else if (percent >= 100) {
            percent = 100;
        }

        currentPercent = percent;

        if (left_title_bar == null) {
            left_title_bar = findViewById(R.id.left_title_bar);
            if (left_title_bar == null) {
                return;
            }
        }

        if (leftTitleBarHeight == 0) {
            // Read whenever the stored value is 0, so a bar not yet measured is retried on a later
            // call.
            leftTitleBarHeight = left_title_bar.getMeasuredHeight();
        }

        if (bottom_content_layout == null) {
            bottom_content_layout = (LinearLayout) findViewById(R.id.bottom_content_layout);
            if (bottom_content_layout == null) {
                return;
            }
        }

        // 当百分比大于50%以后，title bar才开始逐渐显示
        float alpha = 0.0f;
        if (percent >= 50) {
            // Fade covers only the upper half of the range: 50 gives alpha 0, 75 gives 0.5, 100
            // gives 1, and anything below 50 stays 0.
            alpha = (percent * 1.0f / 50) - 1.0f;
        }

        left_title_bar.setAlpha(alpha);
        LayoutParams lp = (LayoutParams) bottom_content_layout.getLayoutParams();
        // With a bar height of 120, percent 100 gives margin 0, 50 gives -60 and 0 gives -120, so
        // the content slides up over the bar's space.
        lp.topMargin =  (int) (leftTitleBarHeight * 1.0 / 100 * percent - leftTitleBarHeight);
        bottom_content_layout.setLayoutParams(lp);
    }

}
