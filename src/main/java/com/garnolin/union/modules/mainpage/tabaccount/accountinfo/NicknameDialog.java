/*
 * Builds a centred dialog for editing a nickname. Builder holds the context, the starting text and
 * a callback, and build() inflates dialog_nick_layout into a themed dialog, prefills the text
 * field and wires two buttons. The right button hands the typed text to the callback, if one is
 * set, then dismisses; the left button only dismisses. build() returns the dialog without showing
 * it, so callers still call show().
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

public class NicknameDialog extends Dialog {

    public NicknameDialog(Context context) {
        super(context);
    }

    public NicknameDialog(Context context, int theme) {
        super(context, theme);
    }

    public NicknameDialog(Context context, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        public Context mContext;

        /**
         * Starting text for the field; it stays empty unless setCurrentSchool is called before
         * build().
         */
        public String currentNick = "";

        public NicknameChooseCallbackInterface nicknameChooseCallbackInterface;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }



        public NicknameDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NicknameDialog mCustomDialog = new NicknameDialog(mContext, R.style.custom_dialog_theme);
            // Tapping outside cancels the dialog without calling the callback.
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_nick_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final EditText editText = (EditText) layout.findViewById(R.id.nick_edittext);
            editText.setText(currentNick);

            ((Button) layout.findViewById(R.id.btn_right)).setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The text is passed exactly as typed, empty or not, and the callback runs
                    // before the dialog is dismissed.
                    if(nicknameChooseCallbackInterface!=null)
                        nicknameChooseCallbackInterface.nicknameChooseCallback(editText.getText().toString());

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
            // Example: a 1080-pixel-wide screen gives (int)(1080 × 0.90) = 972 pixels.
            attr.width = (int) ((double)screenWidth * 0.90);//宽设置为屏幕宽度的90%
            attr.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            attr.alpha=(float) 1.0;//设置窗口透明度
            attr.dimAmount=(float) 0.5;//设置窗口遮罩半透明

            mCustomDialog.getWindow().setAttributes(attr);

            mCustomDialog.setContentView(layout);

            return mCustomDialog;
        }


        /**
         * With a null callback, the right button just dismisses without reporting the text.
         */
        public Builder setCallBack(NicknameChooseCallbackInterface nicknameChooseCallbackInterface){
            this.nicknameChooseCallbackInterface = nicknameChooseCallbackInterface;
            return this;
        }

        /**
         * Stores the starting nickname text and returns this for chaining.
         */
        public Builder setCurrentSchool(String currentNick){
            this.currentNick = currentNick;
            return this;
        }
    }

    /**
     * Receives the edited nickname when the right button is pressed.
     */
    public interface NicknameChooseCallbackInterface{
        void nicknameChooseCallback(String nickname);
    }


}
