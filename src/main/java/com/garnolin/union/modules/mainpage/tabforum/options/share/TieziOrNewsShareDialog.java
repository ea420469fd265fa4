/*
 * Shows a bottom sheet of share choices and reports which one the user tapped. Builder collects
 * the callback and whether the delete entry is visible, then buildAndShow creates the dialog,
 * configures its window, sets the layout, attaches click handlers and shows it. Each choice button
 * passes a fixed code from "1" to "6" to the callback and then dismisses the sheet; cancel only
 * dismisses. Builder settings are read when buildAndShow runs, so they must be set before it.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garnolin.union.R;

public class TieziOrNewsShareDialog extends Dialog {
    public TieziOrNewsShareDialog(@NonNull Context context) {
        super(context);
    }

    public TieziOrNewsShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TieziOrNewsShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 单选回调接口
     */
    public interface OptionsMoreCallbackInterface {
        void onItemChooseCallback(String which);
    }

    public static class Builder {

        public Context mContext;
        public boolean isDeleteShow = false;
        /**
         * May stay null; every handler checks it, so a sheet without a callback just dismisses on
         * each tap.
         */
        public OptionsMoreCallbackInterface optionsMoreCallbackInterface;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Looks up every button under the activity_main view of the dialog's content, so the
         * content view must be set before this runs.
         */
        private void initView(final TieziOrNewsShareDialog mCustomDialog) {

            View layout = mCustomDialog.findViewById(R.id.activity_main);

            ((TextView) layout.findViewById(R.id.share_weichat)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code "1" is sent for share_weichat, "2" share_timecircle, "3" share_qq, "4"
                    // share_sina, "5" share_copy_link and "6" share_delete; the callback runs
                    // before dismiss.
                    if (optionsMoreCallbackInterface != null)
                        optionsMoreCallbackInterface.onItemChooseCallback("1");

                    mCustomDialog.dismiss();
                }
            });

            ((TextView) layout.findViewById(R.id.share_timecircle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null)
                        optionsMoreCallbackInterface.onItemChooseCallback("2");

                    mCustomDialog.dismiss();
                }
            });

            ((TextView) layout.findViewById(R.id.share_qq)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null)
                        optionsMoreCallbackInterface.onItemChooseCallback("3");

                    mCustomDialog.dismiss();
                }
            });

            ((TextView) layout.findViewById(R.id.share_sina)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null)
                        optionsMoreCallbackInterface.onItemChooseCallback("4");

                    mCustomDialog.dismiss();
                }
            });

            ((TextView) layout.findViewById(R.id.share_copy_link)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null)
                        optionsMoreCallbackInterface.onItemChooseCallback("5");

                    mCustomDialog.dismiss();
                }
            });

            TextView deleteTV =(TextView) layout.findViewById(R.id.share_delete);
            // INVISIBLE rather than GONE keeps the delete entry's space in the layout when it is
            // hidden.
            deleteTV.setVisibility(isDeleteShow?View.VISIBLE:View.INVISIBLE);
            deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (optionsMoreCallbackInterface != null)
                        optionsMoreCallbackInterface.onItemChooseCallback("6");

                    mCustomDialog.dismiss();
                }
            });

            ((TextView) layout.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the sheet without calling the callback, as does a tap outside
                    // or the back key.
                    mCustomDialog.dismiss();
                }
            });

        }

        // 设置弹框的位置参数等
        private void initWindow(TieziOrNewsShareDialog mCustomDialog) {
            // requestFeature must happen before setContentView, or the platform throws, which is
            // why buildAndShow calls this first.
            Window window = mCustomDialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);

            // Zero decor padding with MATCH_PARENT width and a transparent background lets the
            // layout span the full screen width at the bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.pop_bottom_anim_style;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);

        }

        /**
         * Each call creates and shows a new dialog; the builder keeps its settings, so it can be
         * reused.
         */
        public TieziOrNewsShareDialog buildAndShow() {

            final TieziOrNewsShareDialog mCustomDialog = new TieziOrNewsShareDialog(mContext);
            mCustomDialog.setCanceledOnTouchOutside(true);
            //initWindow
            initWindow(mCustomDialog);
            //initContentView
            mCustomDialog.setContentView(R.layout.dialog_share_layout);
            initView(mCustomDialog);
            mCustomDialog.show();
            return mCustomDialog;
        }

        /**
         * Returns this so setters chain before buildAndShow.
         */
        public Builder setCallBack(OptionsMoreCallbackInterface optionsMoreCallbackInterface) {
            this.optionsMoreCallbackInterface = optionsMoreCallbackInterface;
            return this;
        }
        /**
         * true shows the delete entry, whose tap sends "6"; the default false hides it.
         */
        public Builder setDeleteShow(boolean ok) {
            this.isDeleteShow = ok;
            return this;
        }
    }
}
