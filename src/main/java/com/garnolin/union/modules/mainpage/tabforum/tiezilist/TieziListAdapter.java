/*
 * Renders forum post rows (TieZiItem), each with an avatar, author, time, title, forum line,
 * counts, a special-post badge and a nine-image grid. convert fills a recycled row for each item
 * and attaches its click handlers. An avatar tap passes a login check and then calls the owner's
 * TieZiListInterface. A grid image tap opens TieziDetailActivity with request code 7, started from
 * the fragment given to setTieziListFrangment or, when none is set, from mContext cast to
 * BaseActivity. The owner sets the interface and the fragment through their setters.
 */
package com.garnolin.union.modules.mainpage.tabforum.tiezilist;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.remote.beans.forum.TieZiItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabforum.tiezilist.tiezidetail.TieziDetailActivity;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class TieziListAdapter extends CustomHeadAndFooterAdapter<TieZiItem, BaseViewHolder> {

    /**
     * Optional; when null, grid image taps start the detail screen from mContext, which must then
     * be a BaseActivity.
     */
    public TieziListFrangment tieziListFrangment;

    /**
     * Callback to the owner for opening the account page of a post's author.
     */
    public interface TieZiListInterface {
        void enterIntoAccount(TieZiItem tieZiItem);
    }

    public TieZiListInterface tieZiListInterface;

    public TieziListAdapter(Context context) {
        super(R.layout.layout_tiezi_item);
        // Stores the context in the base class's mContext, which this adapter uses for Glide,
        // colour resources and starting activities.
        mContext = context;
    }

    /**
     * Shared by every row's grid; each URL is loaded through Glide at immediate priority, with the
     * default preview placeholder and center crop.
     */
    public NineGridImageViewAdapter<String> nineGridViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(context).load(url);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.placeholder(R.drawable.imagepreview_default);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(imageView);
        }

        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        // Left empty; convert sets a separate ItemImageClickListener on each grid that opens the
        // detail screen.
        @Override
        public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {

        }
    };

    /**
     * Returns true when the user is not logged in, after starting LoginActivity; callers read true
     * as "stop here", so true means login was required.
     */
    private boolean checkLogin() {
        if(!DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getCloutLoginStatus()) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    public void setTieZiListInterface(TieZiListInterface tieZiListInterface) {
        this.tieZiListInterface = tieZiListInterface;
    }

    @Override
    public void convert(BaseViewHolder helper, final TieZiItem item) {
        ImageView avatar = helper.getView(R.id.icon);
        com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(mContext).load(item.uinfo.face);
        imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
        imageRequestBuilder.priority(Priority.IMMEDIATE);
        imageRequestBuilder.centerCrop();
        imageRequestBuilder.into(avatar);
        // When retime is present it is formatted from a seconds string; otherwise item.time is
        // shown unchanged.
        String timeString = item.time;
        if(!StringUtils.isNull(item.retime)){
            timeString = DateUtil.getDateTimeFromSecondsString(item.retime);
        }
        // Counts are concatenated with "" so they are set as text strings.
        helper.setText(R.id.nickname, item.uinfo.nick)
                .setText(R.id.level, item.uinfo.level)
                .setText(R.id.time, timeString)
                .setText(R.id.content, item.title)
                .setText(R.id.forumname, "来自" + item.forumname + "论坛")
                .setText(R.id.view_count, item.vnum + "")
                .setText(R.id.comment_count, item.cnum + "");

        // Rows are recycled, so every branch resets the title drawable, badge visibility and
        // forumname colour and visibility. Otherwise a row would keep the previous item's state.
        TextView contentTextView = helper.getView(R.id.content);
        TextView specialFlagTextView = helper.getView(R.id.special_flag);
        // With no flag, the forum line shows the forum name in the primary colour, the badge is
        // hidden and the title has no drawable.
        if(StringUtils.isNull(item.flag)) {
            helper.setTextColor(R.id.forumname, mContext.getResources().getColor(R.color.colorPrimary));
            helper.setText(R.id.forumname, "来自" + item.forumname + "论坛");
            helper.setVisible(R.id.forumname, true);
            contentTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            specialFlagTextView.setVisibility(View.GONE);
        } else {
            // With any flag, the forum line shows the latest reply time in normal text colour and
            // is hidden when retime is empty or "0".
            helper.setTextColor(R.id.forumname, mContext.getResources().getColor(R.color.color_text_normal));
            helper.setText(R.id.forumname, "最新回复 " + DateUtil.getDateTimeFromSecondsString(item.retime));
            helper.setVisible(R.id.forumname, !StringUtils.isNull(item.retime) && !item.retime.equals("0"));

            // The badge shows only for flag "2" or "3"; any other non-empty flag hides it.
            specialFlagTextView.setVisibility(item.flag.equals("2") || item.flag.equals("3") ? View.VISIBLE : View.GONE);
            //2代表精华帖，3代表置顶帖。
            if(item.flag.equals("2")) {
                specialFlagTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_jinghua_icon,0,0,0);
                // Badged titles get nine leading spaces, while other flags use the bare title, so
                // a recycled row never keeps the padding.
                helper.setText(R.id.content,"         " + item.title);
            } else if(item.flag.equals("3")) {
                specialFlagTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.forum_zhiding_icon,0,0,0);
                helper.setText(R.id.content,"         " + item.title);
            } else{
                specialFlagTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                helper.setText(R.id.content, item.title);
            }
        }

        // A new listener is set on every bind, so a recycled avatar always acts on the current
        // item.
        helper.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the login screen opens instead of the account
                // page.
                if(checkLogin()){
                    return;
                }
                tieZiListInterface.enterIntoAccount(item);
            }
        });

        NineGridImageView mNineGridView = (NineGridImageView) helper.getView(R.id.nine_grid_image);
        mNineGridView.setAdapter(nineGridViewAdapter);
        // The shared display adapter is set before the image list, so images load through Glide.
        mNineGridView.setImagesData(item.image);

        mNineGridView.setClickable(true);
        mNineGridView.setItemImageClickListener(new ItemImageClickListener<String>() {
            @Override
            public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
                // Request code 7 is the one TieziListFrangment.onActivityResult checks before
                // reloading the list.
                Intent intent = new Intent(mContext, TieziDetailActivity.class);
                intent.putExtra("KEY_TIEZI_DETAIL", item);
                // Starting from the fragment delivers the result to the fragment's
                // onActivityResult rather than the activity's.
                if(tieziListFrangment != null) {
                    tieziListFrangment.startActivityForResult(intent, 7);
                } else {
                    ((BaseActivity) mContext).startActivityForResult(intent, 7);
                }
            }
        });

    }

    public void setTieziListFrangment(TieziListFrangment tieziListFrangment) {
        this.tieziListFrangment = tieziListFrangment;
    }
}
