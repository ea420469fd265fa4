/*
 * Extends BaseQuickAdapter with a load-more footer driven by one state value, and leaves item
 * binding to subclasses through convert. Callers move the adapter between the four STATE_
 * constants with setState. setState stores the value, then updates the footer's Lottie progress
 * view and text to match, or hides the footer when the list is short. canClickLoadMore reads the
 * same state to decide whether a footer tap may start another load.
 */
package com.garnolin.union.views.refreshlayout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.utils.LogUtils;

import java.util.List;

public abstract class CustomHeadAndFooterAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public static final String MYTAG = "CustomHeadAndFooterAdapter";

    public CustomHeadAndFooterAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CustomHeadAndFooterAdapter(List<T> data) {
        super(data);
    }

    public CustomHeadAndFooterAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public abstract void convert(K helper, T item);

    public static final int STATE_MORE = 0;     //数据更新更多
    public static final int STATE_LOAIND = 1;   //数据加载中
    public static final int STATE_END = 2;      //数据更新结束
    public static final int STATE_ERROR = 3;    //数据更新失败


    /**
     * Starts as STATE_MORE. Writing this field directly changes what canClickLoadMore returns but
     * leaves the footer views unchanged.
     */
    public int state = STATE_MORE;
    /**
     * True only in STATE_MORE or STATE_ERROR, so taps are refused while loading and after
     * STATE_END.
     */
    public boolean canClickLoadMore() {
        if (state == STATE_MORE || state == STATE_ERROR) {
            return true;
        } else {
            return false;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        LogUtils.d(MYTAG, "setState, state=" + state);
        // The new value is stored before the footer checks, so it is kept even when the footer is
        // missing or hidden. Passing the current state returns at once without touching any view.
        if (this.state != state) {
            this.state = state;

            LinearLayout linearLayout = getFooterLayout();
            if (linearLayout == null || linearLayout.getChildCount() <= 0) {
                //无layout，无法操作
                return;
            }

            //一页不足20个数据，直接隐藏layout，不做状态更新
            if (getData() == null || getData().size() < 20) {
                linearLayout.setVisibility(View.GONE);
                return;
            }

            // Both views must exist in the footer layout, because the branches below use them
            // without a null check.
            LottieAnimationView pb = linearLayout.findViewById(R.id.loadmore_default_footer_progressbar);
            TextView tv = linearLayout.findViewById(R.id.loadmore_default_footer_tv);
            linearLayout.setVisibility(View.VISIBLE);
            // STATE_MORE and STATE_LOAIND display the same spinner and loading text.
            if (state == STATE_END) {
                pb.setVisibility(View.GONE);
                pb.pauseAnimation();
                tv.setText("");
            } else if (state == STATE_MORE) {
                pb.setVisibility(View.VISIBLE);
                pb.playAnimation();
                tv.setText(R.string.refershlayout_is_loading);
            } else if (state == STATE_LOAIND) {
                //数据加载中
                pb.setVisibility(View.VISIBLE);
                pb.playAnimation();
                tv.setText(R.string.refershlayout_is_loading);
            } else if (state == STATE_ERROR) {
                //数据加载失败
                pb.setVisibility(View.GONE);
                pb.pauseAnimation();
                tv.setText(R.string.refershlayout_loading_fail);
            }

        }
    }
}
