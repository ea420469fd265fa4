/*
 * Shows a full-width dialog anchored to the bottom of the screen that lets the user report a post
 * by choosing one of three fixed reasons. The nested Builder holds the context and an optional
 * callback. buildAndShow() creates and shows the dialog, then inflates the layout into it. Each
 * reason row passes its own Chinese label to the callback and then dismisses the dialog, while the
 * cancel row only dismisses. The window's width, dimming, animation and gravity are set on the
 * dialog after it is already showing.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.jubao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;

/**
 * 对帖子的举报
 *
 *
 */
public class ForumTieziJuBaoDialog extends AlertDialog {

    public ForumTieziJuBaoDialog(Context context) {
        super(context);
    }

    /**
     * Used by the Builder with options_dialog_anim_style as the theme.
     */
    public ForumTieziJuBaoDialog(Context context,int theme){
        super(context,theme);
    }

    public ForumTieziJuBaoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * All state is held in public fields. setCallBack returns the builder so calls can be chained
     * before buildAndShow().
     */
    public static class Builder {

        public Context mContext;
        public OptionsMoreCallbackInterface optionsMoreCallbackInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public ForumTieziJuBaoDialog.Builder setCallBack(OptionsMoreCallbackInterface callBack){
            this.optionsMoreCallbackInterface=callBack;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ForumTieziJuBaoDialog buildAndShow() {
            // 自定义风格, 第二个参数是样式
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is shown before it is filled, so every later step in this method works on
            // a dialog that is already on screen.
            final ForumTieziJuBaoDialog dialog = new ForumTieziJuBaoDialog(mContext,R.style.options_dialog_anim_style);

            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            // The view is inflated with no parent, so its size comes from the LayoutParams given
            // to addContentView: full width, and only as tall as its content.
            View layout = inflater.inflate(R.layout.dialog_tiezi_jubao_layout, null);
            // 添加布局文件给上面自定义的Dialog
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView rubbish_info=layout.findViewById(R.id.rubbish_info);
            rubbish_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, tapping a reason still closes the dialog but reports
                    // nothing.
                    if(optionsMoreCallbackInterface!=null){
                        // The value passed to the callback is the display label itself, so a
                        // receiver has to match on this exact string.
                        optionsMoreCallbackInterface.onItemChooseCallback("垃圾信息");
                    }
                    dialog.dismiss();
                }
            });

            TextView illeagle_content=layout.findViewById(R.id.illeagle_content);
            illeagle_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(optionsMoreCallbackInterface!=null){
                        optionsMoreCallbackInterface.onItemChooseCallback("违规内容");
                    }
                    dialog.dismiss();
                }
            });

            TextView news_content=layout.findViewById(R.id.news_content);
            news_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(optionsMoreCallbackInterface!=null){
                        optionsMoreCallbackInterface.onItemChooseCallback("广告内容");
                    }
                    dialog.dismiss();
                }
            });
            // Cancel closes the dialog without calling the callback.
            TextView btn_cancel=layout.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            int windowWidth = CommonUtils.getScreenWidth(mContext);
            int windowHeight = CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Multiplying by 1 keeps the full screen width; for example, a width of 1080 gives a
            // dialog 1080 pixels wide.
            lp.width = (int) (windowWidth*1); //宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
            lp.alpha = 1.0f; //透明度
            // A dim amount of 0.5 darkens the content behind the dialog by half.
            lp.dimAmount = 0.5f; //黑暗度
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.pop_bottom_anim_style);
            window.setGravity(Gravity.BOTTOM);
            // An offset of zero keeps the dialog flush against the bottom edge set by the gravity
            // above.
            lp.x=0;
            lp.y=0;
            window.setAttributes(lp);

            // The content is set to the same view object that the listeners were attached to, so
            // those clicks keep working.
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Receives one string for each choice, namely the label of the row that was tapped.
     */
    public interface OptionsMoreCallbackInterface {
        void onItemChooseCallback(String value);
    }


}
