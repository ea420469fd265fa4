/*
 * Builds a promotional reminder dialog whose "go" button runs an optional callback and whose close
 * icon just dismisses it. The Builder stores the callback and an int count. build() inflates the
 * layout into a new dialog, wires both buttons and sizes the window before returning it. The
 * caller shows the returned dialog.
 */
package com.garnolin.union.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

// 新布局的alert
public class NewQuanReminderDialog extends Dialog {
    public NewQuanReminderDialog(Context context) {
        super(context);
    }

    public NewQuanReminderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NewQuanReminderDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds the settings that build reads. Each build call creates a new dialog, so one builder
     * can produce several independent dialogs.
     */
    public static class Builder {
        public Context mContext;
        public BtnCallBackInterface btnCallBackInterface;
        public int quan;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCallBack(BtnCallBackInterface btnCallBackInterface) {
            this.btnCallBackInterface = btnCallBackInterface;
            return this;
        }

        public Builder setQuanCount(int quan) {
            this.quan = quan;
            return this;
        }

        /**
         * Inflates the layout, wires both buttons, then sizes the window. The click listeners
         * capture mCustomDialog, so each click dismisses the exact dialog returned here.
         */
        public NewQuanReminderDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NewQuanReminderDialog mCustomDialog = new NewQuanReminderDialog(mContext,
                    R.style.custom_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);
            // 挂载layout
            View layout = inflater.inflate(R.layout.dialog_new_quan_reminder_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            View btn = layout.findViewById(R.id.btn_go_quan);
            ImageView closeButton = (ImageView) layout.findViewById(R.id.iv_delete);

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is optional: with none set, the go button only closes the
                    // dialog.
                    if (btnCallBackInterface != null) {
                        btnCallBackInterface.submitCallBack();
                    }
                    mCustomDialog.dismiss();
                }
            });

            // The close icon never invokes the callback, so the caller sees it the same way as a
            // dismissal by touching outside.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomDialog.dismiss();
                }
            });

            // 重置大小
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams params = mCustomDialog.getWindow().getAttributes();
            // Width is 80% of the screen width, truncated by the int cast: a 1079 px screen gives
            // 863.2, stored as 863.
            params.width = (int) (screenWidth * 0.8);//调整弹窗大小
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;//调整弹窗大小

            params.alpha = 1f;
            // Dims whatever is behind the dialog to half strength while the dialog itself stays
            // fully opaque.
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
