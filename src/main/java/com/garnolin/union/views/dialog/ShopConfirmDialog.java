/*
 * Builds a single-button confirmation dialog with an optional HTML title and body. The Builder
 * collects the texts, the button label and a callback. build() inflates the layout into a new
 * dialog and wires the button to run the callback and dismiss. It hides empty title or body rows
 * and sets the window to 80% of the screen width with a dimmed background.
 */
package com.garnolin.union.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;

public class ShopConfirmDialog extends Dialog {
    public ShopConfirmDialog(Context context) {
        super(context);
    }

    public ShopConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ShopConfirmDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        public Context mContext;
        public BtnCallBackInterface btnCallBackInterface;
        /**
         * Empty defaults hide the title and content rows unless a setter supplies text.
         */
        public String titleString = "";
        public String contentString = "";
        /**
         * Button label with no default, so setCallBack should run before build.
         */
        public String rightString;
        public Button btn_right;
        public TextView title, content;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCallBack(String rightString, BtnCallBackInterface btnCallBackInterface) {
            this.rightString = rightString;
            this.btnCallBackInterface = btnCallBackInterface;
            return this;
        }

        public Builder setTitleString(String text) {
            this.titleString = text;
            return this;
        }

        public Builder setContentString(String text) {
            this.contentString = text;
            return this;
        }

        /**
         * Creates a new dialog on every call and points btn_right, title and content at that
         * dialog's views.
         */
        public ShopConfirmDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ShopConfirmDialog mCustomDialog = new ShopConfirmDialog(mContext,
                    R.style.custom_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);
            // 挂载layout
            View layout = inflater.inflate(R.layout.dialog_shop_confirm_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            title = (TextView) layout.findViewById(R.id.title);
            content = (TextView) layout.findViewById(R.id.content);

            // 唯一的按钮事件
            btn_right = (Button) layout.findViewById(R.id.btn_right);
            // The label passes through Html.fromHtml, so simple tags such as <b> render and a
            // literal < must be escaped.
            btn_right.setText(Html.fromHtml(rightString));
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is optional; the dialog closes after it either way.
                    if (btnCallBackInterface != null) {
                        btnCallBackInterface.submitCallBack();
                    }
                    mCustomDialog.dismiss();
                }
            });


            // Text that StringUtils.isNull accepts hides the row with GONE, so it takes no space
            // and the rows below move up.
            if (!StringUtils.isNull(titleString)) {
                title.setText(Html.fromHtml(titleString));
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            if (!StringUtils.isNull(contentString)) {
                content.setText(Html.fromHtml(contentString));
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }


            // 重置大小
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams params = mCustomDialog.getWindow().getAttributes();
            // 80% of the screen width, truncated: a 720 px screen gives 576.
            params.width = (int) (screenWidth * 0.8);//调整弹窗大小
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//调整弹窗大小

            params.alpha = 1f;
            params.dimAmount = 0.5f;
            mCustomDialog.getWindow().setAttributes(params);
            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }
    }

    /**
     * 按钮点击的回调
     */
    public interface BtnCallBackInterface {
        void submitCallBack();
    }
}
