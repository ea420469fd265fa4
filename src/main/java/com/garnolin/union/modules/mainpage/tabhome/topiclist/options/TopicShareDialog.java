/*
 * Shows a bottom-anchored share sheet whose entries each report a string code from "1" to "6" to a
 * callback and then close the dialog. The caller configures a Builder with setCallBack and
 * setDeleteShow, then calls buildAndShow(), which creates the dialog, prepares its window, sets
 * the layout, wires the entries, and shows it. Window features are requested before the content is
 * set, and views are looked up only afterwards. This class declares its own nested
 * OptionsMoreCallbackInterface, a separate type from the one of the same name in
 * OptionsMoreDialog.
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

public class TopicShareDialog extends Dialog{

    public TopicShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public TopicShareDialog(Context context, boolean cancelable,
                            OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TopicShareDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public Context mContext;
        public OptionsMoreCallbackInterface optionsMoreCallbackInterface;

        /**
         * Controls whether the share_delete entry is visible. It is read once in initView, so it
         * must be set before buildAndShow().
         */
        public boolean isDeleteShow = false;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * requestFeature inside initWindow has to precede setContentView, and initView needs the
         * inflated content, hence this order.
         */
        public TopicShareDialog buildAndShow() {
            TopicShareDialog optionsMoreDialog = new TopicShareDialog(mContext);
            optionsMoreDialog.setCanceledOnTouchOutside(true);
            initWindow(optionsMoreDialog);
            optionsMoreDialog.setContentView(R.layout.dialog_topic_share_layout);
            initView(optionsMoreDialog);
            optionsMoreDialog.show();
            return optionsMoreDialog;
        }

        private void initWindow(final TopicShareDialog dialog) {
            Window window = dialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Full-width, content-high window at the bottom edge, animated with
            // pop_bottom_anim_style, on a transparent background.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // 设置显示动画
            wl.windowAnimations = R.style.pop_bottom_anim_style;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        private void initView(final TopicShareDialog dialog) {
            // Codes follow the layout entries: share_weichat "1", share_timecircle "2", share_qq
            // "3", share_sina "4", share_copy_link "5", share_delete "6". The caller maps these
            // codes back to actions.
            View v = dialog.findViewById(R.id.activity_main);
            TextView tv_1 = (TextView) v.findViewById(R.id.share_weichat);
            tv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null) {
                        // With no callback set, a tap still dismisses but reports nothing.
                        optionsMoreCallbackInterface.onItemChooseCallback("1");
                    }
                    dialog.dismiss();
                }
            });
            TextView tv_2 = (TextView) v.findViewById(R.id.share_timecircle);
            tv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null) {
                        optionsMoreCallbackInterface.onItemChooseCallback("2");
                    }
                    dialog.dismiss();
                }
            });
            TextView tv_3 = (TextView) v.findViewById(R.id.share_qq);
            tv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null) {
                        optionsMoreCallbackInterface.onItemChooseCallback("3");
                    }
                    dialog.dismiss();
                }
            });
            TextView tv_4 = (TextView) v.findViewById(R.id.share_sina);
            tv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null) {
                        optionsMoreCallbackInterface.onItemChooseCallback("4");
                    }
                    dialog.dismiss();
                }
            });
            TextView tv_5 = (TextView) v.findViewById(R.id.share_copy_link);
            tv_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null) {
                        optionsMoreCallbackInterface.onItemChooseCallback("5");
                    }
                    dialog.dismiss();
                }
            });
            TextView tv_6 = (TextView) v.findViewById(R.id.share_delete);
            // GONE removes the delete entry from the layout entirely, so with isDeleteShow false
            // code "6" can't be sent from this sheet.
            tv_6.setVisibility(isDeleteShow?View.VISIBLE:View.GONE);
            tv_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null) {
                        optionsMoreCallbackInterface.onItemChooseCallback("6");
                    }
                    dialog.dismiss();
                }
            });

            TextView btn_cancel = (TextView) v.findViewById(R.id.btn_cancel);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel dismisses without any callback, as does a touch outside the sheet.
                    dialog.dismiss();
                }
            });
        }

        public Builder setCallBack(OptionsMoreCallbackInterface mCallBack) {
            this.optionsMoreCallbackInterface = mCallBack;
            return this;
        }

        public Builder setDeleteShow(boolean isDeleteShow) {
            this.isDeleteShow = isDeleteShow;
            return this;
        }
    }

    public interface OptionsMoreCallbackInterface {
        public abstract void onItemChooseCallback(String itemType);
    }
}
