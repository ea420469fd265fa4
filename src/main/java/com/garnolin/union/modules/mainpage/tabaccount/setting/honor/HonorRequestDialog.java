/*
 * Builds a dialog asking whether to apply for a named honor and returns the chosen reason to a
 * callback. Builder collects the title and the callback. build() then inflates
 * dialog_honor_request_layout, fills the title, wires the close icon and the submit button, and
 * sizes the window. Submit stays disabled until a radio button is checked. On click it maps the
 * choice to a number, passes it with the button's text, and dismisses the dialog.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.honor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

public class HonorRequestDialog extends Dialog {

    public HonorRequestDialog(Context context, int theme) {
        super(context, theme);
    }

    public HonorRequestDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public HonorRequestDialog(Context context) {
        super(context);
    }


    /**
     * Setters return the builder for chaining. build() reads titleString when it runs, while the
     * callback is read only when submit is clicked.
     */
    public static class Builder {
        public Context mContext;
        public TextView textview_message_title;
        public RadioGroup radio_group;
        public ImageView imageview_finish;
        public Button btn_submit;
        public String titleString;
        public HonorRequestCallBackInterface honorRequestCallBackInterface;

        public Builder(Context context) {
            this.mContext = context;
        }


        public Builder setCallBack(HonorRequestCallBackInterface honorRequestCallBackInterface) {
            this.honorRequestCallBackInterface = honorRequestCallBackInterface;
            return this;
        }

        public Builder setTitleString(String titleString) {
            this.titleString = titleString;
            return this;
        }


        public HonorRequestDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses custom_dialog_theme and closes when the user touches outside the window.
            final HonorRequestDialog mCustomDialog = new HonorRequestDialog(mContext, R.style.custom_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);

            View view = inflater.inflate(R.layout.dialog_honor_request_layout, null);
            mCustomDialog.addContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


            textview_message_title = view
                    .findViewById(R.id.textview_message_title);
            // The title is read here, so setTitleString must be called before build(). An unset
            // title appears as the word null in the text.
            textview_message_title.setText("你想申请\""+titleString+"\"勋章吗？");

            radio_group = view
                    .findViewById(R.id.radio_group);

            imageview_finish = view.findViewById(R.id.imageview_finish);
            imageview_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomDialog.dismiss();
                }
            });

            btn_submit = view
                    .findViewById(R.id.btn_submit);
            // Disabled at first so that submit cannot run with no radio button checked.
            // updateViewsUI enables it on the first check.
            btn_submit.setEnabled(false);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback, the click only dismisses the dialog.
                    if (honorRequestCallBackInterface != null) {
                        // item_1 maps to 1, item_2 to 2, and any other checked button to 0.
                        int flag = 0;
                        if(radio_group.getCheckedRadioButtonId()== R.id.item_1) {
                            flag = 1;
                        }else if(radio_group.getCheckedRadioButtonId() == R.id.item_2){
                            flag = 2;
                        }
                        // The checked button's text becomes the content. This depends on submit
                        // being enabled only after a check, since an id of -1 finds no view.
                        String content = ((RadioButton)radio_group.findViewById(radio_group.getCheckedRadioButtonId())).getText().toString();
                        honorRequestCallBackInterface.juBaoCallBack(flag, content);
                    }
                    mCustomDialog.dismiss();
                }
            });
            updateViewsUI();

            // The window is 90% of the screen width, for example 972 px on a 1080 px screen. It
            // wraps its height and dims what is behind it by half.
            int screenWidth = CommonUtils.getScreenWidth(mContext);
            int screenHeight = CommonUtils.getScreenHeight(mContext);
            Window dialogWindow = mCustomDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (screenWidth * 0.9);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.5f;
            dialogWindow.setAttributes(lp);
            mCustomDialog.setContentView(view);

            return mCustomDialog;
        }

        /**
         * Any check change enables submit, and nothing disables it again while the dialog is open.
         */
        public void updateViewsUI() {
            radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    btn_submit.setEnabled(true);
                }
            });
        }
    }

    /**
     * radio receives the 0–2 number from submit, and content receives the checked button's text.
     */
    public interface HonorRequestCallBackInterface {
        void juBaoCallBack(int radio,String content);
    }
}
