/*
 * Binds each video feed row: author avatar, cover image, tags, counters, a collapsible caption, a
 * like button with a Lottie animation, a strip of liker faces, and entry points for comments and
 * sharing. Row clicks are passed to a VideoListInterface set through setTopicListInterface, and
 * most of them first pass checkLogin, which opens the login screen for signed-out users. A like
 * toggle updates the row at once, adds or removes the current account in item.approval through
 * addOrRemoveMyApproval, redraws the faces with updateApprovalFaces, and then notifies the
 * listener. Sharing writes the launcher icon to a file on an IO thread, then shows
 * TopicShareDialog on the main thread and routes the chosen option. The listener must be set, and
 * mContext must be a BaseActivity, before rows are clicked.
 */
package com.garnolin.union.modules.mainpage.tabhome.video;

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

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.HomeRecommentItem;
import com.garnolin.union.modules.data.remote.beans.home.NewInfoBean;
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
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

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Only convertVideoItem is reached from convert, so every bound row uses the video layout; the ad
 * and news binders below fill other view ids.
 */
public class VideoListAdapter extends CustomHeadAndFooterAdapter<VideoItem, BaseViewHolder> {

    public final String TAG = "VideoListAdapter";
    /**
     * Callbacks to the host screen. The adapter changes only the row's own views, and the host
     * decides what each action does beyond that.
     */
    public interface VideoListInterface {
        /**
         * Called after the row has already switched its icon, count and faces; isApprove is true
         * for a new like and false for an unlike.
         */
        void approvelClickListener(View view, boolean isApprove, VideoItem topicItem);
        void followlClickListener(Button followButton, VideoItem topicItem);
        void showAllcommentsClickListener(VideoItem topicItem);
        /**
         * 评论区点击列表事件
         */
        void commentClickListener(VideoItem topicItem, VideoItem.Comment comment, int position);
        void optionsMorelJuBaoClickListener(VideoItem topicItem);
        void optionsMorelDeleteClickListener(VideoItem topicItem);
        void enterIntoAccount(VideoItem topicItem);
        /**
         * The only overload used here, called with the author uid when the avatar is tapped.
         */
        void enterIntoAccount(String uid);
        void enterIntoTopicDetail(VideoItem item);
        /**
         * Called only after the user shares to WeChat Moments (option "2") in the share dialog,
         * and only when a listener is set.
         */
        void setShowShareReminder(String topicId);
    }

    public boolean isGirdOrList = false;
    public VideoListInterface videoListInterface;
    /**
     * One Approval object for the current user, shared by all rows. addOrRemoveMyApproval
     * overwrites its fields on each call and may put this same instance into several items'
     * approval lists.
     */
    public VideoItem.Approval mApproval = new VideoItem.Approval();
    public String type;
    /**
     * The context argument is not stored; the row layout is handed to the base adapter, and
     * mContext is used throughout as the host context.
     */
    public VideoListAdapter(Context context) {
        super(R.layout.layout_video_item);
    }

    /**
     * Caps the face strip at five avatars, however many likers the item has.
     */
    public static int MAX_APPROVAL_COUNT = 5;
    /**
     * Face size and spacing are dp values turned into pixels once, when the class loads.
     */
    public static int width = CommonUtils.dip2px(24);
    public static int margin = CommonUtils.dip2px(5);
    /**
     * Rebuilds the face strip from scratch on each call, because rows are recycled and the layout
     * may still hold another item's faces. An empty or null list leaves the strip empty.
     */
    public void updateApprovalFaces(final VideoItem item, LinearLayout like_usericon_layout) {
        like_usericon_layout.removeAllViews();
        if(item.approval == null || item.approval.size() <= 0){
            return;
        }
        for (int i = 0; i < item.approval.size() && i < MAX_APPROVAL_COUNT; i++) {
            VideoItem.Approval approval = item.approval.get(i);
            CircleImageView imageView = new CircleImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Faces overlap through negative left margins. The first face has no offset, middle
            // faces shift left by margin, and the last face shown gets a right gap of 2×margin.
            // With three likers: i0 (0,m,0,m), i1 (-m,m,0,m), i2 (-m,m,2m,m). With a single liker,
            // i0 is also last, so it gets (0,m,2m,m).
            if(i == 0){
                layoutParams.setMargins(0, margin, 0, margin);
                if(i == MAX_APPROVAL_COUNT - 1 ||  i == item.approval.size() - 1) {
                    layoutParams.setMargins(0, margin, margin * 2, margin);
                }
            } else if(i == MAX_APPROVAL_COUNT - 1 ||  i == item.approval.size() - 1){
                if(i == 0) {
                    layoutParams.setMargins(0, margin, margin * 2, margin);
                }
                else{
                    layoutParams.setMargins(-margin, margin, margin * 2, margin);
                }
            } else {
                layoutParams.setMargins(-margin, margin, 0, margin);
            }
            imageView.setLayoutParams(layoutParams);
            // The override decodes each avatar at the on-screen size, and IMMEDIATE priority puts
            // these loads ahead of others in the request queue.
            com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(mContext)
                    .load(approval.face);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
            imageRequestBuilder.override(width, width);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(imageView);
            like_usericon_layout.addView(imageView);
        }
    }

