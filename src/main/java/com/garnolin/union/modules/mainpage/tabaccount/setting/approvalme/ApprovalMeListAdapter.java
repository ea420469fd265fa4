/*
 * Binds each ApprovalItem to a follower row: an avatar loaded through Glide, the nickname, the
 * level and a follow button whose text and background come from the item's flag. The button does
 * no work itself. A click is handed to the FollowerListInterface set by the activity, together
 * with the item and whether the action is a follow.
 */
package com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.home.ApprovalItem;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class ApprovalMeListAdapter extends CustomHeadAndFooterAdapter<ApprovalItem, BaseViewHolder> {


    public FollowerListInterface followerListInterface;

    public interface FollowerListInterface {
        public void followlClickListener(TextView textView, ApprovalItem item, boolean isFollow);
    }

    public void setFollowerListInterface(FollowerListInterface followerListInterface) {
        this.followerListInterface = followerListInterface;
    }

    public ApprovalMeListAdapter(Context context) {
        super(R.layout.layout_follower_item);
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, ApprovalItem item) {
        ImageView iconImageView = helper.getView(R.id.icon);
        DrawableTypeRequest request = Glide.with(mContext).load(item.face);
        request.priority(Priority.IMMEDIATE);
        request.placeholder(R.drawable.default_portrait_icon);
        request.centerCrop();
        request.into(iconImageView);

        TextView btnFollow = helper.getView(R.id.btn_follow);

        String followStatus = "+ 关注";
        // Flag "0" means not followed, and "1" or "2" get the followed text and background. Any
        // other value keeps the follow text with the normal background. Every branch sets a
        // background because a recycled row keeps whatever background was set last.
        boolean isFollow = item.flag.equals("0");
        if (isFollow) {
            btnFollow.setBackgroundResource(R.drawable.tv_follower_bg_normal);
        } else {
            if (item.flag.equals("1") || item.flag.equals("2")) {
                btnFollow.setBackgroundResource(R.drawable.tv_follower_bg_hased);
                followStatus = "已关注";
            } else {
                btnFollow.setBackgroundResource(R.drawable.tv_follower_bg_normal);
            }
        }

        helper.setText(R.id.nickname, item.nick)
                .setText(R.id.btn_follow, followStatus)
                .setText(R.id.level, item.level);

        helper.getView(R.id.btn_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read again at click time instead of reusing the value from binding,
                // so a flag the presenter rewrote after a successful follow decides the next
                // action.
                boolean isFollow = item.flag.equals("0");
                followerListInterface.followlClickListener((TextView) v, item, isFollow);
            }
        });
    }
}
