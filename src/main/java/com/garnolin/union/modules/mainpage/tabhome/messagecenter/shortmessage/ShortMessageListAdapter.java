/*
 * Binds each ShortMessageItem to one row of the message summary: avatar, nickname, content
 * preview, formatted time and an unread badge. Rows that aren't plain text show an image marker
 * and a fixed label instead of their text.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageItem;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import com.bumptech.glide.Glide;

public class ShortMessageListAdapter extends CustomHeadAndFooterAdapter<ShortMessageItem, BaseViewHolder> {

    public int count = 1;

    public ShortMessageListAdapter(Context context) {
        super(R.layout.layout_shortmessage_item);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ShortMessageItem item) {
        ImageView imageView = helper.getView(R.id.icon);
        // Loads the sender's avatar at top priority, shows the default portrait while it loads and
        // crops it to fill the view.
        com.bumptech.glide.DrawableTypeRequest builder = Glide.with(mContext).load(item.face);
        builder.priority(Priority.IMMEDIATE);
        builder.placeholder(R.drawable.default_portrait_icon);
        builder.centerCrop();
        builder.into(imageView);

        String messageContent = item.text;
        // Type "0" is a text message; any other value counts as an image, so its text is replaced
        // by the label and the marker below is made visible.
        if (!item.type.equals("0")) {
            messageContent = "图片";
        }
        TextView messageContentView = helper.getView(R.id.message_content);
        ImageView messageImageView = helper.getView(R.id.iv_message_image);
        if (item.type.equals("0")) {
            messageImageView.setVisibility(View.GONE);
        } else {
            messageImageView.setVisibility(View.VISIBLE);
        }
        helper
                .setText(R.id.nickname, item.nick)
                .setText(R.id.message_content, messageContent)
                .setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time))
                .setGone(R.id.unread_count, !StringUtils.isNull(item.num) && !item.num.equals("0"))
                .setText(R.id.unread_count, item.num);
    }
}
