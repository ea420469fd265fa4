/*
 * Shows a two-option choice popup below an anchor view, marks the current option with a checked
 * round checkbox and reports the tapped option to a ChoosePopListener. The constructor only stores
 * the activity and the listener. showMoreWindow must then be called to inflate the content, wire
 * the clicks and display the popup, and each call rebuilds that content from scratch. A tap
 * reports 0 for the first row or 1 for the second, then dismisses the popup.
 */
package com.garnolin.union.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

public class WatchSortPopWindow extends PopupWindow {

    public Activity mContext;
    public View rootView;
    public ChoosePopListener mPublishPopListener;

    public ViewGroup contentView;
    public int popWindowHeight = CommonUtils.dip2px(113);

    public WatchSortPopWindow(Activity context, ChoosePopListener popListener) {
        this.mContext = context;
        this.mPublishPopListener = popListener;
    }

    /**
     * Receives 0 when the first row is tapped and 1 when the second is tapped.
     */
    public interface ChoosePopListener {
        void onChooseItem(int choosedType);
    }

    /**
     * choosedTypeValue must be non-null. "0" marks the first row as checked, and any other value,
     * e.g. "1", marks the second.
     */
    public void showMoreWindow(View anchor, String choosedTypeValue) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 引入窗口配置文件
        rootView = inflater.inflate(R.layout.pop_select_express_optionsmore, null);
        // 设置弹出窗体的视图
        setContentView(rootView);

        TextView choose_express_self = (TextView) rootView.findViewById(R.id.choose_express_self);
        TextView choose_express_quan = (TextView) rootView.findViewById(R.id.choose_express_quan);

        choose_express_self.setCompoundDrawablesWithIntrinsicBounds( 0, 0, choosedTypeValue.equals("0") ? R.drawable.checkbox_round_checked : R.drawable.checkbox_round_unchecked, 0);
        choose_express_quan.setCompoundDrawablesWithIntrinsicBounds(0, 0, choosedTypeValue.equals("0") ? R.drawable.checkbox_round_unchecked : R.drawable.checkbox_round_checked, 0);

        choose_express_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the tap still dismisses the popup.
                if (mPublishPopListener != null) {
                    mPublishPopListener.onChooseItem(0);
                }

                WatchSortPopWindow.this.dismiss();
            }
        });

        choose_express_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPublishPopListener != null) {
                    mPublishPopListener.onChooseItem(1);
                }
                WatchSortPopWindow.this.dismiss();
            }
        });

        // 设置弹出窗体的宽和高度
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        contentView = (ViewGroup)rootView.findViewById(R.id.contentView);

        // 设置弹出窗体可点击
        setOutsideTouchable(true);
        setTouchable(true);

        // 点back键和其他地方使其消失
        setBackgroundDrawable(new BitmapDrawable());
        // 设置此参数获得焦点，否则无法点击
        setFocusable(true);

        // Both offsets are given in dp and converted to pixels: the popup sits 80dp left of the
        // anchor's left edge and 10dp below its bottom.
        showAsDropDown(anchor, CommonUtils.dip2px(-80), CommonUtils.dip2px(10));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
