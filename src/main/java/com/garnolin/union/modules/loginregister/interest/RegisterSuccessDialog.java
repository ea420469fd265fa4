/*
 * Shows a registration success dialog whose confirm button runs a callback supplied by the caller
 * and then dismisses the dialog. Callers set the callback on Builder, call build, then show the
 * result; build inflates the layout, wires the button and sizes the window.
 */
package com.garnolin.union.modules.loginregister.interest;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

public class RegisterSuccessDialog extends Dialog{

    /**
     * 定义自定义对话框的接口
     */
    public interface SubmitCallBackInterface {
        /**
         * Called by the confirm button before the dialog is dismissed.
         */
        void submitCallBack();
    }

    public RegisterSuccessDialog(Context context) {
        super(context);
    }

    public RegisterSuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public RegisterSuccessDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 定义自定义创建器
     */
    public static class Builder {

        public Context mContext;
        /**
         * Set by build, so it refers to the button of the most recently built dialog.
         */
        public Button btn_submit;
        public SubmitCallBackInterface submitCallBackInterface;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public RegisterSuccessDialog build(){
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RegisterSuccessDialog mCustomDialog = new RegisterSuccessDialog(mContext, R.style.custom_dialog_theme);
            // Touching outside closes the dialog without running the callback; doRegister calls
            // setCancelable(false) on its dialog after building it.
            mCustomDialog.setCanceledOnTouchOutside(true);//是否点击外部变灰不显示

            View layout = inflater.inflate(R.layout.dialog_registersuccess_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            btn_submit = (Button) layout.findViewById(R.id.btn_submit);
            btn_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no callback set, the button only dismisses the dialog.
                    if (submitCallBackInterface != null){
                        submitCallBackInterface.submitCallBack();
                    }
                    mCustomDialog.dismiss();
                }
            });

            int width = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);

            android.view.WindowManager.LayoutParams attributes = mCustomDialog.getWindow().getAttributes();
            // Width is 80% of the screen, e.g. 1080 px gives 864; height wraps the content, and
            // the window behind is dimmed by half.
            attributes.width = (int) (width *0.8);
            attributes.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.alpha = 1.0f;
            attributes.dimAmount =0.5f;
            mCustomDialog.getWindow().setAttributes(attributes);

            mCustomDialog.setContentView(layout);

            return mCustomDialog;
        }

        /**
         * 设置确定按钮的回调
         */
        public Builder setCallBack(SubmitCallBackInterface submitCallBackInterface) {
            // Returns the builder so the call can be chained before build, as both callers do.
            this.submitCallBackInterface = submitCallBackInterface;
            return this;
        }

    }
}
