/*
 * Builds a one-button alert dialog whose body text and button label may contain HTML markup.
 * Callers set the content, an optional label and a listener on the Builder, then call build. build
 * inflates the layout, wires the button, hides the body when it has no text, and sizes the window
 * to 80% of the screen width. A button click runs the listener's cancelCallBack and then dismisses
 * the dialog.
 */
package com.garnolin.union.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class ContentAlertDialog extends Dialog {

    public ContentAlertDialog(Context context) {
        super(context);
    }

    public ContentAlertDialog(Context context, int theme) {
        super(context, theme);
    }


    public ContentAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Listener for the single button. cancelCallBack runs just before the dialog is dismissed, and
     * only when the button is clicked, not when the user taps outside.
     */
    public interface BtnCallBackInterface {
        void cancelCallBack();
    }

    public static class Builder {

        public Context mContext;
        public String leftString;
        /**
         * Starts empty, so building without calling setContentString hides the body view instead
         * of showing a blank line.
         */
        public String contentString = "";
        public BtnCallBackInterface btnCallBackInterface;
        /**
         * build fills content and btn_left, so they point at the views of the most recently built
         * dialog.
         */
        public TextView content;
        public Button btn_left;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContentString(String contentString) {
            this.contentString = contentString;
            return this;
        }


        /**
         * Stores the label and the listener together. A null label keeps the layout's own button
         * text, and a null listener makes the button only dismiss.
         */
        public Builder setCallBack(String btn_left, BtnCallBackInterface listener) {
            this.leftString = btn_left;
            this.btnCallBackInterface = listener;
            return this;
        }


        public ContentAlertDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ContentAlertDialog mCustomDialog = new ContentAlertDialog(mContext, R.style.custom_dialog_theme);
            // Tapping outside also dismisses the dialog, but that path never calls cancelCallBack.
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_content_alert_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content = (TextView) layout
                    .findViewById(R.id.content);
            btn_left = (Button) layout
                    .findViewById(R.id.btn_left);
            // Parsed as HTML only when given, so simple tags in the label are rendered.
            if (leftString != null) {
                btn_left.setText(Html.fromHtml(leftString));
            }
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnCallBackInterface != null) {
                        btnCallBackInterface.cancelCallBack();
                    }
                    mCustomDialog.dismiss();
                }
            });

            // Uses GONE rather than INVISIBLE, so an empty body takes up no space in the
            // wrapped-height window.
            if (!StringUtils.isNull(contentString)) {
                content.setText(Html.fromHtml(contentString));
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }

            int displayWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // Width is 80% of the screen, truncated. For example, a 1080 px screen gives
            // (int)(1080 * 0.8) = 864 px. Height wraps the content, and dimAmount 0.5 darkens the
            // screen behind the dialog at half strength.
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
