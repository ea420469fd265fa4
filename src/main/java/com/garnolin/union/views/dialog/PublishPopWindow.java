/*
 * Shows a popup of menu items that slide up one after another with an overshooting bounce. On
 * dismiss, it reports which item was picked. showMoreWindow inflates the content, starts the
 * entrance animation, shows the window and registers the dismiss listener. Clicks on the two tab
 * items store their id in selectedID and dismiss the window. The dismiss listener then passes
 * selectedID to the PublishPopListener. Each per-item animation waits on an Rx timer that delivers
 * on the main thread. The delay staggers the items, and KickBackAnimator shapes each slide so it
 * passes its target and settles back.
 */
package com.garnolin.union.views.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;

import java.util.concurrent.TimeUnit;

public class PublishPopWindow extends PopupWindow implements View.OnClickListener {

    public Activity mContext;
    public View rootView;
    /**
     * Slide distance in pixels for each item. Items start this far below their resting place when
     * opening, and move this far down when closing.
     */
    public int popWindowHeight = CommonUtils.dip2px(100f);
    public PublishPopListener mPublishPopListener;
    /**
     * Id of the item chosen during this showing, or -1 when none. showMoreWindow resets it and the
     * dismiss listener reports it.
     */
    public int selectedID = -1;
    public ViewGroup contentView;

    public PublishPopWindow(Activity context, PublishPopListener listener) {
        mContext = context;
        mPublishPopListener = listener;
    }

    /**
     * @Name closeAnimation
     * @Description popWi退出的过渡动画
     * @Param [contentView]
     * @Return void
     */
    private void closeAnimation(final ViewGroup contentView) {

        for (int index = 0; index < contentView.getChildCount(); index++) {
            final View view = contentView.getChildAt(index);

            // Items leave in reverse order, 30 ms apart: with three children, child 2 starts at 0
            // ms, child 1 at 30 ms and child 0 at 60 ms.
            Long delayTime = (contentView.getChildCount() - index - 1) * 30L;
            // The timer fires off the main thread. observeOn moves the callback onto the main
            // thread, where views may be changed.
            Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            view.setVisibility(View.VISIBLE);

                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY",
                                    0, popWindowHeight);
                            objectAnimator.setDuration(1000);

                            // 设置回弹效果的持续时间
                            KickBackAnimator kickBackAnimator = new KickBackAnimator();
                            kickBackAnimator.setDuration(500);
                            objectAnimator.setEvaluator(kickBackAnimator);
                            objectAnimator.start();

                            objectAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    view.setVisibility(View.INVISIBLE);
                                    dismiss();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                        }
                    });
        }
    }

    /**
     * Runs closeAnimation on the main thread through a zero-delay timer. It reads the contentView
     * field, so showMoreWindow must have run first.
     */
    private void goCreate() {
        Observable.timer(0L, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        closeAnimation(contentView);
                    }
                });
    }

    /**
     * @Name onClick
     * @Description popWi点击按钮的保存和返回
     * @Param
     * @Return void
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the two tab ids count as a choice. Clicks on any other child of contentView are
        // ignored and leave the window open.
        if (i == R.id.tab_forum || i == R.id.tab_watchstore) {
            selectedID = v.getId();
            dismiss();
        }
    }

    /**
     * @Name showMoreWindow
     * @Description 显示更多ToolBar
     * @Param [anchor]
     * @Return void
     */
    public void showMoreWindow(View anchor) {
        // Cleared on every showing, so a dismiss without a choice reports -1 rather than the
        // previous selection.
        selectedID = -1;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh view tree is inflated on each call, replacing any earlier content and its
        // listeners.
        rootView = inflater.inflate(R.layout.layout_tab_tool_optionsmore, null);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The direct children of contentView are the animated, clickable items. showAnimation
        // hides each one and makes this window its click listener.
        contentView = rootView.findViewById(R.id.contentView);
        // 开启动画
        showAnimation(contentView);

        // 以下设置都有默认属性，都可以修改

        setOutsideTouchable(true); // 触摸popwindow外部，popwindow会消失，这个要求你的popwindow要有背景图片才可以成功
        setTouchable(true); // 可触摸
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        // Placed at the bottom right of the anchor's window, inset 10 dp from the right edge and
        // 50 dp from the bottom.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, CommonUtils.dip2px(10f), CommonUtils.dip2px(50));
        // 隐藏时回调选中的选项
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Reports selectedID, which onClick sets just before dismissing. Touching outside
                // or pressing back gives -1.
                mPublishPopListener.onDismissedListener(selectedID);
            }

        });

    }

    /**
     * @Name showAnimation
     * @Description 操作弹出动画
     * @Param [contentView]
     * @Return void
     */
    private void showAnimation(final ViewGroup contentView) {

        for (int index = 0; index < contentView.getChildCount(); index++) {
            final View view = contentView.getChildAt(index);
            view.setOnClickListener(this);
            // Hidden until its timer fires, so the item does not appear at rest before sliding in.
            view.setVisibility(View.INVISIBLE);

            // Items enter in layout order, 50 ms apart: child 0 at 0 ms, child 1 at 50 ms, child 2
            // at 100 ms.
            Long delayTime = index * 50L;
            Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            view.setVisibility(View.VISIBLE);

                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY",
                                    popWindowHeight, 0);
                            // Each slide lasts 1000 ms. The evaluator shapes the motion so the
                            // item passes its resting place and settles back.
                            objectAnimator.setDuration(1000);

                            // 设置回弹效果的持续时间
                            KickBackAnimator kickBackAnimator = new KickBackAnimator();
                            kickBackAnimator.setDuration(500);
                            objectAnimator.setEvaluator(kickBackAnimator);
                            objectAnimator.start();
                        }
                    });
        }
    }

    // 自定义弹出格式的动画
    class KickBackAnimator implements TypeEvaluator<Float> {

        // 回弹的过冲系数
        public final float s = 1.70158f;
        /**
         * Starts at 0. setDuration must give it a nonzero value before evaluate runs, because
         * calculate divides by it.
         */
        public float mDuration = 0;

        /**
         * @Name calculate
         * @Description 动画的属性计算
         * @Param [fraction, startValue, endValue, mDuration]
         * @Return java.lang.Float
         */
        public Float calculate(float fraction, float startValue, float endValue, float mDuration) {
            // evaluate passes fraction times mDuration, so this division restores the 0 to 1
            // fraction. The value of mDuration therefore does not change the curve.
            fraction /= mDuration;
            fraction = fraction - 1;
            // Back ease-out on t = fraction - 1, where endValue here is the distance. Fraction 0
            // gives the start and 1 gives the end. Fraction 0.5 gives t = -0.5, so 0.25 × (2.70158
            // × -0.5 + 1.70158) + 1 = 1.0877, about 8.8% beyond the target.
            float result = endValue * (fraction * fraction * ((s + 1) * fraction + s) + 1) + startValue;
            return result;
        }

        /**
         * @Name setDuration
         * @Description 设置回弹效果的持续时间
         * @Param [duration]
         * @Return void
         */
        public void setDuration(float duration) {
            mDuration = duration;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            // Converts the end value to a distance before calculate, which adds startValue back.
            // Sliding from 300 to 0 at fraction 0.5 yields 300 + (-300 × 1.0877) ≈ -26.3, just
            // past zero.
            float result = calculate(fraction * mDuration, startValue, endValue - startValue, mDuration);
            return result;
        }

    }

}