    public void setIsTopicGridOrList(boolean isGridOrList) {
        this.isGirdOrList = isGridOrList;
    }

    @Override
    public void convert(BaseViewHolder helper, VideoItem item) {
        convertVideoItem(helper, item);
    }

    /**
     * Fills an advertisement-style row through findViewById. The title text appears in both title
     * and content, and views and comments share one label.
     */
    private void convertAdvItem(BaseViewHolder helper, final HomeRecommentItem item) {
        LogUtils.d(TAG, "convertAdvItem, item.id="+item.id);
        View view = helper.itemView;
        TextView special_flag = (TextView) view.findViewById(R.id.special_flag);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView view_count = (TextView) view.findViewById(R.id.view_count);
        TextView comment_count = (TextView) view.findViewById(R.id.comment_count);
        // The adapter position is stored on the text view as its tag.
        content.setTag(helper.getAdapterPosition());
        {
            com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(mContext)
                    .load(item.image);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.placeholder(R.drawable.imagepreview_default);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(icon);
        }
        {
            special_flag.setText(item.typetitle);
            title.setText(item.title);
            content.setText(item.title);
            time.setText(item.date);
            // For example, view "12" and cnum "3" give "12浏览 · 3评论".
            view_count.setText((item.view + "浏览 · " + item.cnum + "评论"));
        }
    }

