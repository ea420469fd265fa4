/*
 * Renders conversation rows, choosing one of two bubble layouts per message from the item's flag:
 * 1 for the user's own messages, 2 for the other side. convert fills in the avatar, the time, and
 * either a picture or a text body. When an item carries no avatar, it falls back to the avatars
 * held on the hosting ShortMessageDetailActivity. The context must therefore be that activity, or
 * the cast fails.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.messagedetail;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageItem;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class ShortMessageDetailListAdapter extends
        CustomHeadAndFooterAdapter<ShortMessageItem,
        BaseViewHolder > {

    public ShortMessageDetailListAdapter(Context context) {
        // Starts with no data; the activity fills it through setNewData and addData.
        super(null);
        mContext = context;
        setMultiTypeDelegate(new com.chad.library.adapter.base.util.MultiTypeDelegate<ShortMessageItem>() {
            @Override
            public int getItemType(ShortMessageItem entity) {
                // Example: flag "2" gives 2. A null or non-numeric flag such as "x" throws in
                // parsing and falls back to 1, the own-message layout.
                int type = 1;
                try {
                    type = Integer.parseInt(entity.flag);
                } catch (Exception e) {
                }
                return type;
            }
        });

        // Only types 1 and 2 get layouts.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.layout_shortmessage_detail_item_me)
                .registerItemType(2, R.layout.layout_shortmessage_detail_item_other);
    }

    @Override
    public void convert(final BaseViewHolder helper,
                           final ShortMessageItem item) {
        // Any other view type reaches the default branch and binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                //我的消息
                helper.setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time));
                ImageView me_icon = helper.getView(R.id.me_icon);
                // A per-item avatar is preferred. If it is null or empty, the activity's myFace is
                // used.
                String myFace = item.face;
                if(StringUtils.isNull(myFace)){
                    //显示自己的icon
                    myFace = ((ShortMessageDetailActivity) mContext).myFace;
                }

                // Loads at immediate priority with a default portrait shown until the image
                // arrives, center-cropped into the icon.
                DrawableTypeRequest builderMe =
                        Glide.with(mContext).load(myFace);
                builderMe.priority(Priority.IMMEDIATE);
                builderMe.placeholder
                        (R.drawable.default_portrait_icon);
                builderMe.centerCrop();
                builderMe.into(me_icon);

                // Type "1" means text holds a picture address. Rows are recycled, so both the
                // picture and text views are set on every bind to clear state left by the previous
                // message.
                if(item.type.equals("1")){
                    helper.setVisible(R.id.message_me_pic, true)
                            .setGone(R.id.message_me_content, false);

                    ImageView imageview = helper.getView(R.id.message_me_pic);
                    DrawableTypeRequest builder_me_pic = Glide.with(mContext).load(item.text);
                    builder_me_pic.priority(Priority.IMMEDIATE);
                    builder_me_pic.placeholder(R.drawable.imagepreview_default);
                    builder_me_pic.centerCrop();
                    builder_me_pic.into(imageview);
                } else {
                    helper.setVisible(R.id.message_me_content, true)
                            .setGone(R.id.message_me_pic, false);
                    helper.setText(R.id.message_me_content, item.text);
                }

                // setGone with true makes the avatar and the time visible.
                helper.setGone(R.id.me_icon, true);
                helper.setGone(R.id.time, true);
                break;
            case 2:
                //对方的消息
                helper.setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time));
                ImageView other_icon = helper.getView(R.id.other_icon);
                // The same fallback applies here, using the activity's targetFace when the item
                // has none.
                String otherFace = item.face;
                if(StringUtils.isNull(otherFace)){
                    //显示目标用户icon
                    otherFace = ((ShortMessageDetailActivity) mContext).targetFace;
                }

                DrawableTypeRequest builderOther =
                        Glide.with(mContext).load(otherFace);
                builderOther.priority(Priority.IMMEDIATE);
                builderOther.placeholder
                        (R.drawable.default_portrait_icon);
                builderOther.centerCrop();
                builderOther.into(other_icon);

                // The picture-versus-text switch and the view resetting mirror the own-message
                // branch.
                if(item.type.equals("1")){
                    helper.setVisible(R.id.message_other_pic, true)
                            .setGone(R.id.message_other_content, false);

                    ImageView imageview = helper.getView(R.id.message_other_pic);
                    DrawableTypeRequest builder_other_pic = Glide.with(mContext).load(item.text);
                    builder_other_pic.priority(Priority.IMMEDIATE);
                    builder_other_pic.placeholder
                            (R.drawable.imagepreview_default);
                    builder_other_pic.centerCrop();
                    builder_other_pic.into(imageview);
                } else {
                    helper.setVisible(R.id.message_other_content, true)
                            .setGone(R.id.message_other_pic, false);
                    helper.setText(R.id.message_other_content, item.text);
                }

                helper.setGone(R.id.other_icon, true);
                helper.setGone(R.id.time, true);
                break;
            default:
                break;
        }
    }
}
