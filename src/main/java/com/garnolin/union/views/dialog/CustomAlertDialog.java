/*
 * Builds a one-button alert dialog with an optional icon, a plain-text title and plain-text
 * content. The Builder collects an icon resource, the two strings and a listener, and build turns
 * them into a themed dialog 80% of the screen wide. Clicking the submit button calls
 * submitCallBack when a listener is set and then dismisses the dialog. Unlike the other alert
 * builders here, the title and content are set as plain text, not parsed as HTML.
 */
package com.garnolin.union.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context) {
        super(context);
    }

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }


    public CustomAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface BtnCallBackInterface {
        void submitCallBack();
    }

    public static class Builder {

        public Context mContext;
        /**
         * A value of 0 means no icon. build then removes the ImageView from the layout with GONE.
         */
        public int iconRes = 0;
        /**
         * Title and content default to empty strings, so an unset title still leaves its view
         * present but blank.
         */
        public String titleString = "";
        public String contentString = "";
        public BtnCallBackInterface btnCallBackInterface;
        public ImageView icon;
        public TextView title;
        public TextView content;
        public Button btn_submit;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Takes a drawable resource id. Any nonzero value is passed straight to setImageResource.
         */
        public Builder setIconRes(int icon) {
            this.iconRes = icon;
            return this;
        }

        public Builder setTitleString(String title) {
            this.titleString = title;
            return this;
        }

        public Builder setContentString(String contentString) {
            this.contentString = contentString;
            return this;
        }


        public Builder setCallBack(BtnCallBackInterface listener) {
            this.btnCallBackInterface = listener;
            return this;
        }


        /**
         * Each call inflates a fresh layout and makes a new dialog. It also overwrites the public
         * view fields with that dialog's views.
         */
        public CustomAlertDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomAlertDialog mCustomDialog = new CustomAlertDialog(mContext, R.style.custom_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_alert_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            icon = (ImageView) layout
                    .findViewById(R.id.icon);
            title = (TextView) layout
                    .findViewById(R.id.title);
            content = (TextView) layout
                    .findViewById(R.id.content);

            btn_submit = (Button) layout
                    .findViewById(R.id.btn_submit);
            // A null listener is allowed. The button then only dismisses, because the callback is
            // guarded before dismiss is called.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnCallBackInterface != null) {
                        btnCallBackInterface.submitCallBack();
                    }
                    mCustomDialog.dismiss();
                }
            });

            // Resource 0 hides the icon. For example, setIconRes(0) or never calling it gives a
            // dialog with only a title, content and button.
            if (iconRes != 0) {
                icon.setImageResource(iconRes);
            } else {
                icon.setVisibility(View.GONE);
            }

            // Set without any empty check, so neither text view is ever hidden by this builder.
            title.setText(titleString);
            content.setText(contentString);

            int displayWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // Same sizing as the other alert dialogs: a 720 px screen gives 576 px width, with the
            // height wrapping the content.
            lp.width = (int) (displayWidth * 0.8d);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.50f;
            mCustomDialog.getWindow().setAttributes(lp);
            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }
    }


}
