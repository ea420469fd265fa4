/*
 * Builds a full-screen, undimmed comment-entry dialog that passes the typed text to a
 * caller-supplied callback. The caller creates a Builder with a Context, optionally sets a
 * CommentCallBackInterface, calls build(), and shows the returned dialog. build() inflates the
 * layout, wires the root, text field and submit listeners, and configures the window. The
 * listeners read the Builder's fields when clicked, so the callback may be set before or after
 * build().
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.options;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.StringUtils;

public class CommentDialog extends Dialog{
    public CommentDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommentDialog(Context context, boolean cancelable,
                         OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CommentDialog(Context context) {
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

        public CommentDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final CommentDialog mCustomDialog = new CommentDialog(mContext, R.style.comment_dialog_no_dim_style);

            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_comment_parent_layout, null);

            // The window fills the screen, so taps beside the input land on this root view rather
            // than outside the dialog. Its listener is what closes the dialog on such a tap.
            layout.setClickable(true);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomDialog.dismiss();
                }
            });
            textview_emoji = (TextView) layout.findViewById(R.id.textview_emoji);
            // The emoji control is hidden for every dialog this builder makes.
            textview_emoji.setVisibility(View.GONE);

            comment_edittext = (EditText) layout.findViewById(R.id.comment_edittext);
            // Focus is taken during build so that the text field owns input when the dialog
            // appears, in step with the forced keyboard request and SOFT_INPUT_STATE_VISIBLE
            // below.
            comment_edittext.setFocusable(true);
            comment_edittext.requestFocus();
            comment_edittext.setFocusableInTouchMode(true);
            comment_edittext.performClick();

            btn_submit = (Button) layout.findViewById(R.id.btn_submit);
            btn_submit.setEnabled(true);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String wemall_NoteText = comment_edittext.getText().toString();
                    // When StringUtils.isNull reports the text as empty, a long toast says the
                    // comment can't be empty. The return then keeps the dialog open without
                    // calling the callback.
                    if (StringUtils.isNull(wemall_NoteText)) {
                        Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // With no callback set, a non-empty submit only closes the dialog.
                    if (commentCallBackInterface != null) {
                        commentCallBackInterface.commentCallBack(wemall_NoteText);
                    }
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
            // Width is the full screen width from CommonUtils (1080 stays 1080), and height -1 is
            // MATCH_PARENT, so the window covers the whole screen.
            lp.width = (int) (w * 1.0);
            lp.height = -1;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.0f;
            Window dialogWindow = mCustomDialog.getWindow();
            // Window.requestFeature must run before any content is added, which is why
            // setContentView comes last in build().
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dialogWindow.setStatusBarColor(Color.TRANSPARENT);
            }
            dialogWindow.setBackgroundDrawableResource(R.color.color_transparent2);
            dialogWindow.setDimAmount(0);
            // ADJUST_RESIZE shrinks the window above the keyboard so the input row stays visible,
            // and STATE_VISIBLE asks for the keyboard when the window takes focus.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            dialogWindow.setAttributes(lp);

            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to show the keyboard for the text field straight
            // away.
            imm.showSoftInput(comment_edittext, InputMethodManager.SHOW_FORCED);

            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }

        public Builder setCallBack(CommentCallBackInterface mCallBack) {
            this.commentCallBackInterface = mCallBack;
            return this;
        }
    }

    public interface CommentCallBackInterface {
        public abstract void commentCallBack(String commentSubject);
    }
}
