/*
 * Shows a dropdown with two delivery choices, marks the current one as checked, and reports the
 * tapped choice as 0 or 1. showMoreWindow inflates the content, sets both check icons from
 * expressMethod and wires each row to the ChoosePopListener. It then shows the window under the
 * anchor. Tapping either row closes the window.
 */
package com.garnolin.union.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

public class SelectExpressPopWindow extends PopupWindow {

    public Activity mContext;
    public View rootView;
    public int popWindowHeight = CommonUtils.dip2px(113f);
    public ChoosePopListener mPublishPopListener;
    public ViewGroup contentView;

    public SelectExpressPopWindow(Activity context, ChoosePopListener listener) {
        mContext = context;
        mPublishPopListener = listener;
    }

    /**
     * @Name showMoreWindow
     * @Description 显示更多ToolBar
     * @Param [anchor, expressMethod]
     * @Return void
     */
    public void showMoreWindow(View anchor, String expressMethod) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated anew on each call, so the check marks always reflect the expressMethod passed
        // this time.
        rootView = inflater.inflate(R.layout.pop_select_express_optionsmore, null);
        setContentView(rootView);
        TextView select_self = rootView.findViewById(R.id.choose_express_self);
        // Exactly one row shows the checked icon: "0" checks the self row and any other value
        // checks the other row. expressMethod must be non-null, since equals is called on it.
        TextView select_quan = rootView.findViewById(R.id.choose_express_quan);
        // 根据选择的展示 对错选项
        select_self.setCompoundDrawablesWithIntrinsicBounds(0, 0, expressMethod.equals("0") ? R.drawable.checkbox_round_checked :
                R.drawable.checkbox_round_unchecked, 0);
        select_quan.setCompoundDrawablesWithIntrinsicBounds(0, 0, expressMethod.equals("0") ? R.drawable.checkbox_round_unchecked :
                R.drawable.checkbox_round_checked, 0);

        // Each row reports a fixed index, 0 for self and 1 for the other, then closes the window.
        // With a null listener the window still closes.
        select_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPublishPopListener != null)
                    mPublishPopListener.onChooseItem(0);
                dismiss();
            }
        });

        select_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPublishPopListener != null)
                    mPublishPopListener.onChooseItem(1);
                dismiss();
            }
        });

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = rootView.findViewById(R.id.contentView);

        // 以下设置都有默认属性，都可以修改

        setOutsideTouchable(true); // 触摸popwindow外部，popwindow会消失，这个要求你的popwindow要有背景图片才可以成功
        setTouchable(true); // 可触摸
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);

        // Opens below the anchor, shifted 80 dp left and 10 dp down.
        showAsDropDown(anchor, CommonUtils.dip2px(-80f), CommonUtils.dip2px(10f));
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
            }

        });

    }

    public interface ChoosePopListener {
        /**
         * 选中某个选项
         */
        void onChooseItem(int item);
    }
}
