/*
 * Builds a full-width dialog pinned to the top of the screen that lists notification reminders in
 * a vertical RecyclerView. The Builder takes the list of reminder items and a listener. build
 * hands the list to an inner BaseQuickAdapter and sets the window to full screen width with top
 * gravity. For each item, the adapter's convert shows or hides the time, title, text and avatar
 * according to whether each field has text. It shows a count line only for items of type 6 and
 * loads the avatar URL with Glide.
 */
package com.garnolin.union.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationReminderItem;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.views.recycleview.BlockRecycleView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.List;

public class NewNoticeReminderDialog extends Dialog {

    public NewNoticeReminderDialog(Context context) {
        super(context);
    }

    public NewNoticeReminderDialog(Context context, int theme) {
        super(context, theme);
    }


    public NewNoticeReminderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface BtnCallBackInterface {
        void submitCallBack();
    }

    public static class Builder {

        public Context mContext;
        public BtnCallBackInterface btnCallBackInterface;
        /**
         * The list is passed to the adapter as given through setNewData, so later changes to the
         * same list object are not pushed to the view by this builder.
         */
        public List<NotificationReminderItem> reminderItemList;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setReminderItemList(List<NotificationReminderItem> reminderItemList) {
            this.reminderItemList = reminderItemList;
            return this;
        }


        public Builder setCallBack(BtnCallBackInterface listener) {
            this.btnCallBackInterface = listener;
            return this;
        }

        @SuppressLint("WrongConstant")
        public NewNoticeReminderDialog build() {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses its own reminder theme rather than custom_dialog_theme. Tapping outside
            // dismisses the dialog.
            final NewNoticeReminderDialog mCustomDialog = new NewNoticeReminderDialog(mContext, R.style.home_new_notice_reminder_dialog_theme);
            mCustomDialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_new_notice_reminder_layout, null);
            mCustomDialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));


            // The list view is looked up by the framework id android.R.id.list, so the layout must
            // declare that id on its BlockRecycleView.
            BlockRecycleView recyclerView = layout.findViewById(android.R.id.list);
            // Vertical, non-reversed layout, so items appear top to bottom in list order.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            SampleAdapter adapter = new SampleAdapter(mContext);

            adapter.setNewData(reminderItemList);

            recyclerView.setAdapter(adapter);


            int displayWidth = CommonUtils.getScreenWidth(mContext);
            CommonUtils.getScreenHeight(mContext);
            WindowManager.LayoutParams lp = mCustomDialog.getWindow().getAttributes();
            // A factor of 1 gives the full screen width, for example 1080 px on a 1080 px screen.
            // Top gravity anchors the dialog to the top edge instead of centring it.
            lp.width = (int) (displayWidth * 1d);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.5f;
            lp.gravity = Gravity.TOP;
            mCustomDialog.getWindow().setAttributes(lp);
            mCustomDialog.setContentView(layout);
            return mCustomDialog;
        }

        /**
         * An inner, non-static class, so each instance is tied to the Builder that created it.
         * Each row uses layout_new_notice_reminder_item.
         */
        public class SampleAdapter extends BaseQuickAdapter<NotificationReminderItem, BaseViewHolder> {


            public SampleAdapter(Context context) {
                super(R.layout.layout_new_notice_reminder_item);

            }

            @Override
            public void convert(BaseViewHolder helper, NotificationReminderItem item) {

                // Each setGone flag is true exactly when the matching field has text, so empty
                // fields decide each view's visibility separately.
                helper.setGone(R.id.tv_time, !TextUtils.isEmpty(item.time));
                helper.setGone(R.id.tv_notice_text, !TextUtils.isEmpty(item.title));
                helper.setGone(R.id.tv_content, !TextUtils.isEmpty(item.text));
                helper.setGone(R.id.iv_user_icon, !TextUtils.isEmpty(item.face));
                // The count view is reset on every bind, so a recycled row from a type-6 item does
                // not keep its count when it shows another type.
                helper.setGone(R.id.tv_wandou_count, false);
                // Only type 6 enables the count line. The count fills the %s slot, falling back to
                // "0" when wandouCount is empty. For example, wandouCount "12" gives a text ending
                // in "+12".
                switch (item.type) {
                    case 6:
                        helper.setGone(R.id.tv_wandou_count, true);
                        helper.setText(R.id.tv_wandou_count, String.format("腕豆+%s", TextUtils.isEmpty(item.wandouCount) ? "0" : item.wandouCount));
                        break;
                }

                // All three texts are set even when their views were just hidden, which keeps the
                // views in step with the current item.
                helper.setText(R.id.tv_time, item.time)
                        .setText(R.id.tv_notice_text, item.title)
                        .setText(R.id.tv_content, item.text);
                ImageView userIcon = helper.getView(R.id.iv_user_icon);
                // The avatar load is requested for every row, whether or not the icon view was
                // hidden. The placeholder shows until Glide delivers the image, which is
                // centre-cropped.
                DrawableTypeRequest imageRequestBuilder = Glide.with(mContext).load(item.face);
                imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
                imageRequestBuilder.priority(Priority.IMMEDIATE);
                imageRequestBuilder.centerCrop();
                imageRequestBuilder.into(userIcon);
            }
        }

    }


}
