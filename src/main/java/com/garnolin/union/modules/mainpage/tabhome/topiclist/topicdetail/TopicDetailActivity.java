/*
 * Shows one topic in full with its comments below it, and lets the user like, comment, reply,
 * share, pin, report or delete it, calling TopicDetailPresenter for fetching and server actions.
 * onCreate reads the topic from the intent and renders it at once when author info is present,
 * then asks the presenter for fresh detail by id. updateTopicItemInUI rebinds the header view and
 * the comment list from whatever TopicItem it is given. The reply target lives in the comment and
 * commentReplay fields: commentClickListener sets it, clickSubmitCommentBtn sends it, and
 * resetComment clears it. A global layout listener tracks keyboard visibility into
 * isInCommentMode, which dispatchTouchEvent uses to dismiss the keyboard; account-bound actions
 * call checkLogin first and stop when it opens the login screen.
 */
package com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.TopicContent;
import com.garnolin.union.modules.data.remote.beans.home.TopicItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.approvalme.ApprovalMeActivity;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListAdapter;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.JuBaoDialog;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.TopicShareDialog;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.topicdetail.topicintop.TopicInTopChooseTimerActivity;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.DateUtil;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.KeybordUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.ViewUtils;
import com.garnolin.union.views.anim.FrameAnimationsUtils;
import com.garnolin.union.views.dialog.ContentAlertDialog;
import com.garnolin.union.views.dialog.ImageContentConfirmDialog;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.imageview.CircleImageView;
import com.garnolin.union.views.imageview.dragimageview.ReleaseImageLayout;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.textview.TextViewWithTag;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;
import com.vanniktech.emoji.EmojiTextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Relies on BaseActivity for myActivity, TAG, showToast, startActivityByExtra and
 * registerKeyboardChangedListener, none of which are declared here.
 */
