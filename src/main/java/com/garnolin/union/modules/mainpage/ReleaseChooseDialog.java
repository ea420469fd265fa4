/*
 * Builds a full-screen dialog anchored to the bottom of the screen from
 * dialog_release_choose_layout, with four choice rows and a close row. Builder holds an optional
 * callback, and buildAndShow runs the steps in a fixed order: create the dialog, set up its
 * window, set the content view, wire the click listeners, then show it. Each choice row reports a
 * fixed code from 1 to 4 to the callback and then dismisses the dialog; the close row only
 * dismisses. The window setup must come before setContentView, because Android rejects feature
 * requests once content has been added.
 */
package com.garnolin.union.modules.mainpage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garnolin.union.R;

public class ReleaseChooseDialog extends Dialog{
    public ReleaseChooseDialog(Context context) {
        super(context);
    }

    public ReleaseChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ReleaseChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Receives the code of the tapped row: 1 for release_topic_layout, 2 for release_tiezi_layout,
     * 3 for release_ask_layout and 4 for release_watchshow_layout.
     */
    public interface ReleaseChooseCallbackInterface{
        void onItemChooseCallback(int chooseType);
    }

    public static class Builder {
        public Context mContext;
        public ReleaseChooseCallbackInterface callbackInterface;
        public int topicCount, tieziCount, askCount, watchShowCount;
        public boolean isDeleteShow = false;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * The root is looked up by R.id.activity_main inside the dialog's content, so this must
         * run after setContentView; if findViewById returns null there, the next line throws.
         */
        private void initView(ReleaseChooseDialog mCustomDialog) {
            View customView = mCustomDialog.findViewById(R.id.activity_main);
            customView.findViewById(R.id.release_topic_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback is allowed: the row still dismisses the dialog and simply
                    // reports nothing.
                    if(callbackInterface != null){
                        callbackInterface.onItemChooseCallback(1);
                    }
                    // Dismiss comes after the callback, so the callback runs while the dialog is
                    // still showing.
                    mCustomDialog.dismiss();
                }
            });
            customView.findViewById(R.id.release_tiezi_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callbackInterface != null){
                        callbackInterface.onItemChooseCallback(2);
                    }
                    mCustomDialog.dismiss();
                }
            });
            customView.findViewById(R.id.release_ask_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callbackInterface != null){
                        callbackInterface.onItemChooseCallback(3);
                    }
                    mCustomDialog.dismiss();
                }
            });
            customView.findViewById(R.id.release_watchshow_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(callbackInterface != null){
                        callbackInterface.onItemChooseCallback(4);
                    }
                    mCustomDialog.dismiss();
                }
            });

            // The close row dismisses without calling the callback, so the caller gets no code,
            // the same as a cancel by an outside tap.
            customView.findViewById(R.id.close_topic_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomDialog.dismiss();
                }
            });

        }

        private void initWindow(ReleaseChooseDialog dialog) {
            Window window = dialog.getWindow();
            // Requesting no title has to happen before setContentView in buildAndShow; later
            // feature requests are rejected.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Zero decor padding together with MATCH_PARENT width and height lets the layout fill
            // the whole screen, and the transparent background set below leaves only the layout's
            // own views visible.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // The animation style is applied when the window is shown and dismissed, and BOTTOM
            // gravity anchors the window to the lower edge of the screen.
            layoutParams.windowAnimations = R.style.pop_bottom_anim_style;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        /**
         * Creates a new dialog on each call, so two calls show two dialogs; the shown dialog is
         * returned so the caller can dismiss it.
         */
        public ReleaseChooseDialog buildAndShow() {
            final ReleaseChooseDialog mCustomDialog = new ReleaseChooseDialog(mContext);
            // An outside tap cancels the dialog without calling the callback.
            mCustomDialog.setCanceledOnTouchOutside(true);
            initWindow(mCustomDialog);
            mCustomDialog.setContentView(R.layout.dialog_release_choose_layout);
            initView(mCustomDialog);
            mCustomDialog.show();
            return mCustomDialog;
        }


        /**
         * The click listeners read this field when a row is tapped, so a callback set even after
         * buildAndShow still receives the codes.
         */
        public Builder setCallBack(ReleaseChooseCallbackInterface callbackInterface) {
            this.callbackInterface = callbackInterface;
            return this;
        }

        public Builder setItemsCount(int topicCount, int tieziCount, int askCount, int watchShowCount) {
            this.topicCount = topicCount;
            this.tieziCount = tieziCount;
            this.askCount = askCount;
            this.watchShowCount = watchShowCount;
            return this;
        }
    }
}
