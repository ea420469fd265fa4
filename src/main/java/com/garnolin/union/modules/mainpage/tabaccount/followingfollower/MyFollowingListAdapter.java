/*
 * Renders each follower item as an avatar, a nickname and a follow button. The avatar is loaded
 * with Glide, and the button's visibility depends on item.flag. Taps on the button are passed to
 * the FollowerListInterface that the activity sets. Which kind of request a tap means is decided
 * from the same flag.
 */
package com.garnolin.union.modules.mainpage.tabaccount.followingfollower;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.modules.data.remote.beans.account.MyFollowerListResponseBean;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class MyFollowingListAdapter extends CustomHeadAndFooterAdapter<MyFollowerListResponseBean.MyFollowerListData.FollowerItem, BaseViewHolder> {

    /**
     * Must be set before any follow button is tapped, because the click handler calls it without a
     * null check.
     */
    public FollowerListInterface followerListInterface;
    public Context mContext;

    public MyFollowingListAdapter( Context mContext,String type) {
        super(R.layout.layout_friends_item);
        this.mContext = mContext;
    }

    public void setFollowerListInterface(FollowerListInterface followerListInterface) {
        this.followerListInterface = followerListInterface;
    }

    @Override
    public void convert(final BaseViewHolder helper, final MyFollowerListResponseBean.MyFollowerListData.FollowerItem item) {
        ImageView head = helper.getView(R.id.icon);
        // The placeholder shows until the image loads, and the request runs at immediate priority
        // with a center crop.
        DrawableTypeRequest request = Glide.with(mContext).load(item.face);
        request.placeholder(R.drawable.default_portrait_icon);
        request.priority(Priority.IMMEDIATE);
        request.centerCrop();
        request.into(head);                                 //头像
        TextView follow = helper.getView(R.id.btn_follow);
        // flag "0" shows the button, "1" or "2" hides it, and any other value shows it.
        if (item.flag.equals("0")) {    //未关注
            follow.setVisibility(View.VISIBLE);
        } else if (item.flag.equals("1") || item.flag.equals("2")) {    //已关注
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.nickname, item.nick);
        helper.getView(R.id.btn_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showFollow is true only for "0", so a visible button with any other flag leads
                // to an unfollow prompt.
                final boolean showFollow = item.flag.equals("0");
                followerListInterface.followlClickListener((TextView) v,item, showFollow);

            }
        });

    }


    /**
     * Receives the tapped button, its item and whether the tap means follow (true) or unfollow
     * (false).
     */
    public interface FollowerListInterface {
        void followlClickListener(TextView btnFollow,MyFollowerListResponseBean.MyFollowerListData.FollowerItem item, boolean showFollow);
    }
}
