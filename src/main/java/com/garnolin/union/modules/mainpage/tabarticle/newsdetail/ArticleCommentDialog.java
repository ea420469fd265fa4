/*
 * Builds a comment-input dialog that fills the screen, has a transparent and undimmed background,
 * and opens with the soft keyboard showing. The Builder takes a hint and a callback. build()
 * inflates the layout and wires the input so the send button is enabled only while text is
 * present, then sizes and styles the window. Sending passes the text to commentCallBack and
 * dismisses the dialog. Every dismissal, including the one after a send, hides the keyboard and
 * then calls commentCancel.
 */
package com.garnolin.union.modules.mainpage.tabarticle.newsdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.KeybordUtils;
import com.garnolin.union.utils.StringUtils;

public class ArticleCommentDialog extends Dialog {

    public ArticleCommentDialog(Context context) {
        super(context);
    }

    public ArticleCommentDialog(Context context, int theme) {
        super(context, theme);
    }

    public ArticleCommentDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * After a send, commentCallBack runs first and commentCancel then follows from the dismiss
     * listener, so an implementation receives both calls.
     */
    public interface CommentCallBackInterface {
        void commentCallBack(String comment);

        void commentCancel();
    }

    public static class Builder {
        public Context mContext;
        /**
         * Default hint. build() reads it once, so setHint only has an effect if it is called
         * before build().
         */
        public String commentHint = "回复 楼主：";
        /**
         * These view fields stay null until build() runs, and each call to build() replaces them.
         */
        public EditText comment_edittext_2;
        public TextView comment_btn_2;

        public CommentCallBackInterface commentCallBackInterface;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setHint(String hint) {
            this.commentHint = hint;
            return this;
        }

        /**
         * The listeners read this field when the event fires, not when build() runs, so a callback
         * set after build() still receives events. It may be left null, because every use checks
         * for null.
         */
        public Builder setCallBack(CommentCallBackInterface commentCallBackInterface) {
            this.commentCallBackInterface = commentCallBackInterface;
            return this;
        }

        public ArticleCommentDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final ArticleCommentDialog mCustomDialog = new ArticleCommentDialog(mContext, R.style.comment_news_dialog_dim_style);
            // A touch outside the window cancels the dialog. Because the window is MATCH_PARENT,
            // the root view's click listener below also handles taps around the input.
            mCustomDialog.setCanceledOnTouchOutside(true);
            //通过布局文件inflate一个View添加到Dialog上
            View dialogView = inflater.inflate(R.layout.dialog_article_comment_layout, null);
            // The root view is made clickable and dismisses on click, so a tap on its own area,
            // outside children that consume the touch, closes the dialog.
            dialogView.setClickable(true);
            dialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCustomDialog.dismiss();
                }
            });
            //初始化editext
            comment_edittext_2 = (EditText) dialogView.findViewById(R.id.comment_edittext_2);
            comment_edittext_2.setFocusable(true);
            comment_edittext_2.setFocusableInTouchMode(true);
            comment_edittext_2.setHint(commentHint);
            comment_edittext_2.performClick();
            //初始化发送按钮
            comment_btn_2 = (TextView) dialogView.findViewById(R.id.comment_btn_2);
            // The button starts disabled because the field starts empty. This matches the state
            // the watcher sets for empty text.
            comment_btn_2.setEnabled(false);
            comment_btn_2.setTextColor(Color.parseColor("#C9CACC"));
            comment_edittext_2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Runs on every change. Typing "a" enables the button in the active color, and
                    // deleting back to empty disables it again. TextUtils.isEmpty checks only for
                    // length zero, so text made only of spaces enables the button.
                    if (TextUtils.isEmpty(charSequence.toString())) {
                        comment_btn_2.setEnabled(false);
                        comment_btn_2.setTextColor(Color.parseColor("#C9CACC"));
                    } else {
                        comment_btn_2.setEnabled(true);
                        comment_btn_2.setTextColor(Color.parseColor("#000000"));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            comment_btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The raw text is used without trimming. Content that StringUtils.isNull flags
                    // gets a toast, and the dialog stays open.
                    String commentContent = comment_edittext_2.getText().toString();
                    if (StringUtils.isNull(commentContent)) {
                        Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (commentCallBackInterface != null) {
                        commentCallBackInterface.commentCallBack(commentContent);
                    }
                    // This dismissal triggers the listener below, so the keyboard is hidden and
                    // commentCancel is called after commentCallBack.
                    mCustomDialog.dismiss();
                }
            });

            mCustomDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The keyboard is hidden before the caller is notified.
                    KeybordUtils.hideSoftInput(mContext, comment_edittext_2);
                    if (commentCallBackInterface != null) {
                        commentCallBackInterface.commentCancel();
                    }
                }
            });

            /**
             * 获取Window
             * 设置Dialog宽高（宽为屏幕宽度，高为全屏）
             * 设置透明度及背景颜色（这里设置为了全透明）
             * 设置软键盘弹出方式
             */
            int dialogWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            // The width is the full screen width and the height is MATCH_PARENT. Together with the
            // transparent background, this makes the dialog cover the whole screen.
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();

            lp.width = (int) (dialogWidth * 1.0);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            lp.alpha = 1.0f;
            // Dimming is set to zero here and again on the window further down, so nothing behind
            // the dialog is darkened.
            lp.dimAmount = 0.0f;

            Window window = mCustomDialog.getWindow();
            // requestFeature must come before content is added. That is why setContentView is the
            // last step.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setPadding(0, 0, 0, 0);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            window.setBackgroundDrawableResource(R.color.color_transparent);
            // The keyboard is shown when the window takes focus, and the window resizes so the
            // input stays above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The width, height, alpha and dim values written into lp above only take effect once
            // they are applied here.
            window.setAttributes(lp);
            mCustomDialog.getWindow().setDimAmount(0.0f);
            mCustomDialog.setContentView(dialogView);
            return mCustomDialog;
        }

    }
}
