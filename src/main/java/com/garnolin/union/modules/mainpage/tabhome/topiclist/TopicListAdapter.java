/*
 * Binds a mixed home feed to RecyclerView rows. Each TopicItem's numeric type string picks one of
 * four row layouts, and convert hands the row to a per-type binder: topic post, ad, news, or a
 * horizontal hot-user strip. Topic rows show either a compact grid cell or a full list card,
 * chosen by isGirdOrList at bind time. List cards send taps to the TolicListInterface host, and
 * most actions first pass checkLogin, which opens the login screen instead of acting. Likes update
 * the heart, the count and the approver avatar strip locally before the host is told. Sharing
 * saves the launcher icon to a file on an I/O thread, then opens a share dialog on the main
 * thread.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommentItem;
import com.garnolin.union.modules.data.remote.beans.home.HotUserItem;
import com.garnolin.union.modules.data.remote.beans.home.NewInfoBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.data.remote.beans.home.TopicItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme.ApprovalMeActivity;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.TopicShareDialog;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.views.imageview.CircleImageView;
import com.garnolin.union.views.imageview.dragimageview.ReleaseImageLayout;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.refreshlayout.CustomHeadAndFooterAdapter;
import com.garnolin.union.views.textview.ReadMoreOption;
import com.trello.rxlifecycle.ActivityEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TopicListAdapter extends CustomHeadAndFooterAdapter<TopicItem, BaseViewHolder> {

    /**
     * Log tag passed to LogUtils in every binder.
     */
    public final String TAG = "TopicListAdapter";
    /**
     * Upper bound on avatars drawn by updateApprovalFaces; approvers at index 5 and beyond are
     * skipped. It is a mutable static, so a change affects every instance.
     */
    public static int MAX_APPROVAL_COUNT = 5;
    //点赞小图标的大小
    public static int width = CommonUtils.dip2px(24);
    /**
     * Host that receives row actions; most click handlers call it directly, so it must be set
     * through setTopicListInterface before the user taps a topic row. Only the share reminder path
     * checks it for null.
     */
    public TolicListInterface tolicListInterface;
    /**
     * Base avatar spacing in pixels (5dp converted once); updateApprovalFaces uses negative
     * multiples of it to overlap neighbouring avatars.
     */
    public static int margin = CommonUtils.dip2px(5);

    public String type;
    /**
     * True renders type-1 rows as grid cells, false as full list cards. It is read only inside
     * convert, so rows already on screen keep their old form until they are bound again.
     */
    public boolean isGirdOrList = false;
    /**
     * One Approval object stands for the signed-in user. addOrRemoveMyApproval refills its face,
     * nick and uid from the stored account and inserts this same instance into a topic's list, so
     * every topic liked through this adapter holds a reference to it.
     */
    public TopicContent.Approval mApproval = new TopicContent.Approval();

    /**
     * Passes null data so the list starts empty, keeps the context used for Glide and for starting
     * activities, and registers the type-to-layout mapping.
     */
    public TopicListAdapter(Context mContext) {
        super(null);
        this.mContext = mContext;
        setMultiTypeDelegate(new MultiTypeDelegate<TopicItem>() {
            @Override
            public int getItemType(TopicItem entity) {
                // Falls back to 1, the topic layout, when the type string is null or not an
                // integer. For example, type "x" throws NumberFormatException inside parseInt, the
                // exception is swallowed, and the row binds as a topic.
                int itemType = 1;
                try {
                    itemType = Integer.parseInt(entity.type);
                } catch (Exception e) {
                }
                return itemType;
            }
        });
        // These keys must match the case labels in convert: 1 topic, 2 ad, 3 news, 4 hot users.
        // The registration order here does not matter.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.layout_topic_item)
                .registerItemType(2, R.layout.layout_tabhome_recomment_item)
                .registerItemType(4, R.layout.layout_hot_user)
                .registerItemType(3, R.layout.layout_news_item);
    }

    /**
     * Only stores the flag; callers refresh the list themselves so that bound rows switch form.
     */
    public void setIsTopicGridOrList(boolean isGirdOrLis) {
        isGirdOrList = isGirdOrLis;
    }

    /**
     * Binds an ad row from HomeRecommentItem: a cover image, the type label, the date and the
     * title. The title goes into both the title and content views, and the title and view-count
     * views are then hidden, so only the content view shows it.
     */
    private void convertAdvItem(BaseViewHolder helper, HomeRecommentItem item) {
        LogUtils.d(TAG, "convertAdvItem, item.id=" + item.id);
        View parentView = helper.itemView;
        TextView special_flag = (TextView) parentView.findViewById(R.id.special_flag);
        TextView title = (TextView) parentView.findViewById(R.id.title);
        ImageView icon = (ImageView) parentView.findViewById(R.id.icon);
        TextView content = (TextView) parentView.findViewById(R.id.content);
        TextView time = (TextView) parentView.findViewById(R.id.time);
        TextView view_count = (TextView) parentView.findViewById(R.id.view_count);

        //保存位置信息
        content.setTag(helper.getAdapterPosition());

        // Immediate-priority Glide load with a placeholder shown until the image arrives;
        // centerCrop fills the icon's fixed bounds. The other binders build their image requests
        // the same way.
        DrawableTypeRequest iconequestBuilder = Glide.with(mContext).load(item.image);
        iconequestBuilder.priority(Priority.IMMEDIATE);
        iconequestBuilder.placeholder(R.drawable.imagepreview_default);
        iconequestBuilder.centerCrop();
        iconequestBuilder.into(icon);

        special_flag.setText(item.typetitle);
        title.setText(item.title);
        content.setText(item.title);
        time.setText(item.date);
        title.setVisibility(View.GONE);
        view_count.setVisibility(View.GONE);
        // Composed even though the view is hidden just above. For example, view "12" and cnum "3"
        // give "12浏览 · 3评论".
        view_count.setText(item.view + "浏览 · " + item.cnum + "评论");
    }

    /**
     * Binds a news row from NewInfoBean. The author face is loaded into both the brand icon and
     * the round user icon, and the auth flag decides which one stays visible. Tags, nickname,
     * formatted time, type label and body text follow.
     */
    private void convertNewsItem(final BaseViewHolder helper, NewInfoBean item) {
        LogUtils.d(TAG, "convertNewsItem, item.id=" + item.id);
        ImageView brand_icon = helper.getView(R.id.brand_icon);
        DrawableTypeRequest iconequestBuilder0 = Glide.with(mContext).load(item.uinfo.face);
        iconequestBuilder0.priority(Priority.IMMEDIATE);
        iconequestBuilder0.placeholder(R.drawable.default_portrait_icon);
        iconequestBuilder0.centerCrop();
        iconequestBuilder0.into(brand_icon);

        ImageView userIcon = helper.getView(R.id.icon);
        DrawableTypeRequest iconequestBuilder1 = Glide.with(mContext).load(item.uinfo.face);
        iconequestBuilder1.priority(Priority.IMMEDIATE);
        iconequestBuilder1.placeholder(R.drawable.default_portrait_icon);
        iconequestBuilder1.centerCrop();
        iconequestBuilder1.into(userIcon);

        //  nick
        TextView nick = helper.getView(R.id.nickname);
        // auth "1" marks a verified author: the badge goes to the right of the nickname and the
        // user icon is shown. Any other value, including null, clears the badge and shows the
        // brand icon. Both branches set all three properties, because recycled holders keep
        // whatever the previous row set.
        String auth = item.uinfo.auth;
        if (auth != null && auth.equals("1")) {
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_user_authed, 0);
            brand_icon.setVisibility(View.GONE);
            userIcon.setVisibility(View.VISIBLE);
        } else {
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            brand_icon.setVisibility(View.VISIBLE);
            userIcon.setVisibility(View.GONE);
        }

        ImageView new_imageview = (ImageView) helper.getView(R.id.new_imageview);
        DrawableTypeRequest imasgequestBuilder = Glide.with(mContext).load(item.image);
        imasgequestBuilder.priority(Priority.IMMEDIATE);
        imasgequestBuilder.placeholder(R.drawable.imagepreview_default);
        imasgequestBuilder.centerCrop();
        imasgequestBuilder.into(new_imageview);

        //tags
        //添加关键字
        KeyWordsLayout selected_keywords_layout = helper.getView(R.id.selected_keywords_layout);
        // Each tag view carries its keyword under tag_2; a tap opens TagActivity with that keyword
        // as the KEY_TAG extra.
        selected_keywords_layout.updateTopicTagsWithoutDelete(item.tag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = (String) v.getTag(R.id.tag_2);
                Intent tagActivity = new Intent(mContext, TagActivity.class);
                tagActivity.putExtra("KEY_TAG", key);
                mContext.startActivity(tagActivity);
            }
        });

        // The type label is shown only when it is non-empty. The time string holds seconds and is
        // formatted by DateUtil.
        helper.setText(R.id.nickname, item.uinfo.nick)
                .setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time))
                .setVisible(R.id.typetitle, !TextUtils.isEmpty(item.typetitle))
                .setText(R.id.typetitle, item.typetitle)
                .setText(R.id.content, item.text);

        //保存位置信息
        TextView content = helper.getView(R.id.content);
        content.setTag(helper.getAdapterPosition());
    }

    /**
     * Callbacks that hand row actions to the host. The adapter itself only changes views and the
     * local TopicContent, and leaves network and navigation for these actions to the implementer.
     */
    public interface TolicListInterface {
        void followlClickListener(Button followButton, TopicContent content);

        /**
         * is is true for a like and false for an unlike. The call comes after the heart and the
         * count have already changed on screen.
         */
        void approvelClickListener(View button, boolean is, TopicContent topicContent);

        /**
         * The comment button passes null as the comment.
         */
        void commentClickListener(TopicContent content, TopicContent.Comment comment);

        void showAllcommentsClickListener(TopicItem topicListItem, TopicContent topicContent);

        void enterIntoTopicDetail(TopicItem topicListItem, TopicContent topicContent);

        void optionsMorelDeleteClickListener(TopicContent topicContent);

        /**
         * Receives the topic id only after a share through dialog choice "2".
         */
        void setShowShareReminder(String topicId);

        void optionsMorelJuBaoClickListener(TopicContent topicContent);

        void enterIntoAccount(TopicContent topicContent);

        /**
         * Overload taking a raw uid, used when a comment author's name is tapped.
         */
        void enterIntoAccount(String uidd);
    }

    /**
     * 添加或删除我的赞，并刷新点赞头像列表
     */
    public void addOrRemoveMyApproval(boolean isAdd, TopicContent content, LinearLayout like_usericon_layout) {
        // The stored account supplies face, nick and uid for mApproval. With no stored account the
        // method returns early, and not even the avatar strip is redrawn.
        MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo myAccount = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccountDetailInfo();
        if (myAccount == null) return;
        mApproval.face = myAccount.face;
        mApproval.nick = myAccount.nick;
        mApproval.uid = myAccount.uid;
        // Creating the list on demand lets a topic with no approvals receive its first one.
        if (content.approval == null) {
            content.approval = new ArrayList<TopicContent.Approval>();
        }
        // The match is by uid only, so adding never creates a duplicate entry for me. For example,
        // [A, me] with isAdd true stays [A, me]; with isAdd false it becomes [A].
        TopicContent.Approval receivedMyApproval = checkContansMyApproval(content.approval, mApproval);
        if (isAdd) {//加入我的赞，如果列表无我的赞记录，则添加，如果已有我的赞，则不进行任何操作
            if (receivedMyApproval == null) {
                content.approval.add(mApproval);
            }
        } else {//删除我的赞，如果已有我的赞记录，则删除，否则不进行任何操作
            if (receivedMyApproval != null) {
                content.approval.remove(receivedMyApproval);
            }
        }
        // Runs after every call, including adds and removes that changed nothing, so the strip
        // always reflects the current list.
        updateApprovalFaces(content, like_usericon_layout);
    }

    /**
     * Linear scan that returns the first entry whose uid equals myAproval.uid, or null when none
     * does. Entries whose uid StringUtils.isNull rejects are skipped. The list must not be null,
     * and callers create it before calling.
     */
    public static TopicContent.Approval checkContansMyApproval(List<TopicContent.Approval> approval, TopicContent.Approval myAproval) {
        TopicContent.Approval myItem = null;
        for (TopicContent.Approval item : approval) {
            if (StringUtils.isNull(item.uid)) continue;
            if (item.uid.equals(myAproval.uid)) {
                myItem = item;
                break;
            }
        }
        return myItem;
    }

    /**
     * Fills a grid cell with a single thumbnail. Images take precedence over video: the first
     * image is shown when any exist, otherwise the video thumbnail.
     */
    private void convertTopicGirdItem(BaseViewHolder helper, TopicContent item) {
        int type = 0;
        if (item.images != null && item.images.size() > 0) {
            type = 1;//图片
        } else if (!StringUtils.isNull(item.video)) {
            type = 2;//视频
        }
        ImageView imageview_item = helper.getView(R.id.imageview_item);
        if (type == 1) {//有图片
            // The corner flag appears only with more than one image, using the multi-image icon.
            // For example, 1 image shows no flag and 3 images show it.
            helper.setGone(R.id.video_or_more_flag, item.images.size() > 1);
            helper.setImageResource(R.id.video_or_more_flag, R.drawable.user_moment_morelist);
            DrawableTypeRequest iconequestBuilder = Glide.with(mContext).load(item.images.get(0));
            iconequestBuilder.priority(Priority.IMMEDIATE);
            iconequestBuilder.placeholder(R.drawable.imagepreview_default);
            iconequestBuilder.centerCrop();
            iconequestBuilder.into(imageview_item);
        } else if (type == 2) {//有视频
            // A video topic always shows the flag, using the video icon.
            helper.setGone(R.id.video_or_more_flag, true);
            helper.setImageResource(R.id.video_or_more_flag, R.drawable.user_moment_video);
            DrawableTypeRequest iconequestBuilder = Glide.with(mContext).load(item.videoimg);
            iconequestBuilder.priority(Priority.IMMEDIATE);
            iconequestBuilder.placeholder(R.drawable.imagepreview_default);
            iconequestBuilder.centerCrop();
            iconequestBuilder.into(imageview_item);
        }
    }

    /**
     * Binds the full list card and wires its handlers. The media type, comment count and like
     * count are worked out first. Text, tags, comment previews, media area, approver strip, like
     * button and comment links are then bound from the same TopicContent. The handlers keep
     * references to the TopicContent, so likes and read-more results are written back to the model
     * itself.
     */
    private void convertTopicItem(final BaseViewHolder helper, final TopicItem topicItem, final TopicContent item) {
        LogUtils.d(TAG, "convertTopicItem, item.id=" + item.id);
        int type = 0;
        if (item.images != null && item.images.size() > 0) {
            type = 1;//图片
        } else if (!StringUtils.isNull(item.video)) {
            type = 2;//视频
        }
        // Takes the comment count from cnum. If cnum does not parse, the count falls back to the
        // size of the embedded comments, and stays 0 if comments is also null. For example, cnum
        // "7" gives 7 even with 2 embedded comments; a null cnum with 3 comments gives 3.
        int commentCount = 0;
        try {
            commentCount = Integer.parseInt(item.cnum);
        } catch (Exception e) {
            try {
                commentCount = item.comments.size();
            } catch (Exception ee) {
            }
        }
        ImageView icon = helper.getView(R.id.icon);
        // A missing face sets the default portrait directly instead of starting a Glide request.
        if (!StringUtils.isNull(item.uinfo.face)) {
            DrawableTypeRequest iconequestBuilder = Glide.with(mContext).load(item.uinfo.face);
            iconequestBuilder.priority(Priority.IMMEDIATE);
            iconequestBuilder.placeholder(R.drawable.default_portrait_icon);
            iconequestBuilder.centerCrop();
            iconequestBuilder.into(icon);
        } else {
            icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_portrait_icon));
        }
        // An anum that does not parse leaves the like count at 0.
        int likeCount = 0;
        try {
            likeCount = Integer.parseInt(item.anum);
        } catch (Exception e) {
        }

        KeyWordsLayout keyWordsLayout = (KeyWordsLayout) helper.getView(R.id.selected_keywords_layout);
        // Same tag wiring as news rows, but through the video-tag variant of KeyWordsLayout.
        keyWordsLayout.updateVideoTagsWithoutDelete(item.tag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = (String) v.getTag(R.id.tag_2);
                Intent tagActivity = new Intent(mContext, TagActivity.class);
                tagActivity.putExtra("KEY_TAG", key);
                mContext.startActivity(tagActivity);
            }
        });

        final TextView nick = helper.getView(R.id.nickname);
        String auth = item.uinfo.auth;
        // The verified badge rule matches news rows; the else branch clears a badge left by a
        // recycled holder.
        if (auth != null && auth.equals("1")) {
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_user_authed, 0);
        } else {
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // setGone here takes a visibility flag: true shows the view, false hides it as GONE.
        // Preview rows 1 and 2 appear when the count exceeds 0 and 1, but their text also needs
        // enough embedded comments. So cnum "5" with one embedded comment shows an empty second
        // row. Row 3 is always hidden, and "view all" appears only above 2, e.g. 3 gives
        // "查看所有3条评论".
        helper.setText(R.id.nickname, item.uinfo.nick)
                .setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time))
                .setGone(R.id.content, !TextUtils.isEmpty(item.text))
                .setGone(R.id.tv_has_intop, !TextUtils.isEmpty(item.ztime))
                .setGone(R.id.location, !TextUtils.isEmpty(item.address))
                .setText(R.id.location, item.address)
                .setGone(R.id.like_count, true)
                .setText(R.id.like_count, likeCount + "赞")
                .setGone(R.id.comments_count, true)
                .setGone(R.id.comments_view_all, commentCount > 2)
                .setText(R.id.comments_view_all, "查看所有" + commentCount + "条评论")
                .setGone(R.id.more, true)
                .setGone(R.id.comment1_layout, commentCount > 0)
                .setText(R.id.comment1_person, (commentCount > 0) && (item.comments.size() > 0) ? item.comments.get(0).nick + ":" : "")
                .setText(R.id.comment1_value, (commentCount > 0) && (item.comments.size() > 0) ? item.comments.get(0).text : "")
                .setGone(R.id.comment2_layout, commentCount > 1)
                .setText(R.id.comment2_person, (commentCount > 1) && (item.comments.size() > 1) ? item.comments.get(1).nick + ":" : "")
                .setText(R.id.comment2_value, (commentCount > 1) && (item.comments.size() > 1) ? item.comments.get(1).text : "")
                .setGone(R.id.comment3_layout, false)
                .setText(R.id.comment3_person, (commentCount > 2) && (item.comments.size() > 2) ? item.comments.get(2).nick + ":" : "")
                .setText(R.id.comment3_value, (commentCount > 2) && (item.comments.size() > 2) ? item.comments.get(2).text : "")
                .setGone(R.id.detail_divider, false)
                .setGone(R.id.comment_title, false)
                .setGone(R.id.like_layout_divider, false)
                .setGone(R.id.list_layout_divider, true);

        //保存位置信息
        TextView content = helper.getView(R.id.content);
        // Written again on every bind, so the tag follows the holder's current position.
        content.setTag(helper.getAdapterPosition());
        // Collapsible text with a 全文 label that expands and a 收起 label that collapses, both in the
        // primary colour and without animation. The textLength arguments are interpreted by
        // ReadMoreOption.
        ReadMoreOption option = new ReadMoreOption.Builder(mContext)
                .textLength(2, 1)
                .moreLabel("全文")
                .lessLabel("收起")
                .moreLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
                .lessLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
                .labelUnderLine(false)
                .expandAnimation(false)
                .build();

        // After ReadMoreOption has reported a topic as long through saveIsLong, later binds pass
        // the text it stored through saveSpannableString with false, in place of the raw text with
        // true.
        if (item.isLongContent) {
            option.addReadMoreTo(content, item.contentInfo, false, helper.getAdapterPosition());
            LogUtils.d(TAG, "str-"+item.contentInfo+"-false");
        } else {
            option.addReadMoreTo(content, "" + item.text, true, helper.getAdapterPosition());
            LogUtils.d(TAG, "str-"+item.text+"-true");
        }
        option.setOnReadMoreClickListener(new ReadMoreOption.OnReadMoreClickListener() {
            @Override
            public void onMoreLabelClick() {//点击全文，进入该条消息详细界面
                tolicListInterface.enterIntoTopicDetail(topicItem, item);
            }

            @Override
            public void onLessLabelClick() {

            }

            @Override
            public void saveIsLong(boolean isLong) {
                // Both results are cached on the model, not on the holder, so they follow the
                // topic when its view is recycled for another row.
                item.isLongContent = isLong;
            }

            @Override
            public void saveSpannableString(String spannableString) {
                item.contentInfo = spannableString;
            }

        });
        // A tap anywhere on the body text also opens the detail screen, the same as the 全文 label.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tolicListInterface.enterIntoTopicDetail(topicItem, item);
            }
        });

        //点击头像进入个人的详细界面
        helper.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin returns true after it has started the login screen, so the handler
                // stops there. The same guard comes before the other account-bound actions.
                if (checkLogin()) return;
                tolicListInterface.enterIntoAccount(item);
            }
        });

        // Image topics show only the image grid and video topics only the player; topics with
        // neither hide both. Every branch sets both visibilities because holders are reused.
        ReleaseImageLayout imagelist_layout = helper.getView(R.id.imagelist_layout);
        VideoPlayLayout video_layout = helper.getView(R.id.video_layout);
        if (type == 1) {//有图片
            imagelist_layout.setVisibility(View.VISIBLE);
            video_layout.setVisibility(View.GONE);
            imagelist_layout.setLAYOUT_MARGIN(15);
            imagelist_layout.initLoadImageList(item.images, false);
        } else if (type == 2) {//有视频
            imagelist_layout.setVisibility(View.GONE);
            video_layout.setVisibility(View.VISIBLE);
            video_layout.setPlayerSelf(false);
            video_layout.setVideoSourceAndThumbnail(item.video, item.videoimg, item.videotime);
        } else {
            imagelist_layout.setVisibility(View.GONE);
            video_layout.setVisibility(View.GONE);
        }

        //点击更多，弹出分享选项
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) return;
                String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
                clickToShare(topicItem);
            }
        });

        LinearLayout like_usericon_layout = helper.getView(R.id.like_usericon_layout);
        // The avatar strip is rebuilt from item.approval on every bind.
        updateApprovalFaces(item, like_usericon_layout);

        // Tapping the strip opens ApprovalMeActivity with type 1 and this topic's id.
        like_usericon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent approvalActivity = new Intent(mContext, ApprovalMeActivity.class);
                approvalActivity.putExtra("type", 1);
                approvalActivity.putExtra("topicId", item.id);
                mContext.startActivity(approvalActivity);
            }
        });

        final TextView like_count = helper.getView(R.id.like_count);
        // tag_1 on the count and the heart holds the current liked state as a Boolean;
        // approvalflag "1" means liked. approvalflag must be non-null here.
        like_count.setTag(R.id.tag_1, item.approvalflag.equals("1"));
        like_count.setVisibility(likeCount > 0 ? View.VISIBLE : View.INVISIBLE);

        final ImageView like_imageView = helper.getView(R.id.like_imageView);
        like_imageView.setTag(R.id.tag_1, item.approvalflag.equals("1"));
        // Reset to false on every bind. The first accepted tap sets it to true, and later taps are
        // ignored until the row is bound again or the host, which gets this view through
        // approvelClickListener, clears it.
        like_imageView.setTag(R.id.tag_2, false);//防止重复点击
        like_imageView.setImageResource(item.approvalflag.equals("1") ? R.drawable.icon_like_pressed2 : R.drawable.icon_like_normal2);
        like_imageView.setVisibility(View.VISIBLE);
        final LottieAnimationView lottieAnimationView = helper.getView(R.id.lottie_anim_view);
        // The animation view starts hidden and becomes visible only when a like starts playing.
        lottieAnimationView.setVisibility(View.GONE);
        //添加点赞点击事件
        final int tempnum = likeCount;
        // throttleFirst passes the first tap and drops any others within the longer of 500 ms and
        // the animation's duration. For example, a 1200 ms animation gives a 1200 ms window. A new
        // subscription is made on each bind.
        RxView.clicks(like_imageView)
                .throttleFirst(Math.max(500, lottieAnimationView.getDuration()), TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkLogin()) return;
                        //防止重复点击
                        if ((boolean) like_imageView.getTag(R.id.tag_2)) {
                            return;
                        }
                        like_imageView.setTag(R.id.tag_2, true);

                        // The liked state comes from tag_1, which the bind set and the branches
                        // below flip, not from approvalflag.
                        boolean lastPriseStatus = (boolean) like_imageView.getTag(R.id.tag_1);
                        if (lastPriseStatus) { //如果之前已经点过赞,取消点赞
                            // A like animation still running is hidden and paused, so the unliked
                            // heart shows at once.
                            if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                                lottieAnimationView.setVisibility(View.GONE);
                                lottieAnimationView.pauseAnimation();
                            }
                            like_imageView.setTag(R.id.tag_1, false);
                            like_imageView.setVisibility(View.VISIBLE);
                            like_imageView.setImageResource(R.drawable.icon_like_normal2);
                            like_count.setText((tempnum - 1) + "赞");
                            like_count.setVisibility((tempnum - 1) > 0 ? View.VISIBLE : View.INVISIBLE);
                            // The approver list and the strip change before the host is notified
                            // in this branch. The like branch below notifies the host first.
                            addOrRemoveMyApproval(false, item, like_usericon_layout);

                            item.approvalflag = lastPriseStatus ? "1" : "0";
                            tolicListInterface.approvelClickListener(like_imageView, false, item);
                        } else {
                            like_imageView.setTag(R.id.tag_1, true);
                            like_imageView.setVisibility(View.VISIBLE);
                            like_imageView.setImageResource(R.drawable.icon_like_pressed2);
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            //开始播放点赞的动画前，清除原有动画进度
                            lottieAnimationView.setProgress(0);
                            lottieAnimationView.playAnimation();
                            // Old listeners are removed before the new one is added, so repeated
                            // likes on a reused view do not stack end handlers. When the animation
                            // ends, the liked heart is shown again.
                            lottieAnimationView.removeAllAnimatorListeners();
                            lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator arg0) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator arg0) {
                                }

                                @Override
                                public void onAnimationEnd(Animator arg0) {
                                    like_imageView.setImageResource(R.drawable.icon_like_pressed2);
                                    like_imageView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator arg0) {
                                }

                            });
                            like_count.setText((tempnum + 1) + "赞");
                            like_count.setVisibility((tempnum + 1) > 0 ? View.VISIBLE : View.INVISIBLE);

                            item.approvalflag = lastPriseStatus ? "1" : "0";
                            tolicListInterface.approvelClickListener(like_imageView, true, item);
                            addOrRemoveMyApproval(true, item, like_usericon_layout);
                        }
                    }
                });
        // Opens a new comment on the topic; the null means it is not a reply to an existing
        // comment.
        helper.getView(R.id.comments_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) return;
                tolicListInterface.commentClickListener(item, null);
            }
        });
        // A preview row gets a reply marker when its comment's rflag is nonzero. Only the first
        // two rows get one, matching the third row being hidden. comments must be non-null here.
        if (item.comments.size() > 0) {
            final TextView comment1_value = helper.getView(R.id.comment1_value);
            comment1_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.comments.get(0).rflag == 0 ? 0 : R.drawable.icon_has_replay, 0);
        }
        if (item.comments.size() > 1) {
            TextView comment2_value = helper.getView(R.id.comment2_value);
            comment2_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.comments.get(1).rflag == 0 ? 0 : R.drawable.icon_has_replay, 0);
        }

        //进入评论人的账号详情界面
        helper.getView(R.id.comment1_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) return;
                // Each author label opens the account of the comment at the same index. The size
                // check makes a visible row with no embedded comment do nothing.
                String uid = "";
                //进入个人账号界面，查看详情
                if (item.comments.size() > 0) {
                    uid = item.comments.get(0).uid;
                    tolicListInterface.enterIntoAccount(uid);
                }
            }
        });
        helper.getView(R.id.comment2_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) return;
                String uid = "";
                //进入个人账号界面，查看详情
                if (item.comments.size() > 1) {
                    uid = item.comments.get(1).uid;
                    tolicListInterface.enterIntoAccount(uid);
                }
            }
        });
        helper.getView(R.id.comment3_person).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) return;
                String uid = "";
                //进入个人账号界面，查看详情
                if (item.comments.size() > 2) {
                    uid = item.comments.get(2).uid;
                    tolicListInterface.enterIntoAccount(uid);
                }
            }
        });
    }

    /**
     * Returns true when the stored login status is false, after starting LoginActivity. True
     * therefore means the user is not logged in, and callers return when it is true.
     */
    private boolean checkLogin() {
        boolean needToLogin = false;
        if (!DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()) {
            Intent loginActivity = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(loginActivity);
            needToLogin = true;
        }
        return needToLogin;
    }


    /**
     * Clears the strip and adds up to MAX_APPROVAL_COUNT round avatars, each width by width pixels
     * and vertically centred. A negative left margin overlaps each avatar with the previous one,
     * and the last one gets a doubled right margin.
     */
    public void updateApprovalFaces(TopicContent item, LinearLayout like_usericon_layout) {
        like_usericon_layout.removeAllViews();
        List<TopicContent.Approval> approval = item.approval;
        if (approval == null || approval.size() <= 0) {
            return;
        }
        for (int i = 0; i < item.approval.size(); i++) {
            if (i >= MAX_APPROVAL_COUNT) break;
            TopicContent.Approval approval_item = item.approval.get(i);
            ImageView imageView = new CircleImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            // The first avatar has no negative offset. With one approver it is also the last, so
            // it gets the 2×margin right margin too.
            if (i == 0) {
                layoutParams.setMargins(0, margin, 0, margin);
                if (i == MAX_APPROVAL_COUNT - 1 || i == item.approval.size() - 1) {//是最后一个元素,右边建议绘制间隔，否则会显示不全
                    layoutParams.setMargins(0, margin, margin * 2, margin);
                }
            } else if (i == MAX_APPROVAL_COUNT - 1 || i == item.approval.size() - 1) {//最后一个元素，右边加倍间距
                if (i == 0) {//只有1个元素
                    layoutParams.setMargins(0, margin, margin * 2, margin);
                } else {//最后一个元素
                    layoutParams.setMargins(-margin, margin, margin * 2, margin);
                }
            } else {
                layoutParams.setMargins(-margin, margin, 0, margin);
            }
            imageView.setLayoutParams(layoutParams);

            DrawableTypeRequest imageRequestBuilder = Glide.with(mContext).load(approval_item.face);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
            // Decodes at exactly the avatar size, matching the layout params set above.
            imageRequestBuilder.override(width, width);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(imageView);
            like_usericon_layout.addView(imageView);
        }
    }


    /**
     * Must be called before the user interacts with topic rows, since most handlers use the
     * interface directly.
     */
    public void setTopicListInterface(TolicListInterface topicListInterface) {
        this.tolicListInterface = topicListInterface;
    }

    /**
     * Replaced by a new instance each time a hot-user row is bound, so it refers to the strip
     * bound most recently.
     */
    public SampleAdapter mHotUsersAdapter;

    /**
     * Gives the strip a horizontal LinearLayoutManager and a fresh SampleAdapter on every bind,
     * empties its data, then adds userlist. A reused holder therefore never shows users from its
     * previous row.
     */
    private void convertUserItem(BaseViewHolder helper, List<HotUserItem> userlist) {
        RecyclerView recyclerView = helper.getView(R.id.hot_users_recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mHotUsersAdapter = new SampleAdapter();
        recyclerView.setAdapter(mHotUsersAdapter);
        mHotUsersAdapter.setNewData(null);
        mHotUsersAdapter.addData(userlist);
        mHotUsersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Performs the same login check as checkLogin, but inline.
                boolean isLogin = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
                //判断是否已经登录,如果没有登录，弹出登录界面
                if (!isLogin) {
                    Intent loginActivity = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(loginActivity);
                    return;
                }
                HotUserItem item = (HotUserItem) adapter.getItem(position);
                Intent otherAccountActivity = new Intent(mContext, OtherAccountActivity.class);
                // The hot user's id is passed to OtherAccountActivity as the KEY_ACCOUNT_USER_INFO
                // extra.
                otherAccountActivity.putExtra("KEY_ACCOUNT_USER_INFO", item.id);
                mContext.startActivity(otherAccountActivity);
            }
        });
    }

    /**
     * Dispatches on the holder's view type, which comes from the delegate registered in the
     * constructor. A type-1 layout holds both the grid and the list sub-layout, and one is hidden
     * according to isGirdOrList. Any other view type falls through the switch and binds nothing.
     */
    @Override
    public void convert(BaseViewHolder helper, TopicItem item) {
        LogUtils.d(TAG, "convert, helper.getLayoutPosition()=" + helper.getLayoutPosition());
        LogUtils.d(TAG, "convert, helper.getAdapterPosition()=" + helper.getAdapterPosition());
        switch (helper.getItemViewType()) {
            case 1:
                final View topic_grid_layout = helper.getView(R.id.topic_grid_layout);
                final View topic_list_layout = helper.getView(R.id.topic_list_layout);

                if (isGirdOrList) {
                    topic_grid_layout.setVisibility(View.VISIBLE);
                    topic_list_layout.setVisibility(View.GONE);
                    convertTopicGirdItem(helper, item.content);
                } else {
                    topic_grid_layout.setVisibility(View.GONE);
                    topic_list_layout.setVisibility(View.VISIBLE);
                    convertTopicItem(helper, item, item.content);
                }

                break;
            case 2:
                convertAdvItem(helper, item.ad);
                break;
            case 3:
                convertNewsItem(helper, item.newinfo);
                break;
            case 4:
                convertUserItem(helper, item.userlist);
                break;
        }
    }

    /**
     * show options menu
     */
    public void clickToShare(final TopicItem topicItem) {
        // Returns at once for a null item. On an I/O thread it decodes the launcher icon and saves
        // it as ic_launcher.png under FileConfig.IMAGE_LOCATION. On the main thread it then shows
        // the dialog with that path. The chain is bound to the activity's DESTROY event, so
        // mContext must be a BaseActivity, otherwise the cast throws ClassCastException.
        if (topicItem == null) return;
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                String shareImgLocalPath = "";
                if (StringUtils.isNull("")) {
                    shareImgLocalPath = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
                    Bitmap bitmapSource = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                    FileUtils.checkDirPath(FileConfig.EDIT_IMAGE_LOCATION);
                    BitmapUtils.savePhotoToSDCard(bitmapSource, shareImgLocalPath);
                }
                subscriber.onNext(shareImgLocalPath);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .compose(((BaseActivity) mContext).bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(final String shareImgLocalPath) {
                // The delete option is offered only when the topic author's uid equals the uid
                // stored for this device's account.
                String myAccountUid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
                new TopicShareDialog
                        .Builder(mContext)
                        .setDeleteShow(topicItem.content.uinfo.uid.equals(myAccountUid))
                        .setCallBack(new TopicShareDialog.OptionsMoreCallbackInterface() {
                            @Override
                            public void onItemChooseCallback(String choice) {
                                // Dialog choices "1" to "6" become indices 0 to 5. The next switch
                                // maps these to four ShareSDK platform names, then "copy" and
                                // "delete". For example, "5" becomes 4, which becomes "copy".
                                int choiceInt = -1;
                                switch (choice) {
                                    case "1":
                                        choiceInt = 0;
                                        break;
                                    case "2":
                                        choiceInt = 1;
                                        break;
                                    case "3":
                                        choiceInt = 2;
                                        break;
                                    case "4":
                                        choiceInt = 3;
                                        break;
                                    case "5":
                                        choiceInt = 4;
                                        break;
                                    case "6":
                                        choiceInt = 5;
                                        break;
                                }

                                String shareTo = "";
                                switch (choiceInt) {
                                    case 0:
                                        shareTo = Wechat.NAME;
                                        break;
                                    case 1:
                                        shareTo = WechatMoments.NAME;
                                        break;
                                    case 2:
                                        shareTo = QQ.NAME;
                                        break;
                                    case 3:
                                        shareTo = SinaWeibo.NAME;
                                        break;
                                    case 4:
                                        shareTo = "copy";
                                        break;
                                    case 5:
                                        shareTo = "delete";
                                        break;
                                }
                                // The topic page address is built from the author uid and the
                                // topic id. It is both the text copied to the clipboard and the
                                // link sent to share targets.
                                String topicDetailUrl = "http://m.topics.example/" + topicItem.content.uinfo.uid + "-topic-" + topicItem.content.id + ".html";
                                String shareImgUrl = null;
                                // The first image, if there is one, becomes the remote share
                                // image; the locally saved launcher icon path is passed as well.
                                if (topicItem.content.images != null && topicItem.content.images.size() > 0) {
                                    shareImgUrl = topicItem.content.images.get(0);
                                }
                                if (shareTo.equals("copy")) {
                                    CommonUtils.copyToSystemClipBoard(mContext, topicDetailUrl);
                                } else if (shareTo.equals("delete")) {
                                    tolicListInterface.optionsMorelDeleteClickListener(topicItem.content);
                                } else {
                                    GarnoLinUtils.startToShare(mContext, shareTo, "来自表友圈的动态分享~", topicDetailUrl, topicItem.content.text, shareImgUrl, shareImgLocalPath, topicDetailUrl);
                                    // Only choice "2", the second platform, tells the host to show
                                    // the share reminder for this topic.
                                    if (choice.equals("2") && tolicListInterface != null) {
                                        tolicListInterface.setShowShareReminder(topicItem.content.id);
                                    }
                                }
                            }
                        })
                        .buildAndShow();
            }
        });

    }

    /**
     * Adapter for the horizontal hot-user strip; each cell shows an avatar, a name and an optional
     * badge.
     */
    public class SampleAdapter extends BaseQuickAdapter<HotUserItem, BaseViewHolder> {
        public SampleAdapter() {
            super(R.layout.layout_hot_user_item);
        }

        @Override
        public void convert(BaseViewHolder helper, HotUserItem item) {
            ImageView hot_user_icon = helper.getView(R.id.hot_user_icon);
            DrawableTypeRequest imageRequestBuilder = Glide.with(mContext).load(item.image);
            imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(hot_user_icon);
            // The badge shows when hot is 1 or level is "1". It uses the hot icon when hot is 1
            // and the verified icon otherwise, so a user who is both hot and verified shows the
            // hot icon. level must be non-null when hot is not 1.
            helper.setText(R.id.hot_user_name, item.name)
                    .setGone(R.id.iv_user_authed_or_hot, item.hot == 1 || item.level.equals("1"));
            helper.setImageResource(R.id.iv_user_authed_or_hot, item.hot == 1 ? R.drawable.icon_user_hot : R.drawable.icon_user_authed);
        }
    }

}