public class TopicDetailActivity extends BaseActivity {
    /**
     * 标题
     **/
    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.rl_product_detail_title)
    public RelativeLayout rl_product_detail_title;

    /**
     * Visible only to the topic's author; updateTopicItemInUI enables or disables it from
     * content.ztime.
     */
    @BindView(R.id.btn_intop)
    public Button btn_intop;

    /**
     * Holds the topic header view and, below it, one row per comment.
     */
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;
    /**
     * Created in initView; its data is the comment list, and the inflated topic layout sits in
     * front of it as a header view.
     */
    public CommentListAdapter commentListAdapter;
    /**
     * Callbacks the adapter invokes for comment rows. Reply and profile actions need a login,
     * while deletion asks for confirmation first.
     */
    public CommentListAdapter.CommentListInterface commentListInterface = new CommentListAdapter.CommentListInterface() {
        @Override
        public void commentClickListener(TopicContent.Comment comment, TopicContent.Comment.CommentReplay commentReplay) {
            if (checkLogin())
                return;

            // The qualified call is needed because this interface method has the same name; the
            // current topicItem is passed so the reply belongs to the topic on screen.
            TopicDetailActivity.this.commentClickListener(topicItem, comment, commentReplay);
        }

        @Override
        public void enterIntoAccount(TopicContent.Comment comment) {
            if (checkLogin())
                return;

            TopicDetailActivity.this.enterIntoAccount(comment.uid);
        }

        @Override
        public void deleteComment(final TopicContent.Comment comment) {
            // The presenter deletion is reached only through doNeutralButtonClick;
            // doPositiveButtonClick is left empty.
            new OKCancelAlertDialog(myActivity, "删除回复", "确定要删除该条回复吗？", "删除", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                @Override
                public void doPositiveButtonClick() {

                }

                @Override
                public void doNeutralButtonClick() {
                    mPresenter.deleteComment(topicItem.content, comment);
                }
            }).show();

        }
    };

    /*topic list item*/
    public View user_layout;
    /**
     * Views found once in initView inside the inflated header, then refilled on every
     * updateTopicItemInUI call.
     */
    public ImageView icon;
    public TextView nickname, time;
    public ReleaseImageLayout imagelist_layout;
    public VideoPlayLayout video_layout;
    public EmojiTextView content;
    public TextViewWithTag tag_summary;
    public KeyWordsLayout selected_keywords_layout;
    public LinearLayout like_usericon_layout;
    public TextView likeCountTextView, comment_title;
    public ImageView more;
    public LottieAnimationView lottieAnimationView;
    public ImageView like_imageView;
    public FrameAnimationsUtils.FramesSequenceAnimation animation;
    public TextView tv_has_intop, location;
    /**
     * Reply target: a null comment means the input replies to the topic itself, and a non-null
     * commentReplay makes the hint name that reply's author; commentClickListener sets both and
     * resetComment nulls them.
     */
    public TopicContent.Comment comment;
    public TopicContent.Comment.CommentReplay commentReplay;

    public View summary_comment_layout, detail_divider;
    public ImageView comments_count;

    @BindView(R.id.input_comment_layout)
    public View input_comment_layout;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.comment_edittext)
    public EditText comment_edittext;

    /**
     * Assigned in onCreate after the first render, so click handlers set during that render reach
     * it only when tapped later.
     */
    public TopicDetailPresenter mPresenter;

    /**
     * The TopicItem last passed to updateTopicItemInUI. Submit, pin, result and back handling read
     * it, and it stays null until that method runs.
     */
    public TopicItem topicItem;
    /**
     * 是否显示分享完成TXT
     **/
    public String showShareReminderId = "";
    /**
     * One reusable entry for the current user: addOrRemoveMyApproval refreshes its face, nick and
     * uid and adds this same object to a topic's approval list.
     */
    public TopicContent.Approval mApproval = new TopicContent.Approval();

    /**
     * Set in the layout listener to the decor height minus the visible frame height minus the
     * status bar height.
     */
    public int keyboardHeight = 0;
    /**
     * True while the keyboard is judged visible; dispatchTouchEvent consumes outside touches only
     * in this state.
     */
    public boolean isInCommentMode = false;

    /**
     * 检测是否登录，没有登录则跳转至登录页
     */
    private boolean checkLogin() {
        // getCloutLoginStatus is true when logged in, so it is inverted here. Returning true tells
        // the caller to abort, with the login screen already started.
        boolean isNotLogin = !DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus();
        if (isNotLogin) {
            Intent intent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * 根据单条评论的内容返回在Adapter中的index
     */
    private int getTopicItemPositionByTopicContent(TopicContent.Comment comment) {
        // Returns the index of the first non-null adapter entry whose id equals the given
        // comment's id, or -1 if none matches. Example: data [A id 7, null, B id 9] with comment
        // id 9 skips the null and returns 2.
        int position = -1;
        for (TopicContent.Comment topicItem : commentListAdapter.getData()) {
            if (topicItem == null)
                continue;
            if (topicItem.id.equals(comment.id)) {
                if (position == -1) {
                    position = commentListAdapter.getData().indexOf(topicItem);
                }
                LogUtils.d(TAG, "deleteList,deletePosition = " + position);
                if (position != -1)
                    break;
            }
        }
        return position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);

        // The extra must be a serializable TopicContent. A missing extra or failed cast leaves
        // null, and a null or empty id shows a toast and closes the screen before any view setup.
        TopicContent topicContent = null;
        try {
            topicContent = (TopicContent) getIntent().getSerializableExtra("KEY_TOPIC_ITEM");
        } catch (Exception e) {

        }

        if (topicContent == null || TextUtils.isEmpty(topicContent.id)) {
            showToast("动态不存在");
            finish();
            return;
        }

        // Both must run before updateTopicItemInUI, which writes into the header views and the
        // adapter they create.
        initTitleView();
        initView();

        // Renders right away only when author info exists, because updateTopicItemInUI reads
        // content.uinfo.uid without a null check; the wrapper item gets type "1".
        if (topicContent.uinfo != null) {
            TopicItem lastestTopicItem = new TopicItem();
            lastestTopicItem.type = "1";
            lastestTopicItem.content = topicContent;
            updateTopicItemInUI(lastestTopicItem);
        }

        // The presenter then requests the full detail by the same id.
        mPresenter = new TopicDetailPresenter(this);
        mPresenter.getTopicDetail(topicContent.id);
    }

    private void initCommentLayout() {
        // Starts with empty text, the default hint and no reply target.
        resetComment();
        final View decorView = myActivity.getWindow().getDecorView();
        // Fires on every global layout pass, so visibility is recomputed on each change;
        // onSoftKeyBoardVisible drops repeats of the same state.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // Example: decor 2000 px and visible frame 1200 px gives 0.6, below 0.8, so the
                // keyboard counts as visible; with a 60 px status bar keyboardHeight is 2000 -
                // 1200 - 60 = 740.
                int height = rect.bottom - rect.top;
                int statusHeight = 0;
                LogUtils.d(TAG, "displayHight=" + height + ",height=" + decorView.getHeight());
                boolean visible = (double) height / decorView.getHeight() < 0.8;
                try {
                    // Reads the status bar height by reflection on the platform's internal
                    // dimension class. On any failure the trace is printed and statusHeight stays
                    // 0, so keyboardHeight then includes the status bar.
                    Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                    Object localObject = localClass.newInstance();
                    int dimenId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                    statusHeight = myActivity.getResources().getDimensionPixelSize(dimenId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                keyboardHeight = decorView.getHeight() - height - statusHeight;
                onSoftKeyBoardVisible(visible, keyboardHeight);
            }
        });
    }

    /**
     * 初始话头部导航栏
     */
    private void initTitleView() {
        TitlebarUtils.setStatusBarLightMode(myActivity, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TitlebarUtils.initTitleBarWithNoBack(this, "");
        }
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        commentListAdapter = new CommentListAdapter(myActivity);
        // Row taps do nothing here; comment actions arrive through commentListInterface instead.
        commentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });
        commentListAdapter.setCommentListInterface(commentListInterface);
        recyclerView.setAdapter(commentListAdapter);

        // The topic list item layout is reused as header at index 0, so the topic scrolls together
        // with its comments.
        View topGradView = myActivity.getLayoutInflater().inflate(R.layout.layout_topic_item_common, null);
        commentListAdapter.addHeaderView(topGradView, 0);
        user_layout = topGradView.findViewById(R.id.user_layout);
        icon = (ImageView) topGradView.findViewById(R.id.icon);
        nickname = (TextView) topGradView.findViewById(R.id.nickname);
        time = (TextView) topGradView.findViewById(R.id.time);
        imagelist_layout = (ReleaseImageLayout) topGradView.findViewById(R.id.imagelist_layout);
        video_layout = (VideoPlayLayout) topGradView.findViewById(R.id.video_layout);
        content = (EmojiTextView) topGradView.findViewById(R.id.content);
        // A 10000-line cap effectively lifts any line limit, so the detail view shows the full
        // text and tags.
        content.setMaxLines(10000);
        tag_summary = (TextViewWithTag) topGradView.findViewById(R.id.tag_summary);
        tag_summary.setMaxLines(10000);
        selected_keywords_layout = (KeyWordsLayout) topGradView.findViewById(R.id.selected_keywords_layout);
        like_usericon_layout = (LinearLayout) topGradView.findViewById(R.id.like_usericon_layout);
        likeCountTextView = (TextView) topGradView.findViewById(R.id.like_count);
        like_imageView = (ImageView) topGradView.findViewById(R.id.like_imageView);
        lottieAnimationView = (LottieAnimationView) topGradView.findViewById(R.id.lottie_anim_view);
        comments_count = (ImageView) topGradView.findViewById(R.id.comments_count);
        more = (ImageView) topGradView.findViewById(R.id.more);
        detail_divider = topGradView.findViewById(R.id.detail_divider);
        detail_divider.setVisibility(View.GONE);
        summary_comment_layout = topGradView.findViewById(R.id.summary_comment_layout);
        tv_has_intop = (TextView) topGradView.findViewById(R.id.tv_has_intop);
        location = (TextView) topGradView.findViewById(R.id.location);
        comment_title = (TextView) topGradView.findViewById(R.id.comment_title);
        topGradView.findViewById(R.id.like_layout_divider).setVisibility(View.VISIBLE);
        topGradView.findViewById(R.id.list_layout_divider).setVisibility(View.GONE);
        // When the keyboard hides, the input loses focus and the reply target is cleared, so the
        // next submit goes to the topic unless a new reply is picked.
        registerKeyboardChangedListener(new KeyboardChangedListener() {
            @Override
            public void onKeyboardStateChanged(boolean isShowing) {
                if (!isShowing) {
                    comment_edittext.clearFocus();
                    resetComment();
                }
            }
        });
        // Must come after the bound views exist, since resetComment writes to comment_edittext.
        initCommentLayout();
    }

    /**
     * 分享成功后需要展示提示
     */
    private void needShowShareSuccessReminder() {
        // Acts at most once per stored id, because the id is reset right after the call.
        if (TextUtils.isEmpty(showShareReminderId))
            return;
        GarnoLinUtils.shareSuccess(myActivity, showShareReminderId);
        showShareReminderId = "";
    }

    private void onSoftKeyBoardVisible(boolean visible, int keyboardHeight) {
        LogUtils.d(TAG, "visible=" + visible + ",keyboardHeight=" + keyboardHeight);
        // Only a change of state updates isInCommentMode.
        if (isInCommentMode == visible)
            return;

        isInCommentMode = visible;
    }

    /**
     * 重置Comment。
     */
    private void resetComment() {
        comment_edittext.setText("");

        comment_edittext.setHint("对该动态说点什么");
        comment = null;
        commentReplay = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the pending share reminder when the screen resumes, such as after a share started
        // from clickToShare.
        needShowShareSuccessReminder();
    }

    /**
     * 头部回退按钮点击
     */
    @OnClick(R.id.btn_title_bar_back)
    public void onTitleBackClick() {
        myActivity.onBackPressed();
    }

    /**
     * 更新TopicItem具体状态
     */
    public void updateTopicItemInUI(TopicItem lastestTopicItem) {
        // A null item leaves the screen unchanged; otherwise content and content.uinfo with a
        // non-null uid are required.
        if (lastestTopicItem == null)
            return;
        this.topicItem = lastestTopicItem;
        // Only the author, matched by the locally stored uid, sees the pin button.
        boolean isMe = lastestTopicItem.content.uinfo.uid.equals(DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID());
        btn_intop.setVisibility(isMe ? View.VISIBLE : View.GONE);

        //set intop
        if (TextUtils.isEmpty(lastestTopicItem.content.ztime)) {
            customTitleBar.setTitle("");
            btn_intop.setEnabled(true);
        } else {
            if (lastestTopicItem.content.ztime.equals("2")) {
                customTitleBar.setTitle("");
                btn_intop.setEnabled(true);
            } else if (lastestTopicItem.content.ztime.equals("1")) {
                customTitleBar.setTitle("");
                btn_intop.setEnabled(false);
            } else {
                customTitleBar.setTitle("剩余时间：" + lastestTopicItem.content.ztime);
                btn_intop.setEnabled(false);
            }
        }

        //set comments
        String uid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
        // With no stored uid the adapter is told the viewer does not own the topic.
        if (!StringUtils.isNull(uid)) {
            commentListAdapter.setTopicOwner(lastestTopicItem.content.uinfo.uid.equals(uid));
        } else {
            commentListAdapter.setTopicOwner(false);
        }
        summary_comment_layout.setVisibility(View.GONE);
        // The avatar loads at immediate priority and shows a default portrait until it arrives.
        DrawableTypeRequest request = Glide.with(myActivity).load(lastestTopicItem.content.uinfo.face);
        request.priority(Priority.IMMEDIATE);
        request.placeholder(R.drawable.default_portrait_icon);
        request.into(icon);
        nickname.setText(lastestTopicItem.content.uinfo.nick);
        String auth = lastestTopicItem.content.uinfo.auth;
        // auth "1" adds the verified badge at the nickname's right; any other value, null
        // included, clears the compound drawables so a rebind drops an old badge.
        if(auth!=null && auth.equals("1")){
            nickname.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_user_authed,0);
        }else{
            nickname.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        time.setText(DateUtil.getDateTimeFromSecondsString(lastestTopicItem.content.time));
        // The listener captures lastestTopicItem, and each rebind replaces it with one for the new
        // item.
        user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin())
                    return;

                enterIntoAccount(lastestTopicItem.content.uinfo.uid);
            }
        });

        // Images win over video: 1 when the image list is non-empty, else 2 when a video string is
        // present, else 0, which hides both media views.
        int mediaType = 0;
        if (lastestTopicItem.content.images != null && lastestTopicItem.content.images.size() > 0)
            mediaType = 1;
        else if (!StringUtils.isNull(lastestTopicItem.content.video))
            mediaType = 2;

        ReleaseImageLayout currentReleaseImageLayout = imagelist_layout;
        VideoPlayLayout currenVideoPlayLayout = video_layout;
        switch (mediaType) {
            case 1:
                currentReleaseImageLayout.setVisibility(View.VISIBLE);
                currenVideoPlayLayout.setVisibility(View.GONE);
                currentReleaseImageLayout.setLAYOUT_MARGIN(15);
                currentReleaseImageLayout.initLoadImageList(lastestTopicItem.content.images, false);
                break;
            case 2:
                currentReleaseImageLayout.setVisibility(View.GONE);
                currenVideoPlayLayout.setVisibility(View.VISIBLE);
                currenVideoPlayLayout.setPlayerSelf(false);
                currenVideoPlayLayout.setVideoSourceAndThumbnail(lastestTopicItem.content.video, lastestTopicItem.content.videoimg, lastestTopicItem.content.videotime);
                break;
            default:
                currentReleaseImageLayout.setVisibility(View.GONE);
                currenVideoPlayLayout.setVisibility(View.GONE);
                break;
        }

        content.setText(lastestTopicItem.content.text);

        // Each tag view stores its tag string under R.id.tag_2; a tap opens TagActivity with that
        // string.
        selected_keywords_layout.updateVideoTagsWithoutDelete(lastestTopicItem.content.tag, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag(R.id.tag_2);
                Intent intent = new Intent(myActivity, TagActivity.class);
                intent.putExtra("KEY_TAG", tag);
                myActivity.startActivity(intent);
            }
        });

        // The like avatars are rebuilt from content.approval on every bind.
        updateApprovalFaces(lastestTopicItem.content, like_usericon_layout);
        like_usericon_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(myActivity, ApprovalMeActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("topicId", lastestTopicItem.content.id);
                myActivity.startActivity(intent);
            }
        });
        // Any parse failure, null included, leaves 0. Example: "12" shows the count, while "0" or
        // unparsable text makes the label INVISIBLE, which keeps its space in the row.
        int tempnum = 0;
        try {
            tempnum = Integer.parseInt(lastestTopicItem.content.anum);
        } catch (Exception e) {
        }

        likeCountTextView.setVisibility(View.VISIBLE);
        likeCountTextView.setText(tempnum + "赞");
        likeCountTextView.setVisibility(tempnum > 0 ? View.VISIBLE : View.INVISIBLE);

        /**
         * 这个是标记
         * tag_1.当前赞的状态:true:已赞;false:没赞，显示状态与之一一对应
         * tag_2.点击暂禁,这个状态监听点赞事件的开关
         **/
        like_imageView.setTag(R.id.tag_1, Boolean.valueOf(lastestTopicItem.content.approvalflag.equals("1")));
        like_imageView.setTag(R.id.tag_2, Boolean.valueOf(false));

        if ((Boolean) like_imageView.getTag(R.id.tag_1)) {
            like_imageView.setImageResource(R.drawable.icon_like_pressed2);
        } else {
            like_imageView.setImageResource(R.drawable.icon_like_normal2);
        }
        like_imageView.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.GONE);

        // The count is fixed at bind time and each tap computes from it. Example: anum "5" shows 6
        // after a like and 4 after an unlike, relative to the bound value rather than the previous
        // tap.
        final int tempnum_ = tempnum;
        // throttleFirst lets the first click through, then drops clicks for max(500 ms, animation
        // length); a 1200 ms animation gives a 1200 ms window.
        RxView.clicks(like_imageView)
                .throttleFirst(Math.max(500, lottieAnimationView.getDuration()), TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        if (checkLogin())
                            return;

                        // Once one click has been handled, later clicks stop here until
                        // updateTopicItemInUI rebinds and resets tag_2.
                        if ((Boolean) like_imageView.getTag(R.id.tag_2))
                            return;

                        like_imageView.setTag(R.id.tag_2, Boolean.valueOf(true));
                        boolean islike = (Boolean) like_imageView.getTag(R.id.tag_1);
                        if (islike) {
                            // A like animation that is still running is hidden and paused before
                            // the unliked icon shows.
                            if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
                                lottieAnimationView.setVisibility(View.GONE);
                                lottieAnimationView.pauseAnimation();
                            }
                            like_imageView.setTag(R.id.tag_1, Boolean.valueOf(false));
                            like_imageView.setVisibility(View.VISIBLE);
                            like_imageView.setImageResource(R.drawable.icon_like_normal2);
                            likeCountTextView.setText((tempnum_ - 1) + "赞");
                            likeCountTextView.setVisibility((tempnum_ - 1) > 0 ? View.VISIBLE : View.INVISIBLE);
                            // The local avatar row is updated before the request goes out.
                            addOrRemoveMyApproval(false, lastestTopicItem.content, like_usericon_layout);
                            lastestTopicItem.content.approvalflag = islike ? "1" : "0";
                            // The unlike request is sent at once, with no delay.
                            approvelClickListener(like_imageView, false, lastestTopicItem);
                        } else {
                            like_imageView.setTag(R.id.tag_1, Boolean.valueOf(true));
                            like_imageView.setVisibility(View.VISIBLE);
                            like_imageView.setImageResource(R.drawable.icon_like_pressed2);

                            // Restarts the animation from frame 0. Old listeners are removed
                            // before one is added, so repeated likes do not stack handlers; the
                            // end handler leaves the pressed icon showing.
                            lottieAnimationView.setVisibility(View.VISIBLE);
                            lottieAnimationView.setProgress(0);
                            lottieAnimationView.playAnimation();
                            lottieAnimationView.removeAllAnimatorListeners();
                            lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    like_imageView.setImageResource(R.drawable.icon_like_pressed2);
                                    like_imageView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {

                                }
                            });
                            likeCountTextView.setText((tempnum_ + 1) + "赞");
                            likeCountTextView.setVisibility((tempnum_ + 1) > 0 ? View.VISIBLE : View.INVISIBLE);
                            lastestTopicItem.content.approvalflag = islike ? "1" : "0";
                            // 在整个赞动画结束后，再发一个点赞请求
                            lottieAnimationView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    approvelClickListener(like_imageView, true, lastestTopicItem);
                                }
                            }, lottieAnimationView.getDuration());
                            addOrRemoveMyApproval(true, lastestTopicItem.content, like_usericon_layout);
                        }
                    }
                });

        // cnum is parsed first; on failure the size of the comments list is used, and if that also
        // throws the count stays 0. Example: cnum null with 3 comments gives 3.
        int commentCount = 0;
        try {
            commentCount = Integer.parseInt(lastestTopicItem.content.cnum);
        } catch (Exception e2) {
            try {
                commentCount = lastestTopicItem.content.comments.size();
            } catch (Exception e3) {
            }
        }

        comments_count.setVisibility(View.VISIBLE);
        tv_has_intop.setVisibility(View.INVISIBLE);
        location.setVisibility(StringUtils.isNull(lastestTopicItem.content.address) ? View.GONE : View.VISIBLE);
        location.setText(lastestTopicItem.content.address);

        // The total comment header is shown only when the count is above 0.
        if (commentCount > 0) {
            comment_title.setVisibility(View.VISIBLE);
            comment_title.setText("全部" + commentCount + "条评论");
        } else {
            comment_title.setVisibility(View.GONE);
        }

        // The comment icon opens the input aimed at the topic itself, with no comment and no reply
        // target.
        comments_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin())
                    return;

                commentClickListener(lastestTopicItem, null, null);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin())
                    return;

                DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
                // 更多
                clickToShare(lastestTopicItem);
            }
        });

        // The comment list is replaced as a whole with content.comments.
        updateCommentListInUI(lastestTopicItem.content.comments);
    }

    /**
     * 评论btn点击事件
     */
    @OnClick(R.id.btn_submit)
    public void clickSubmitCommentBtn() {
        // Empty input is rejected with a toast before the login check, so an empty submit never
        // opens the login screen.
        String content = comment_edittext.getText().toString();
        if (StringUtils.isNull(content)) {
            showToast("评论内容不能为空");
            return;
        }
        if (checkLogin())
            return;
        // The reply target fields are passed as they stand; onCommentSuccess later clears them and
        // hides the keyboard.
        mPresenter.commentTopic(topicItem, content, comment, commentReplay);
    }

    /**
     * 置顶
     */
    @OnClick(R.id.btn_intop)
    public void clickTopicInTop() {
        // Any non-empty ztime blocks a new pin. "2" shows a dialog saying a topic is already
        // pinned, while other values show an already-pinned toast; only an empty ztime reaches the
        // timer screen.
        if (!TextUtils.isEmpty(topicItem.content.ztime)) {
            if (topicItem.content.ztime.equals("2")) {
                new ContentAlertDialog.Builder(myActivity).setContentString("您已有1条动态正在置顶").setCallBack("取消", new ContentAlertDialog.BtnCallBackInterface() {
                    @Override
                    public void cancelCallBack() {

                    }
                }).build().show();
            } else {
                showToast("已置顶");
            }
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("KEY_TOPIC_ITEM", topicItem);
        // Request code 24 is the one onActivityResult matches to reload the detail.
        this.startActivityByExtra(intent, TopicInTopChooseTimerActivity.class, 24);
    }

    /**
     * 粉TA
     */
    public void followlClickListener(final Button btnFollow, final TopicItem item) {
        // The nickname is wrapped in an HTML font tag for color. Confirming calls
        // presenter.followPersonal with true, and cancelling does nothing.
        String nickname = "<font color='#24A2BF'>" + item.content.uinfo.nick + "</font>";
        String content = "关注 " + nickname + "?";
        new ImageContentConfirmDialog.Builder(getActivity())
                .setTitleString(null)
                .setIconRes(item.content.uinfo.face)
                .setContentString(content)
                .setCallBack("取消", "立即关注", new ImageContentConfirmDialog.BtnCallBackInterface() {
                    @Override
                    public void cancelCallBack() {

                    }

                    @Override
                    public void submitCallBack() {
                        mPresenter.followPersonal(btnFollow, item, true);
                    }
                })
                .build().show();
    }

    /**
     * 更多
     */
    public void clickToShare(final TopicItem item) {
        // A null item is ignored.
        if (item == null)
            return;

        //开启线程提前加载图片
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                String resultPath = "";
                if (StringUtils.isNull(resultPath)) {
                    resultPath = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
                    Bitmap bitmap = BitmapFactory.decodeResource(myActivity.getResources(), R.mipmap.ic_launcher);
                    FileUtils.checkDirPath(FileConfig.EDIT_IMAGE_LOCATION);
                    BitmapUtils.savePhotoToSDCard(bitmap, resultPath);
                }
                subscriber.onNext(resultPath);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are swallowed, so a failure to produce the image means no share
                    // dialog appears.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String imageLocalPath) {
                        String currentUid = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getUID();
                        // The delete option is shown only when the viewer is the author.
                        new TopicShareDialog.Builder(myActivity)
                                .setDeleteShow(item.content.uinfo.uid.equals(currentUid))
                                .setCallBack(new TopicShareDialog.OptionsMoreCallbackInterface() {
                                    @Override
                                    public void onItemChooseCallback(String operateType) {
                                        String ICCHANNEL_NAME = "";
                                        // Option codes map to channels: "1" to "4" use the share
                                        // platform NAME constants, "5" copies the link and "6"
                                        // deletes.
                                        switch (operateType) {
                                            case "1"://微信好友
                                                ICCHANNEL_NAME = Wechat.NAME;
                                                break;
                                            case "2"://微信朋友圈
                                                ICCHANNEL_NAME = WechatMoments.NAME;
                                                break;
                                            case "3"://qq
                                                ICCHANNEL_NAME = QQ.NAME;
                                                break;
                                            case "4"://微博
                                                ICCHANNEL_NAME = SinaWeibo.NAME;
                                                break;
                                            case "5"://复制链接
                                                ICCHANNEL_NAME = "copy";
                                                break;
                                            case "6"://删除
                                                ICCHANNEL_NAME = "delete";
                                                break;
                                        }
                                        // The share link is built from the author uid and the
                                        // topic id.
                                        String shareUrl = "http://m.watchtopics.example/" + item.content.uinfo.uid + "-topic-" + item.content.id + ".html";
                                        String logoImgPath = null;
                                        // The first image becomes the logo. An empty list gives
                                        // null, and the try catches a null list, leaving null as
                                        // well.
                                        try {
                                            logoImgPath = item.content.images.size() > 0 ? item.content.images.get(0) : null;
                                        } catch (Exception e) {

                                        }

                                        // Copy puts the link on the clipboard and delete opens the
                                        // confirmation; every other choice shares through
                                        // GarnoLinUtils along with the locally saved icon path.
                                        if (ICCHANNEL_NAME.equals("copy")) {
                                            CommonUtils.copyToSystemClipBoard(myActivity, shareUrl);
                                        } else if (ICCHANNEL_NAME.equals("delete")) {
                                            optionsMorelDeleteClickListener(item);
                                        } else {
                                            GarnoLinUtils.startToShare(myActivity, ICCHANNEL_NAME, "来自示例应用的动态分享~", shareUrl, item.content.text, logoImgPath, imageLocalPath, shareUrl);
                                            // Only option "2" stores the id for the reminder that
                                            // onResume shows.
                                            if (operateType.equals("2"))
                                                showShareReminderId = item.content.id;
                                        }

                                    }
                                }).buildAndShow();
                    }
                });

    }


    /**
     * 回复主题/回复评论
     */
    public void commentClickListener(TopicItem item, TopicContent.Comment comment, TopicContent.Comment.CommentReplay commentReplay) {
        // Hint precedence: a reply overrides a comment, which overrides the topic default.
        // Example: comment by A with reply by B makes the hint name B.
        this.comment = comment;
        this.commentReplay = commentReplay;

        if (item != null) {
            comment_edittext.setHint("对该动态说点什么");
        }

        if (comment != null) {
            comment_edittext.setHint("回复" + comment.nick + ":");
        }

        if (commentReplay != null) {
            comment_edittext.setHint("回复" + commentReplay.nick + ":");
        }

        // Focus comes first, then the keyboard is shown; the layout listener then flips
        // isInCommentMode.
        comment_edittext.requestFocus();
        KeybordUtils.showSoftInput(myActivity, comment_edittext);

    }

    /**
     * 进入个人账户
     */
    public void enterIntoAccount(String uid) {
        // The uid goes under KEY_ACCOUNT_USER_INFO; onActivityResult acts only on code 24, so the
        // result of request code 2 changes nothing here.
        Intent intent = new Intent(myActivity, OtherAccountActivity.class);
        intent.putExtra("KEY_ACCOUNT_USER_INFO", uid);
        startActivityForResult(intent, 2);
    }

    /**
     * 投诉
     */
    public void optionsMorelJuBaoClickListener(final TopicItem item) {

        //用户投诉
        new JuBaoDialog.Builder(myActivity).setCallBack(new JuBaoDialog.JuBaoCallBackInterface() {
            @Override
            public void juBaoCallBack(int selectedCause, String juBaoText) {
                // Only the free report text is forwarded; selectedCause is not passed on.
                mPresenter.jubaoTopic(item, juBaoText);
            }
        }).build().show();

    }

    /**
     * 删除动态
     */
    public void optionsMorelDeleteClickListener(final TopicItem item) {
        // As with comment deletion, the presenter call sits in the neutral-button callback and the
        // positive one is empty.
        new OKCancelAlertDialog(myActivity, "删除动态", "确定要删除这条动态吗？", "删除", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
            @Override
            public void doPositiveButtonClick() {


            }

            @Override
            public void doNeutralButtonClick() {
                mPresenter.deleteTopic(item);
            }
        }).show();

    }

    /**
     * 更新评论列表
     */
    public void updateCommentListInUI(List<TopicContent.Comment> comments) {
        // Replaces the adapter's data list with the given list.
        commentListAdapter.setNewData(comments);
    }

    /**
     * 赞
     */
    public TopicContent.Approval checkContansMyApproval(List<TopicContent.Approval> approvals, TopicContent.Approval mApproval) {
        // Matches by uid and skips entries without one, returning the first match or null; the
        // caller makes sure the list is non-null.
        for (TopicContent.Approval approval : approvals) {
            if (StringUtils.isNull(approval.uid))
                continue;

            if (approval.uid.equals(mApproval.uid))
                return approval;
        }

        return null;
    }

    public void approvelClickListener(final View view, final boolean isApproval, final TopicItem item) {
        mPresenter.approvalTopic(view, item, isApproval);
    }

    public void addOrRemoveMyApproval(final boolean isApproval, final TopicContent topiccontent, final LinearLayout item) {
        // Without cached account info, nothing changes.
        MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo info = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccountDetailInfo();
        if (info == null)
            return;

        // The same mApproval object is refreshed on each call instead of building a new entry.
        mApproval.face = info.face;
        mApproval.nick = info.nick;
        mApproval.uid = info.uid;

        // The list is created lazily, so a first like on a topic with no approvals still works.
        if (topiccontent.approval == null)
            topiccontent.approval = new ArrayList<>();

        TopicContent.Approval contans = checkContansMyApproval(topiccontent.approval, mApproval);

        // Adds only when absent and removes only when present, so repeated calls never duplicate.
        // Example: [X, me] after an unlike becomes [X].
        if (isApproval) {
            if (contans == null)
                topiccontent.approval.add(mApproval);
        } else {
            if (contans != null)
                topiccontent.approval.remove(contans);
        }

        updateApprovalFaces(topiccontent, item);
    }

    /**
     * 更新点赞集合
     */
    public void updateApprovalFaces(TopicContent topicContent, LinearLayout approvallist) {
        // Old avatars are cleared first; a null approval list leaves the row empty.
        approvallist.removeAllViews();

        if (topicContent.approval == null)
            return;

        if (topicContent.approval.size() > 0) {
            // Draws at most MAX_APPROVAL_COUNT avatars, in list order.
            for (int i = 0; i < topicContent.approval.size() && i < TopicListAdapter.MAX_APPROVAL_COUNT; i++) {
                TopicContent.Approval approval = topicContent.approval.get(i);
                ImageView oImageView = new CircleImageView(myActivity);

                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(TopicListAdapter.width, TopicListAdapter.width);
                mLayoutParams.gravity = Gravity.CENTER_VERTICAL;

                // The first avatar has no left margin, later ones use -margin so they overlap the
                // previous one, and the last drawn one gets 2*margin on the right. Example with 3
                // approvals: (0,m,0,m), (-m,m,0,m), (-m,m,2m,m); a single approval gets
                // (0,m,2m,m).
                if (i == 0) {
                    mLayoutParams.setMargins(0, TopicListAdapter.margin, 0, TopicListAdapter.margin);
                    if (i == (TopicListAdapter.MAX_APPROVAL_COUNT - 1) || i == (topicContent.approval.size() - 1)) {
                        mLayoutParams.setMargins(0, TopicListAdapter.margin, 2 * TopicListAdapter.margin, TopicListAdapter.margin);
                    }

                } else if (i == (TopicListAdapter.MAX_APPROVAL_COUNT - 1) || i == (topicContent.approval.size() - 1)) {
                    if (i == 0) {
                        mLayoutParams.setMargins(0, TopicListAdapter.margin, TopicListAdapter.margin * 2, TopicListAdapter.margin);
                    } else
                        mLayoutParams.setMargins(-TopicListAdapter.margin, TopicListAdapter.margin, TopicListAdapter.margin * 2, TopicListAdapter.margin);
                } else {
                    mLayoutParams.setMargins(-TopicListAdapter.margin, TopicListAdapter.margin, 0, TopicListAdapter.margin);
                }

                oImageView.setLayoutParams(mLayoutParams);
                DrawableTypeRequest request = Glide.with(myActivity).load(approval.face);
                request.placeholder(R.drawable.default_portrait_icon);
                request.priority(Priority.IMMEDIATE);
                // Each avatar is loaded as a width-sized square, center-cropped, with the default
                // portrait as placeholder.
                request.override(TopicListAdapter.width, TopicListAdapter.width);
                request.centerCrop();
                request.into(oImageView);
                approvallist.addView(oImageView);

            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // A touch outside the input area while the keyboard is visible only hides the keyboard and
        // is consumed, so it does not reach the view underneath; with the keyboard hidden, touches
        // pass through normally.
        if (input_comment_layout != null && !ViewUtils.touchEventInView(input_comment_layout, ev.getX(), ev.getY())) {
            //点击评论区域外区域

            if (isInCommentMode) {
                KeybordUtils.hideSoftInput(myActivity, comment_edittext);
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 评论成功之后的操作
     */
    public void onCommentSuccess() {
        // Clears the text and the reply target, then hides the keyboard.
        resetComment();
        KeybordUtils.hideSoftInput(myActivity, comment_edittext);
    }

    /**
     * 删除某条评论
     */
    public void deleteSingleItem(TopicContent.Comment comment) {
        if (comment == null)
            return;

        // Lookup is by comment id; a comment not found in the list leaves it untouched.
        int deletePosition = getTopicItemPositionByTopicContent(comment);
        LogUtils.d(TAG, "deleteList,deletePosition = " + deletePosition);

        if (deletePosition == -1)
            return;

        // Removes the row, then notifyDataSetChanged rebinds the whole list.
        commentListAdapter.remove(deletePosition);
        commentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // The video player manager gets the back press first; if it consumes it, the screen stays
        // open.
        if(NiceVideoPlayerManager.instance().onBackPressd())
            return;

        // Returns the current content with delete set to false; nothing is set when no topic was
        // ever bound.
        if (topicItem != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_TOPIC_ITEM", topicItem.content);
            intent.putExtra("delete", false);
            myActivity.setResult(RESULT_OK, intent);

        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are acted on.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 24:
                // After the pin timer screen returns OK, the detail is reloaded so the title and
                // pin button reflect the new ztime.
                mPresenter.getTopicDetail(topicItem.content.id);
                break;
        }
    }
}
