/*
 * Builds a centred dialog for editing a post value. Builder keeps the context, the starting text
 * and a callback. build() inflates dialog_post_layout into a themed dialog, fills the text field
 * and wires the buttons: the right one reports the typed text to the callback when set and
 * dismisses, the left one only dismisses. The dialog is returned unshown, so callers must still
 * call show().
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

public class PostDialog extends Dialog {

    public PostDialog(Context context) {
        super(context);
    }

    public PostDialog(Context context, int theme) {
        super(context, theme);
    }

    public PostDialog(Context context, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        public Context mContext;

        /**
         * Starting text for the field; it stays empty unless setCurrentPost runs before build().
         */
        public String currentPost = "";

        public PostChooseCallbackInterface postChooseCallbackInterface;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }



        public PostDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final PostDialog mCustomDialog = new PostDialog(mContext, R.style.custom_dialog_theme);
            // Tapping outside cancels the dialog and reports nothing.
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_post_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final EditText editText = (EditText) layout.findViewById(R.id.post_edittext);
            editText.setText(currentPost);

            ((Button) layout.findViewById(R.id.btn_right)).setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The typed text goes to the callback unchecked, even when empty, before the
                    // dialog is dismissed.
                    if(postChooseCallbackInterface!=null)
                        postChooseCallbackInterface.postChooseCallback(editText.getText().toString());

                    mCustomDialog.dismiss();
                }
            });

            ((Button) layout.findViewById(R.id.btn_left)).setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mCustomDialog.dismiss();
                }
            });

            int screenWidth = CommonUtils.getScreenWidth(mContext);
            int screenHeight = CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams attr = mCustomDialog.getWindow().getAttributes();
            // Example: a 720-pixel-wide screen gives (int)(720 × 0.90) = 648 pixels.
            attr.width = (int) ((double)screenWidth * 0.90);//宽设置为屏幕宽度的90%
            attr.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            attr.alpha=(float) 1.0;//设置窗口透明度
            attr.dimAmount=(float) 0.5;//设置窗口遮罩半透明

            mCustomDialog.getWindow().setAttributes(attr);

            mCustomDialog.setContentView(layout);

            return mCustomDialog;
        }


        /**
         * Leaving the callback null makes the right button only dismiss.
         */
        public Builder setCallBack(PostChooseCallbackInterface postChooseCallbackInterface){
            this.postChooseCallbackInterface = postChooseCallbackInterface;
            return this;
        }

        /**
         * Stores the starting post text and returns this for chaining.
         */
        public Builder setCurrentPost(String currentPost){
            this.currentPost = currentPost;
            return this;
        }
    }

    /**
     * Receives the edited post text when the right button is pressed.
     */
    public interface PostChooseCallbackInterface{
        void postChooseCallback(String post);
    }


}
