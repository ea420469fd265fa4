/*
 * Builds a full-screen comment-entry dialog from the video comment layout and hands non-empty text
 * to a caller-supplied callback. The caller makes a Builder, optionally sets a
 * CommentCallBackInterface, calls build(), and shows the result. build() inflates the layout,
 * attaches the dismiss, focus and submit handlers, then sizes and styles the window before setting
 * the content. The submit handler reads the Builder's callback field at click time, so setCallBack
 * may come before or after build().
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.options;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;

public class CommentVideoDialog extends Dialog{
    public CommentVideoDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommentVideoDialog(Context context, boolean cancelable,
                              OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommentVideoDialog(Context context) {
        super(context);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        public Context mContext;
        public CommentCallBackInterface commentCallBackInterface;

        public TextView textview_emoji;
        public EditText comment_edittext;
        public Button btn_submit;

        public Builder(Context context) {
            this.mContext = context;
        }

        public CommentVideoDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final CommentVideoDialog mCustomDialog = new CommentVideoDialog(mContext, R.style.comment_dialog_no_dim_style);

            // Because the window is sized to the whole screen below, most taps reach the root
            // view's click listener instead of counting as outside touches.
            mCustomDialog.setCanceledOnTouchOutside(true);

            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_comment_video_layout, null);

            layout.setClickable(true);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomDialog.dismiss();
                }
            });
            textview_emoji = (TextView) layout.findViewById(R.id.textview_emoji);
            // The emoji control is always hidden here.
            textview_emoji.setVisibility(View.GONE);

            comment_edittext = (EditText) layout.findViewById(R.id.comment_edittext);
            comment_edittext.setFocusable(true);
            // No explicit focus or keyboard request is made. The keyboard relies on
            // SOFT_INPUT_STATE_VISIBLE set on the window below.
            comment_edittext.setFocusableInTouchMode(true);
            comment_edittext.performClick();

            btn_submit = (Button) layout.findViewById(R.id.btn_submit);
            btn_submit.setEnabled(true);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String wemall_NoteText = comment_edittext.getText().toString();
                    // If StringUtils.isNull reports the text as empty, a long toast says the
                    // comment can't be empty. The dialog then stays open and the callback is
                    // skipped.
                    if (StringUtils.isNull(wemall_NoteText)) {
                        Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    if (commentCallBackInterface != null) {
                        commentCallBackInterface.commentCallBack(wemall_NoteText);
                    }
                    // Runs after a callback (or with none set), so every accepted submit closes
                    // the dialog.
                    mCustomDialog.dismiss();
                }
            });
            mCustomDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            int w = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // Full screen width (1080 gives 1080) with height -1, i.e. MATCH_PARENT, so the window
            // spans the display. dimAmount 0 leaves the content behind undarkened.
            lp.width = (int) (w * 1.0);
            lp.height = -1;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.0f;
            Window dialogWindow = mCustomDialog.getWindow();
            // This must precede setContentView, which is why content is attached only at the end.
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dialogWindow.setStatusBarColor(Color.TRANSPARENT);
            }
            dialogWindow.setBackgroundDrawableResource(R.color.color_transparent);
            // ADJUST_RESIZE keeps the input above the keyboard, and STATE_VISIBLE requests the
            // keyboard once the window is focused.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialogWindow.setAttributes(lp);

            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }

        public Builder setCallBack(CommentCallBackInterface mCallBack) {
            this.commentCallBackInterface = mCallBack;
            return this;
        }

    }

    public interface CommentCallBackInterface {
        void commentCallBack(String commentSubject);
    }
}
