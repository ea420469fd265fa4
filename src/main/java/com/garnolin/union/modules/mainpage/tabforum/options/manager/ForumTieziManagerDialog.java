/*
 * Shows a full-width dialog anchored to the bottom of the screen with moderation actions for a
 * post: toggle featured, toggle pinned, delete, or cancel. The Builder takes a context, an
 * optional callback and an optional TieZiDetailItem. The labels of the two toggle rows are chosen
 * from that item's jiaj and zhid flags when buildAndShow() runs. Each action row passes the label
 * it displays to the callback and then dismisses the dialog, and cancel only dismisses. Window
 * setup follows the same order as the report dialog: show first, then add content, then set the
 * width, dimming, animation and bottom gravity.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.manager;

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
import com.garnolin.union.modules.data.remote.beans.forum.TieZiDetailItem;
import com.garnolin.union.utils.CommonUtils;

/**
 * 帖子管理
 *
 */
public class ForumTieziManagerDialog extends AlertDialog {

    public ForumTieziManagerDialog(Context context) {
        super(context);
    }

    public ForumTieziManagerDialog(Context context,int theme){
        super(context,theme);
    }

    public ForumTieziManagerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        public Context mContext;
        public OptionsMoreCallbackInterface optionsMoreCallbackInterface;
        /**
         * Read only inside buildAndShow(), so it has to be set before that call for the labels to
         * reflect the post's current state.
         */
        public TieZiDetailItem tieZiDetailItem;

        public Builder(Context context) {
            mContext = context;
        }

        public ForumTieziManagerDialog.Builder setCallBack(OptionsMoreCallbackInterface callBack){
            this.optionsMoreCallbackInterface=callBack;
            return this;
        }

        /**
         * Passing null, or never calling this method, leaves both toggles showing their plain
         * "set" labels.
         */
        public ForumTieziManagerDialog.Builder setTieZiDetailItem(TieZiDetailItem detailItem){
            tieZiDetailItem=detailItem;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public ForumTieziManagerDialog buildAndShow() {
            // 自定义风格, 第二个参数是样式
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Shown immediately; everything below changes a dialog that is already visible.
            final ForumTieziManagerDialog dialog = new ForumTieziManagerDialog(mContext,R.style.options_dialog_anim_style);

            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            // Inflated without a parent, so addContentView's MATCH_PARENT × WRAP_CONTENT decides
            // its size.
            View layout = inflater.inflate(R.layout.dialog_tiezi_manager_layout, null);
            // 添加布局文件给上面自定义的Dialog
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView add_quality=layout.findViewById(R.id.add_quality);
            // The label depends on the post: if jiaj is nonzero the post counts as already
            // featured, and the row offers to undo it. For example, jiaj = 1 gives the undo label,
            // while jiaj = 0 or no item gives the plain label.
            String jiajString="加精";
            if(tieZiDetailItem!=null){
                if(tieZiDetailItem.jiaj!=0){
                    jiajString="取消加精";
                }
            }
            add_quality.setText(jiajString);
            // jiajString is reassigned above, so a final copy is needed before the anonymous
            // listener can capture it.
            final String finalJiajString=jiajString;
            add_quality.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(optionsMoreCallbackInterface!=null){
                        // The callback receives whichever label is showing, so the receiver can
                        // tell a set action from an unset action by the string alone.
                        optionsMoreCallbackInterface.onItemChooseCallback(finalJiajString);
                    }
                    dialog.dismiss();
                }
            });

            TextView set_header=layout.findViewById(R.id.set_header);
            // Chosen the same way as the featured label, from zhid: a nonzero value shows the undo
            // label and sends it on click.
            String zhidString="置顶";
            if(tieZiDetailItem!=null){
                if(tieZiDetailItem.zhid!=0){
                    zhidString="取消置顶";
                }
            }
            set_header.setText(zhidString);
            // Copied to a final variable for capture, for the same reason as the featured label.
            final String finalZhidString=zhidString;
            set_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(optionsMoreCallbackInterface!=null){
                        optionsMoreCallbackInterface.onItemChooseCallback(finalZhidString);
                    }
                    dialog.dismiss();
                }
            });

            TextView delete=layout.findViewById(R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(optionsMoreCallbackInterface!=null){
                        // Delete always sends the same fixed label, whatever the state of the
                        // item.
                        optionsMoreCallbackInterface.onItemChooseCallback("删除");
                    }
                    dialog.dismiss();
                }
            });

            // Cancel closes the dialog without notifying the callback.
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
            // Full screen width; for example, a 720-pixel-wide screen gives a 720-pixel dialog.
            lp.width = (int) (windowWidth*1); //宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度
            lp.alpha = 1.0f; //透明度
            // A dim amount of 0.5 darkens the content behind the dialog by half.
            lp.dimAmount = 0.5f; //黑暗度
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.pop_bottom_anim_style);
            window.setGravity(Gravity.BOTTOM);
            // A zero offset keeps the dialog against the bottom edge set by the gravity.
            lp.x=0;
            lp.y=0;
            window.setAttributes(lp);

            // The same view object is set as the whole content, so the listeners wired above
            // remain in effect.
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Called with the label of the tapped action row.
     */
    public interface OptionsMoreCallbackInterface {
        void onItemChooseCallback(String value);
    }
}
