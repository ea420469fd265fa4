package com.garnolin.union.modules.mainpage.tabhome.messagecenter.notification;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.account.notifymessage.NotificationMessageItem;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

/**
 * One notification row: avatar, sender, what happened (title), the text, the quoted comment,
 * time, picture and the unread dot. Fields the item's type leaves empty are hidden.
 */
public class NotificationMessageListAdapter extends CustomHeadAndFooterAdapter<NotificationMessageItem, BaseViewHolder> {

    public NotificationMessageListAdapter(Context context) {
        super(R.layout.layout_notification_message_item);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, NotificationMessageItem item) {
        ImageView icon = helper.getView(R.id.icon);
        if (!StringUtils.isNull(item.face)) {
            DrawableTypeRequest builder = Glide.with(mContext).load(item.face);
            builder.priority(Priority.IMMEDIATE);
            builder.placeholder(R.drawable.default_portrait_icon);
            builder.centerCrop();
            builder.into(icon);
        } else {
            icon.setImageResource(R.drawable.default_portrait_icon);
        }

        ImageView image = helper.getView(R.id.notification_image);
        if (!StringUtils.isNull(item.image)) {
            DrawableTypeRequest builder = Glide.with(mContext).load(item.image);
            builder.priority(Priority.IMMEDIATE);
            builder.placeholder(R.drawable.imagepreview_default);
            builder.centerCrop();
            builder.into(image);
        }

        helper.setText(R.id.nickname, StringUtils.isNull(item.uname) ? item.fname : item.uname)
                .setGone(R.id.nickname, !StringUtils.isNull(item.uname) || !StringUtils.isNull(item.fname))
                .setText(R.id.notification_title, item.title)
                .setGone(R.id.notification_title, !StringUtils.isNull(item.title))
                .setText(R.id.content, item.text)
                .setGone(R.id.content, !StringUtils.isNull(item.text))
                .setText(R.id.comment_content, item.comtxt)
                .setGone(R.id.comment_content, !StringUtils.isNull(item.comtxt))
                .setText(R.id.time, StringUtils.isNull(item.time) ? "" : DateUtil.getDateTimeFromSecondsString(item.time))
                .setGone(R.id.notification_image, !StringUtils.isNull(item.image))
                // readflag "1" is read, "" unread
                .setGone(R.id.unread_count, !"1".equals(item.readflag));
    }
}
