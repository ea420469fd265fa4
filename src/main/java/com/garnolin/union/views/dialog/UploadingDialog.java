/*
 * Builds a modal progress dialog that shows a Lottie animation with an optional caption,
 * configured through the nested Builder and produced by build(). build() inflates the layout,
 * applies the caption and cancel options, starts the animation at once and registers a dismiss
 * listener that stops it. The animation's lifetime is therefore tied to building and dismissing
 * the dialog rather than to show(). The window wraps its content and dims what lies behind it by
 * half.
 */
package com.garnolin.union.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garnolin.union.R;
import com.garnolin.union.utils.LogUtils;

public class UploadingDialog extends Dialog {

    public static final String TAG = "LoadingDialog";

    public UploadingDialog(Context context) {
        super(context);
    }

    public UploadingDialog(Context context, int themeResId) {

        super(context, themeResId);
    }

    public UploadingDialog(Context context, boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Holds options until build(). The defaults show the caption and block cancelling by back key
     * or outside touch, so unless the caller changes them the dialog can only be closed from code.
     */
    public static class Builder {
        public Context context;
        public String message;
        public boolean isShowMessage = true;
        public boolean isCancelable = false;
        public boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        /**
         * Each call inflates a fresh view and returns a new dialog, so one Builder can produce
         * several independent dialogs.
         */
        public UploadingDialog build() {
            // 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_uploading_layout, null);
            // 使用自定义的dialog主题创建dialog
            UploadingDialog customProgressDialog = new UploadingDialog(context, R.style.custom_dialog_theme);
            // 获取布局中的TextView
            TextView tipTextView = view.findViewById(R.id.tipTextView);
            // If isShowMessage stays true and no message was set, setText receives null and the
            // caption is empty but still takes space; GONE removes it from the layout entirely.
            if (isShowMessage) {
                tipTextView.setText(message);
            } else {
                tipTextView.setVisibility(View.GONE);
            }

            customProgressDialog.setCancelable(isCancelable);
            customProgressDialog.setCanceledOnTouchOutside(isCancelOutside);

            // 获取加载动画并开始播放
            final LottieAnimationView progressBar1 = view.findViewById(R.id.progressBar1);
            // Playback starts here, when the dialog is built, not when it is shown.
            progressBar1.playAnimation();

            // 当dialog被关闭时，随之关闭动画
            customProgressDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        if (progressBar1 != null && progressBar1.isAnimating()) {
                            progressBar1.cancelAnimation();
                        }
                    } catch (Exception ex) {
                        LogUtils.d(TAG, "ex = " + ex);
                    }
                }
            });
            // These attributes override the theme's: WRAP_CONTENT sizes the window to the inflated
            // view, and dimAmount 0.5 darkens the screen behind it halfway.
            WindowManager.LayoutParams wl = customProgressDialog.getWindow().getAttributes();
            wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.alpha = 1.0f;  // 设置透明度
            wl.dimAmount = 0.5f; //设置背景黑暗度

            customProgressDialog.getWindow().setAttributes(wl);

            customProgressDialog.setContentView(view);

            // 返回布局代码构造的Dialog
            return customProgressDialog;
        }

    }
}
