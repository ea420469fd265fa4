/*
 * Shows a bottom-anchored sheet with a copy-link entry, a context-dependent entry and a cancel
 * entry, reporting the chosen entry to a callback as a string code. The caller sets a callback and
 * the owner flag on a Builder, then calls buildAndShow(), which creates, configures and displays
 * the dialog in one step. Window setup runs before setContentView and view wiring after it,
 * because the window features must be requested before content exists and the views exist only
 * after it.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.options;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garnolin.union.R;

public class OptionsMoreDialog extends Dialog{

    public OptionsMoreDialog(Context context, int theme) {
        super(context, theme);
    }

    public OptionsMoreDialog(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public OptionsMoreDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public Context mContext;
        public OptionsMoreCallbackInterface optionsMoreCallbackInterface;

        /**
         * Chooses both the label and the code of the second entry. It must be set before
         * buildAndShow() for the label to match.
         */
        public boolean isOwner = false;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * The order matters: requestFeature in initWindow must precede setContentView, and
         * initView can find its views only after it.
         */
        public OptionsMoreDialog buildAndShow() {
            OptionsMoreDialog optionsMoreDialog = new OptionsMoreDialog(mContext);
            optionsMoreDialog.setCanceledOnTouchOutside(true);
            initWindow(optionsMoreDialog);
            optionsMoreDialog.setContentView(R.layout.dialog_options_more_layout);
            initView(optionsMoreDialog);
            optionsMoreDialog.show();
            return optionsMoreDialog;
        }

        private void initWindow(final OptionsMoreDialog dialog) {
            Window window = dialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Full-width, content-high window pinned to the bottom edge, sliding with
            // pop_bottom_anim_style. The transparent background lets the layout's own shape show.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // 设置显示动画
            wl.windowAnimations = R.style.pop_bottom_anim_style;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        private void initView(final OptionsMoreDialog dialog) {
            View v = dialog.findViewById(R.id.activity_main);
            TextView tv_1 = (TextView) v.findViewById(R.id.copy_link);
            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null) {
                        // Copy link reports "1". Every entry dismisses the dialog whether or not a
                        // callback is set.
                        optionsMoreCallbackInterface.onItemChooseCallback("1");
                    }
                    dialog.dismiss();
                }
            });

            TextView jubaoOrDelete = (TextView) v.findViewById(R.id.jubaoOrDelete);
            // An owner sees "删除" and a tap sends "3"; anyone else sees "举报" and a tap sends "2".
            // The label is fixed here, but the code reads isOwner at click time.
            if (this.isOwner) {
                jubaoOrDelete.setText("删除");
            } else {
                jubaoOrDelete.setText("举报");
            }
            jubaoOrDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null) {
                        optionsMoreCallbackInterface.onItemChooseCallback(isOwner ? "3" : "2");
                    }
                    dialog.dismiss();
                }
            });

            TextView btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog and never calls the callback.
                    dialog.dismiss();
                }
            });
        }

        public Builder setCallBack(OptionsMoreCallbackInterface mCallBack) {
            this.optionsMoreCallbackInterface = mCallBack;
            return this;
        }

        public Builder setOwner(boolean isOwner) {
            this.isOwner = isOwner;
            return this;
        }

    }

    public interface OptionsMoreCallbackInterface {
        public abstract void onItemChooseCallback(String itemType);
    }
}