    /**
     * Fills a news row. brand_icon and icon load the same face URL, and the author's auth flag
     * decides which of the two is visible.
     */
    private void convertNewsItem(BaseViewHolder helper, final NewInfoBean item) {
        LogUtils.d(TAG, "convertNewsItem, item.id="+item.id);
        //品牌头像
        {
            ImageView imageView = helper.getView(R.id.brand_icon);
            com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(mContext)
                    .load(item.uinfo.face);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(imageView);
        }
        //个人头像
        {
            ImageView imageView = helper.getView(R.id.icon);
            com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(mContext)
                    .load(item.uinfo.face);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(imageView);
        }
        //昵称
        {
            TextView nickname = helper.getView(R.id.nickname);
            String auth = item.uinfo.auth;
            // auth "1" shows the personal icon with the verified badge after the nickname and
            // hides the brand icon. Any other value, or null, shows the brand icon with no badge.
            if(auth != null && auth.equals("1")){
                nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_user_authed, 0);
                helper.getView(R.id.brand_icon).setVisibility(View.GONE);
                helper.getView(R.id.icon).setVisibility(View.VISIBLE);
            } else {
                nickname.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                helper.getView(R.id.brand_icon).setVisibility(View.VISIBLE);
                helper.getView(R.id.icon).setVisibility(View.GONE);
            }
        }
        {
            //图片
            ImageView imageView = helper.getView(R.id.new_imageview);
            com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(mContext)
                    .load(item.image);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.placeholder(R.drawable.imagepreview_default);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(imageView);
        }
        KeyWordsLayout brandKeyWordsLayout = helper.getView(R.id.selected_keywords_layout);
        {
            // Each tag view carries its keyword under R.id.tag_2; tapping it opens TagActivity
            // with that keyword as KEY_TAG.
            brandKeyWordsLayout.updateTopicTagsWithoutDelete(item.tag, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = (String)v.getTag(R.id.tag_2);
                    Intent intent = new Intent(mContext, TagActivity.class);
                    intent.putExtra("KEY_TAG", keyword);
                    mContext.startActivity(intent);
                }
            });
        }
        {
            helper.setText(R.id.nickname, item.uinfo.nick);
            helper.setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time));
            // The type label is hidden when typetitle is empty or null.
            helper.setVisible(R.id.typetitle, !TextUtils.isEmpty(item.typetitle)).setText(R.id.typetitle, item.typetitle);
            helper.setText(R.id.content, item.text);
            TextView textView = helper.getView(R.id.content);
            textView.setTag(helper.getAdapterPosition());
        }
    }

    /**
     * Fills one video row and wires every click handler in it. Handlers capture the item, and for
     * comments the position, as they are at bind time, so rebinding the row replaces them.
     */
    private void convertVideoItem(BaseViewHolder helper, final VideoItem item){
        LogUtils.d(TAG, "convertTopicItem, item.id="+ item.vid);
        boolean isVideoItem = !StringUtils.isNull(item.video);
        int commentCount = 0;
        int likeCount = 0;
        // cnum is parsed first; if it is not a number, the size of the comments list is used, and
        // if that list is null too the count stays 0. Example: cnum "abc" with 4 comments gives 4.
        try{
            commentCount = Integer.parseInt(item.cnum);
        } catch (Exception e){
            try{
                commentCount = item.comments.size();
            } catch (Exception e1){

            }
        }
        //个人头像
        {
            ImageView imageView = helper.getView(R.id.icon);
            // With no face URL, the default drawable is set directly so the recycled ImageView
            // does not keep the previous row's avatar.
            if(!StringUtils.isNull(item.uinfo.face)) {
                com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(mContext)
                        .load(item.uinfo.face);
                imageRequestBuilder.priority(Priority.IMMEDIATE);
                imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
                imageRequestBuilder.centerCrop();
                imageRequestBuilder.into(imageView);
            } else {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_portrait_icon));
            }
        }
        //视频封面
        {
            ImageView imageView = helper.getView(R.id.videoimg);
            com.bumptech.glide.DrawableTypeRequest imageRequestBuilder = Glide.with(mContext)
                    .load(item.videoimg);
            imageRequestBuilder.priority(Priority.IMMEDIATE);
            imageRequestBuilder.placeholder(R.drawable.imagepreview_default);
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.into(imageView);
        }
        //点赞总数
        try{
            // An anum that cannot be parsed leaves likeCount at 0, which also hides the count
            // label below.
            likeCount = Integer.parseInt(item.anum);
        } catch (Exception e){}

        KeyWordsLayout videoKeyWordsLayout = helper.getView(R.id.selected_keywords_layout);
        // Tag taps open TagActivity with the keyword stored under R.id.tag_2 on the tapped view.
        videoKeyWordsLayout.updateVideoTagsWithoutDelete(item.tag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = (String)v.getTag(R.id.tag_2);
                Intent intent = new Intent(mContext, TagActivity.class);
                intent.putExtra("KEY_TAG", keyword);
                mContext.startActivity(intent);
            }
        });

        helper.setText(R.id.nickname, item.uinfo.nick);
        helper.setText(R.id.time, DateUtil.getDateTimeFromSecondsString(item.time));
        helper.setText(R.id.content, item.text).setGone(R.id.content, !TextUtils.isEmpty(item.text));
        {
            helper.setText(R.id.like_count, likeCount + "赞");
            helper.setText(R.id.view_count, item.vnum + "次观看");
            helper.setText(R.id.comment_count, commentCount + "评论");
        }

        TextView contentTextView = helper.getView(R.id.content);
        contentTextView.setTag(helper.getAdapterPosition());
        // Shortens the caption with a "全文" label to expand and a "收起" label to collapse, both in
        // the primary colour, with no underline or animation.
        ReadMoreOption readMoreOption = new ReadMoreOption.Builder(mContext)
                .textLength(2, 1)
                .moreLabel("全文")
                .lessLabel("收起")
                .moreLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
                .lessLabelColor(mContext.getResources().getColor(R.color.colorPrimary))
                .labelUnderLine(false)
                .expandAnimation(false)
                .build();
        // The item remembers what ReadMoreOption reported on an earlier bind through saveIsLong
        // and saveSpannableString. Items known to be long pass the saved contentInfo, and the rest
        // pass the raw text. Because of the "" + concatenation, a null text becomes the string
        // "null".
        if(item.isLongContent) {
            readMoreOption.addReadMoreTo(contentTextView, item.contentInfo,false, helper.getAdapterPosition());
            LogUtils.d(TAG, "str-"+item.contentInfo+"-false");
        } else {
            readMoreOption.addReadMoreTo(contentTextView, "" + item.text,true, helper.getAdapterPosition());
            LogUtils.d(TAG, "str-"+item.text+"-true");
        }
        // The "more" label opens the detail screen instead of expanding in place, and the "less"
        // label does nothing. The other two callbacks save results on the item for later binds.
        readMoreOption.setOnReadMoreClickListener(new ReadMoreOption.OnReadMoreClickListener() {
            @Override
            public void onMoreLabelClick() {
                videoListInterface.enterIntoTopicDetail(item);
            }

            @Override
            public void onLessLabelClick() {

            }

            @Override
            public void saveIsLong(boolean isLong) {
                item.isLongContent = isLong;
            }

            @Override
            public void saveSpannableString(String string) {
                item.contentInfo = string;
            }
        });
        // A tap anywhere on the caption also opens the detail screen, with no login check.
        contentTextView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                videoListInterface.enterIntoTopicDetail(item);
            }
        });

        // Signed-out users are sent to login; signed-in users go to the author's account through
        // the uid overload.
        helper.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin returns true when the user is not logged in, after it has launched
                // LoginActivity, so the handler stops there.
                if(checkLogin()){
                    return;
                }
                videoListInterface.enterIntoAccount(item.uinfo.uid);
            }
        });

        ReleaseImageLayout imageListLayout = helper.getView(R.id.imagelist_layout);

        VideoPlayLayout videoPlayLayout = helper.getView(R.id.video_layout);

        // The more button opens the share flow for this item after the login check.
        helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkLogin()){
                    return;
                }
                String uid = DataRepository.getInstance().getmLocalDataRepository()
                        .getmPreferenceDataRepository().getUID();
                clickToShare(item);
            }
        });

        //点赞
        final LinearLayout like_usericon_layout = helper.getView(R.id.like_usericon_layout);
        // Faces are redrawn on each bind because the strip may still show faces from a recycled
        // row.
        updateApprovalFaces(item, like_usericon_layout);
        // Tapping the faces opens the liker list with type 1 and the video id as topicId.
        like_usericon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ApprovalMeActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("topicId", item.vid);
                mContext.startActivity(intent);
            }
        });
        final TextView likeCountTextView = helper.getView(R.id.like_count);
        // R.id.tag_1 holds the liked state as a Boolean, where approvalflag "1" means liked.
        // approvalflag must be non-null here, or equals throws.
        likeCountTextView.setTag(R.id.tag_1, item.approvalflag.equals("1"));
        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // when the count is 0.
        likeCountTextView.setVisibility((likeCount > 0) ? View.VISIBLE : View.INVISIBLE);
        final ImageView like_imageView = helper.getView(R.id.like_imageView);
        like_imageView.setTag(R.id.tag_1, item.approvalflag.equals("1"));
        // R.id.tag_2 is the in-progress guard for the like click. Each bind resets it to false,
        // and the first click accepted on this binding sets it to true.
        like_imageView.setTag(R.id.tag_2, false);
        like_imageView.setImageResource(item.approvalflag.equals("1") ? R.drawable.icon_like_pressed2 : R.drawable.icon_like_normal2);
        like_imageView.setVisibility(View.VISIBLE);
        final LottieAnimationView animationView = helper.getView(R.id.lottie_anim_view);
        // The Lottie view is hidden on bind so a recycled row does not show an animation from
        // another item.
        animationView.setVisibility(View.GONE);
        // The like count as bound is captured here, and each toggle shows a number based on it.
        // With 10 bound, unliking shows 9 and liking shows 11.
        final int tempnum = likeCount;
        // RxView.clicks emits once for each click on the heart.
        com.jakewharton.rxbinding.view.RxView.clicks(like_imageView).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if(checkLogin()){
                    return;
                }
                // Returns early while R.id.tag_2 is true, so only the first click after this bind
                // gets past this point.
                boolean isClicking = (boolean) like_imageView.getTag(R.id.tag_2);
                if(isClicking){
                    return;
                } else {
                    like_imageView.setTag(R.id.tag_2, true);
                }
                boolean isLiked = (boolean) like_imageView.getTag(R.id.tag_1);
                int totalnum = tempnum;
                // Unlike path: stops a running animation, switches to the normal icon, shows the
                // count minus one, removes the user's face, then notifies the listener with false.
                if(isLiked){
                    if(animationView != null && animationView.isAnimating()){
                        animationView.setVisibility(View.GONE);
                        animationView.pauseAnimation();
                    }
                    like_imageView.setTag(R.id.tag_1, false);
                    like_imageView.setVisibility(View.VISIBLE);
                    like_imageView.setImageResource(R.drawable.icon_like_normal2);
                    int num = totalnum-1;
                    likeCountTextView.setText(num + "赞");
                    likeCountTextView.setVisibility((num > 0) ? View.VISIBLE : View.INVISIBLE);
                    addOrRemoveMyApproval(false, item, like_usericon_layout);
                    item.approvalflag = isLiked ? "1" : "0";
                    videoListInterface.approvelClickListener(like_imageView, false, item);
                } else {
                    like_imageView.setTag(R.id.tag_1, true);
                    like_imageView.setVisibility(View.VISIBLE);
                    like_imageView.setImageResource(R.drawable.icon_like_pressed2);
                    animationView.setVisibility(View.VISIBLE);
                    animationView.setProgress(0);
                    animationView.playAnimation();
                    // When the animation ends, the heart switches to the final pressed icon.
                    animationView.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            like_imageView.setImageResource(R.drawable.icon_like_pressed);
                            like_imageView.setVisibility(View.VISIBLE);
                            // The listener removes itself so listeners do not pile up on the
                            // shared animation view across likes and recycled rows.
                            animationView.removeAnimatorListener(this);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    int num = totalnum+1;
                    likeCountTextView.setText(num + "赞");
                    likeCountTextView.setVisibility((num > 0) ? View.VISIBLE : View.INVISIBLE);
                    item.approvalflag = isLiked ? "1" : "0";
                    videoListInterface.approvelClickListener(like_imageView, true, item);
                    addOrRemoveMyApproval(true, item, like_usericon_layout);
                }
            }
        });

        // The position is captured at bind and passed as it was then, even if rows move before the
        // tap.
        final int itemposition = helper.getAdapterPosition();
        //评论
        {
            // Tapping the comment count opens comments with a null comment, which means no
            // particular comment is targeted.
            helper.getView(R.id.llcomments_count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(checkLogin()){
                        return;
                    }
                    videoListInterface.commentClickListener(item, null, itemposition);
                }
            });
        }
    }

    /**
     * Returns true when the user is not signed in, after it has started LoginActivity, so callers
     * return on true.
     */
    private boolean checkLogin() {
        if(!DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getCloutLoginStatus()){
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Linear search by uid that returns the list's own element, not the probe, so the caller can
     * remove that exact instance. Entries with a null or empty uid never match, and a probe with a
     * null uid matches nothing.
     */
    public static VideoItem.Approval checkContansMyApproval(List<VideoItem.Approval> approvalList, VideoItem.Approval approval){
        for (VideoItem.Approval mApproval : approvalList) {
            if(!StringUtils.isNull(mApproval.uid) && mApproval.uid.equals(approval.uid)){
                return mApproval;
            }
        }
        return null;
    }

    /**
     * Adds or removes the signed-in user in item.approval, then redraws the faces. With no stored
     * account it returns before changing the list or redrawing. Example: likers [A,B] and user C;
     * add gives [A,B,C] and three faces, and a second add changes nothing because C is already
     * found by uid. Remove gives [A,B].
     */
    public void addOrRemoveMyApproval(boolean add, VideoItem item, LinearLayout like_usericon_layout){
        MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo accountInfo = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository().getAccountDetailInfo();
        if(accountInfo == null){
            return;
        }
        // The shared mApproval is refreshed from the stored account each time, so its face, nick
        // and uid match the current account.
        mApproval.face = accountInfo.face;
        mApproval.nick = accountInfo.nick;
        mApproval.uid = accountInfo.uid;
        // A missing list is created so that the first like on an item with no likers has somewhere
        // to go.
        if(item.approval == null){
            item.approval = new ArrayList<>();
        }
        VideoItem.Approval approval = checkContansMyApproval(item.approval, mApproval);
        if(add){
            if(approval == null){
                item.approval.add(mApproval);
            }
        } else{
            if(approval != null) {
                item.approval.remove(approval);
            }
        }
        updateApprovalFaces(item, like_usericon_layout);
    }

    /**
     * Requires mContext to be a BaseActivity because of the cast below. Binding until DESTROY
     * drops the result if the activity is destroyed before the file is written.
     */
    public void clickToShare(final VideoItem topicItem) {
        if(topicItem == null){
            return;
        }
        LogUtils.d("moremore::", "3");
        // Runs on an IO thread: decodes the launcher icon, makes sure a directory exists, saves
        // the bitmap as ic_launcher.png under IMAGE_LOCATION, and emits that path for the dialog.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                String imageLocalPath = "";
                if(StringUtils.isNull(imageLocalPath)) {
                    imageLocalPath = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                    FileUtils.checkDirPath(FileConfig.EDIT_IMAGE_LOCATION);
                    BitmapUtils.savePhotoToSDCard(bitmap, imageLocalPath);
                }
                subscriber.onNext(imageLocalPath);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(((BaseActivity) mContext).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // An error while writing the icon ends the chain here, so no dialog is shown
                    // and the user sees nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String imageLocalPath) {
                        // The delete option is shown only when the signed-in uid equals the video
                        // owner's uid; the owner uid must be non-null for the equals call.
                        String uid = DataRepository.getInstance().getmLocalDataRepository()
                                .getmPreferenceDataRepository().getUID();
                        new TopicShareDialog.Builder(mContext)
                                .setDeleteShow(topicItem.uinfo.uid.equals(uid))
                                .setCallBack(new TopicShareDialog.OptionsMoreCallbackInterface() {
                                    @Override
                                    public void onItemChooseCallback(String ss) {
                                        // Maps the dialog's option code to a ShareSDK platform
                                        // name or to a local action. A code outside "1" to "6"
                                        // leaves the name empty, so it reaches the share branch
                                        // with an empty platform.
                                        String sharePlatformName = "";
                                        switch (ss) {
                                            case "1":
                                                sharePlatformName = Wechat.NAME;
                                                break;
                                            case "2":
                                                sharePlatformName = WechatMoments.NAME;
                                                break;
                                            case "3":
                                                sharePlatformName = QQ.NAME;
                                                break;
                                            case "4":
                                                sharePlatformName = SinaWeibo.NAME;
                                                break;
                                            case "5":
                                                sharePlatformName = "copy";
                                                break;
                                            case "6":
                                                sharePlatformName = "delete";
                                                break;
                                        }
                                        // The detail page address is built from the owner uid and
                                        // the video id. For uid "u7" and vid "42", the page is
                                        // "u7-topic-42.html".
                                        String deatilWebUrl = "http://m.watchshare.example/" + topicItem.uinfo.uid + "-topic-" + topicItem.vid + ".html";
                                        String videoimg = topicItem.videoimg;
                                        // Copy puts the page address on the clipboard, and delete
                                        // does nothing here. Every other option shares the title,
                                        // caption, cover URL and the saved launcher icon path.
                                        if(sharePlatformName.equals("copy")){
                                            CommonUtils.copyToSystemClipBoard(mContext, deatilWebUrl);
                                        } else if(sharePlatformName.equals("delete")){

                                        } else {
                                            GarnoLinUtils.startToShare(mContext, sharePlatformName, "来自示例应用的视频分享~", deatilWebUrl,
                                                    topicItem.text, videoimg, imageLocalPath, deatilWebUrl);
                                            if (ss.equals("2")) {//分享到朋友圈的时候，显示分享提醒
                                                if (videoListInterface != null) {
                                                    videoListInterface.setShowShareReminder(topicItem.vid);
                                                }
                                            }
                                        }
                                    }
                                })
                                .buildAndShow();
                    }
                });
    }

    /**
     * Must be called before rows can be clicked, since most handlers call the listener without a
     * null check.
     */
    public void setTopicListInterface(VideoListInterface vListInterface){
        this.videoListInterface = vListInterface;
    }
    
}
