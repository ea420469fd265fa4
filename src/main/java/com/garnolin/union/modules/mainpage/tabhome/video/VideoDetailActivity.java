/*
 * Shows one video in detail: it plays the video, shows the uploader, tags, like and comment
 * counts, and a comment list where the viewer can reply, like, share, report or delete. onCreate
 * reads a VideoItem from the intent and asks VideoDetailPresenter for the full detail by vid.
 * updateTopicItemInUI takes a VideoItem, stores it in topicItem, optionally starts the player, and
 * fills every header view and the comment adapter. Presenter calls such as commentTopic,
 * approvalTopic and deleteComment read the fields comment, commentReplay and topicItem, which the
 * click handlers set first. Lifecycle callbacks pause, resume and release the shared
 * GSYVideoManager player.
 */
package com.garnolin.union.modules.mainpage.tabhome.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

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
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.home.VideoItem;
import com.garnolin.union.modules.loginregister.login.LoginActivity;
import com.garnolin.union.modules.mainpage.tabaccount.OtherAccountActivity;
import com.garnolin.union.modules.mainpage.tabhome.tag.TagActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListAdapter;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.JuBaoDialog;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.options.TopicShareDialog;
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
import com.garnolin.union.views.dialog.ImageContentConfirmDialog;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.imageview.CircleImageView;
import com.garnolin.union.views.imageview.dragimageview.ReleaseImageLayout;
import com.garnolin.union.views.keywordslayout.KeyWordsLayout;
import com.garnolin.union.views.textview.TextViewWithTag;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.trello.rxlifecycle.ActivityEvent;
import com.vanniktech.emoji.EmojiTextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.jakewharton.rxbinding.view.RxView;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import rx.Observable;
import rx.Subscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Player state, keyboard/comment-mode detection and the current reply target are all held in
 * public fields, so the presenter and listeners read the same state.
 */
public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.input_comment_layout)
    public View input_comment_layout;
    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    /**
     * Mute toggle; its R.id.tag_1 tag holds true while muted and starts as false in initvideo.
     */
    public ImageView JingYin;
    /**
     * Set true only in the player's onPrepared callback; onConfigurationChanged and onDestroy act
     * on the player only when it is true.
     */
    public boolean isPlay;
    /**
     * True between onPause and onResume, so rotation is not forwarded to a paused player.
     */
    public boolean isPause;
    /**
     * Mirrors the keyboard state worked out in initCommentLayout; dispatchTouchEvent uses it to
     * decide whether an outside tap should close the keyboard.
     */
    public boolean isInCommentMode = false;

    @BindView(R.id.comment_edittext)
    public EditText comment_edittext;
    @BindView(R.id.like_imageView)
    public ImageView like_imageView;
    @BindView(R.id.btn_submit)
    public Button btn_submit;
    @BindView(R.id.btn_submit2)
    public Button btn_submit2;

    public WatchGSYVideoPlay videoPlayer;
    public TextView time, vnum, content, likeCountTextView, comments_count;
    public EmojiTextView text;
    public VideoView video_layout;
    public KeyWordsLayout selected_keywords_layout;
    public ReleaseImageLayout imagelist_layout;
    public View summary_comment_layout;
    public TextViewWithTag tag_summary;
    public TextView location;
    public EmojiTextView vcount;
    public LinearLayout like_usericon_layout;

    public int mDefaultRes;
    public String mCoverOriginUrl;

    public TextView comment_title;
    public View detail_divider;

    public TextView tv_has_intop;
    public ImageView more;


    /**
     * Latest detail passed to updateTopicItemInUI; it is what onBackPressed returns to the caller
     * and what onActivityResult refetches by vid.
     */
    public VideoItem topicItem;
    /**
     * Reply target: both null means a top-level comment on the video, comment alone a reply to
     * that comment, and commentReplay a reply to a reply; resetComment nulls both.
     */
    public VideoItem.Comment comment;
    public VideoItem.Comment.CommentReplay commentReplay;

    public VideoDetailPresenter mPresenter;
    public CommentVideoListAdapter commentListAdapter;

    public ImageView icon;
    public TextView nickname;
    /**
     * Last keyboard height measured in initCommentLayout: decor height minus visible height minus
     * status bar height.
     */
    public int keyboardHeight = 0;

    public View user_layout;

    /**
     * Holds a vid only after a share to WeChat Moments; needShowShareSuccessReminder uses it on
     * the next onResume and then clears it.
     */
    public String showShareReminderId = "";// 转发后需要显示的提示信息

    /**
     * One reused Approval object for the current user; addOrRemoveMyApproval overwrites its face,
     * nick and uid before each use.
     */
    public VideoItem.Approval mApproval = new VideoItem.Approval();

    public OrientationUtils orientationUtils;
    public LottieAnimationView lottieAnimationView;
    public FrameAnimationsUtils.FramesSequenceAnimation animation;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        VideoItem topicItem = null;
        // The cast sits inside the try, so a missing or wrong-typed extra leaves topicItem null
        // instead of throwing.
        try {
            topicItem = (VideoItem) getIntent().getSerializableExtra("KEY_VIDEO_INFO");
        } catch (Exception e) {
        }

        // Without a vid nothing can be fetched, so the screen shows a toast and closes before any
        // view setup.
        if (topicItem == null || TextUtils.isEmpty(topicItem.vid)) {
            showToast("视频不存在");
            finish();
            return;
        }
        // The submit button stays hidden until the keyboard opens; the keyboard listener in
        // initView swaps it with btn_submit2 and the like icon.
        btn_submit.setVisibility(View.GONE);
        initTitleView();

        initView();

        if (topicItem.uinfo != null) {
            new VideoItem();
        }
        mPresenter = new VideoDetailPresenter(this);
        // The detail request uses the vid from the intent; onActivityResult later sends the same
        // request with the stored topicItem.vid.
        mPresenter.getTopicDetail(topicItem.vid, true);
    }

    private void initTitleView() {
        // Black status bar with light mode off; on releases before M a title bar without a back
        // button is added as well.
        TitlebarUtils.setStatusBarColor(myActivity, 0xFF000000);
        TitlebarUtils.setStatusBarLightMode(myActivity, false);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            TitlebarUtils.initTitleBarWithNoBack(this, "");
        }
    }

    @SuppressLint("WrongConstant")
    private void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));
        commentListAdapter = new CommentVideoListAdapter(myActivity);
        commentListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Comment-row clicks go to commentListInterface, which checks login before calling the
        // activity's own handlers.
        commentListAdapter.setCommentListInterface(commentListInterface);
        recyclerView.setAdapter(commentListAdapter);

        videoPlayer = findViewById(R.id.video_player);
        time = findViewById(R.id.time);
        vnum = findViewById(R.id.vnum);

        icon = findViewById(R.id.face);
        nickname = findViewById(R.id.name);
        vcount = findViewById(R.id.vcount);
        like_imageView = findViewById(R.id.like_imageView);
        content = findViewById(R.id.content);
        content.setMaxLines(10000);
        text = findViewById(R.id.text);

        tag_summary = findViewById(R.id.tag_summary);
        tag_summary.setMaxLines(10000);

        selected_keywords_layout = findViewById(R.id.selected_keywords_layout);
        likeCountTextView = findViewById(R.id.like_count);
        comments_count = findViewById(R.id.comments_count);


        registerKeyboardChangedListener(new BaseActivity.KeyboardChangedListener() {
            @Override
            public void onKeyboardStateChanged(boolean isKeyboardShowing) {
                // Showing the keyboard swaps btn_submit2 and the like icon for the submit button;
                // hiding it swaps them back.
                if (isKeyboardShowing) {
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit2.setVisibility(View.GONE);
                    like_imageView.setVisibility(View.GONE);
                } else {
                    btn_submit.setVisibility(View.GONE);
                    btn_submit2.setVisibility(View.VISIBLE);
                    like_imageView.setVisibility(View.VISIBLE);
                    // Closing the keyboard also clears focus and calls resetComment, so an unsent
                    // draft and its reply target are dropped.
                    comment_edittext.clearFocus();
                    resetComment();
                }
            }
        });

        // Must run after the views are bound, because resetComment writes to comment_edittext.
        initCommentLayout();

    }

    // 初始化视频内容
    private void initvideo(VideoItem topicItem) {
        // Builds the GSY player for topicItem.video: cover image, option builder, mute toggle,
        // back and fullscreen buttons, then starts playback.
        final String video = topicItem.video;

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //增加封面
        ImageView imageView = new ImageView(this);
        // Glide loads the cover into a new ImageView at IMMEDIATE priority with a placeholder;
        // that view becomes the player's thumbnail.
        DrawableTypeRequest coverRequest = com.bumptech.glide.Glide.with(getApplicationContext()).load(topicItem.videoimg);
        coverRequest.placeholder(R.drawable.imagepreview_default);
        coverRequest.priority(Priority.IMMEDIATE);
        coverRequest.centerCrop();
        coverRequest.into(imageView);
        videoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);

        videoPlayer.setThumbImageView(imageView);

        // Orientation handling starts disabled and is switched on in onPrepared, so rotation
        // before the video is ready does nothing.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        orientationUtils.setEnable(false);
        // Show type 4 is used in portrait; onQuitFullscreen and the portrait branch of
        // onConfigurationChanged set it back to this value.
        GSYVideoType.setShowType(4);

        com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder gsyVideoOption = new com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder();

        gsyVideoOption.setIsTouchWiget(true);
        gsyVideoOption.setRotateViewAuto(false);// 不可以点击全屏后 自动旋转 当前为竖屏幕
        gsyVideoOption.setLockLand(false);
        gsyVideoOption.setAutoFullWithSize(false);
        gsyVideoOption.setShowFullAnimation(false);
        gsyVideoOption.setNeedLockFull(true);// 是否可以锁屏 false 不可以锁屏幕
        gsyVideoOption.setUrl(video);
        gsyVideoOption.setCacheWithPlay(true);
        gsyVideoOption.setVideoTitle(topicItem.text);
        // onPrepared records that playback started; onQuitFullscreen restores the portrait show
        // type and orientation.
        gsyVideoOption.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared (String url, Object... objects){
                super.onPrepared(url, objects);
                VideoDetailActivity.this.orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onQuitFullscreen (String url, Object... objects){
                super.onQuitFullscreen(url, objects);
                GSYVideoType.setShowType(4);
                if (VideoDetailActivity.this.orientationUtils != null) {
                    VideoDetailActivity.this.orientationUtils.backToProtVideo();
                }
            }

        });
        gsyVideoOption.setLockClickListener(new com.shuyu.gsyvideoplayer.listener.LockClickListener() {
            @Override
            public void onClick (View view,boolean lock){
                // While the screen is locked, orientation tracking is off so rotation is ignored;
                // unlocking turns it back on.
                if (VideoDetailActivity.this.orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    VideoDetailActivity.this.orientationUtils.setEnable(!lock);
                }
            }
        });
        // The options are applied to videoPlayer before startPlayLogic, so the URL, caching and
        // callbacks are set when playback begins.
        gsyVideoOption.build(videoPlayer);

        videoPlayer.startPlayLogic();

        JingYin = findViewById(R.id.jingyin);
        JingYin.setTag(R.id.tag_1, false);
        JingYin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((boolean) JingYin.getTag(R.id.tag_1)) {
                    JingYin.setImageResource(R.drawable.shengyinkai);

                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(false);

                    JingYin.setTag(R.id.tag_1, false);

                } else {
                    com.shuyu.gsyvideoplayer.GSYVideoManager.instance().setNeedMute(true);
                    JingYin.setImageResource(R.drawable.shengyinguan);

                    JingYin.setTag(R.id.tag_1, true);
                }
            }
        });
        //返回
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            // Fullscreen forces landscape first, then switches to show type 1 with a 0.5625 (9/16)
            // ratio, matching the landscape branch of onConfigurationChanged.
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                GSYVideoType.setShowType(1);
                GSYVideoType.setScreenScaleRatio(0.5625f);
                videoPlayer.startWindowFullscreen(VideoDetailActivity.this, true, true);
            }
        });

    }

    /**
     * A simpler player setup: URL, visible title, orientation rotation on the fullscreen button
     * and back handling, with no cover, mute or option builder.
     */
    private void initvideo2(VideoItem topicItem) {
        final String video = topicItem.video;
        videoPlayer.setUp(video, true, topicItem.text);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        orientationUtils = new OrientationUtils(this, videoPlayer);

        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoPlayer.startPlayLogic();
    }

    /**
     * Adapter callbacks for tapping a comment, deleting one and opening a commenter's account.
     */
    public CommentVideoListAdapter.CommentListInterface commentListInterface = new CommentVideoListAdapter.CommentListInterface() {
        @Override
        public void commentClickListener(VideoItem.Comment comment, VideoItem.Comment.CommentReplay commentReplay) {
            // checkLogin returns true when the user is not logged in (after opening
            // LoginActivity), so the handler stops there.
            if (checkLogin()) {
                return;
            }
            VideoDetailActivity.this.commentClickListener(
                    VideoDetailActivity.this.topicItem,
                    comment,
                    commentReplay
            );
        }

        /**
         * 选择了删除回复
         */
        @Override
        public void deleteComment(VideoItem.Comment item) {
            // Deletion is done only by the dialog's neutral-button callback; the positive callback
            // is empty.
            new OKCancelAlertDialog(myActivity, "删除回复", "确定要删除该条回复吗？", "删除"
                    , "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                @Override
                public void doPositiveButtonClick() {

                }

                @Override
                public void doNeutralButtonClick() {
                    mPresenter.deleteComment(topicItem, item);
                }
            }).show();
        }

        /**
         * 评论点击了用户
         */
        @Override
        public void enterIntoAccount(VideoItem.Comment comment) {
            if (checkLogin()) {
                return;
            }
            VideoDetailActivity.this.enterIntoAccount(comment.uid);
        }


    };


    /**
     * Sends the draft to the presenter with the current reply target; the empty-content check runs
     * before the login check, so an empty draft never opens the login screen.
     */
    @OnClick(R.id.btn_submit)
    public void clickSubmitCommentBtn() {
        String commentContent = comment_edittext.getText().toString();
        if (StringUtils.isNull(commentContent)) {
            showToast("评论内容不能为空");
            return;
        }
        if (checkLogin()) {
            return;
        }
        // When commentClickListener has not set a target, comment and commentReplay are null and
        // the presenter gets a top-level comment.
        mPresenter.commentTopic(topicItem, commentContent, comment, commentReplay);
    }

    /**
     * Login status comes from the preference store; when logged out it launches LoginActivity and
     * returns true, which callers treat as "abort".
     */
    private boolean checkLogin() {
        if (!DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getCloutLoginStatus()) {
            Intent intent = new Intent(myActivity, LoginActivity.class);
            myActivity.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Prepares a thumbnail file on the io scheduler, then on the main thread shows the share
     * dialog with delete enabled only for the uploader.
     */
    public void clickToShare(VideoItem item) {
        if (item == null) {
            return;
        }

        // thumbPath starts empty, so the launcher icon is decoded and saved under
        // FileConfig.IMAGE_LOCATION and that path is emitted; the subscription is bound to
        // DESTROY.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                String thumbPath = "";
                if (StringUtils.isNull(thumbPath)) { // 没有截图， 传入默认图片
                    thumbPath = FileConfig.IMAGE_LOCATION + "ic_launcher.png";
                    Bitmap btMap = BitmapFactory.decodeResource(myActivity.getResources(), R.mipmap.ic_launcher);
                    FileUtils.checkDirPath(FileConfig.EDIT_IMAGE_LOCATION);
                    BitmapUtils.savePhotoToSDCard(btMap, thumbPath);
                }

                subscriber.onNext(thumbPath);
                subscriber.onCompleted();
            }

        }).subscribeOn(rx.schedulers.Schedulers.io()).compose(myActivity.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String imagePath) {
                // Compared with item.uinfo.uid: only the owner of the video sees the delete
                // option.
                String myuid = DataRepository.getInstance()
                        .getmLocalDataRepository()
                        .getmPreferenceDataRepository()
                        .getUID();
                new TopicShareDialog.Builder(myActivity).setDeleteShow(item.uinfo.uid.equals(myuid) ? true : false).setCallBack(new TopicShareDialog.OptionsMoreCallbackInterface() {
                    @Override
                    public void onItemChooseCallback(String string) {
                        String type = "";
                        // The dialog returns codes "1" to "6": WeChat friend, WeChat Moments, QQ,
                        // Sina Weibo, copy link, delete. An unknown code leaves type empty and
                        // falls through to the share call.
                        switch (string) {
                            case "1":
                                type = Wechat.NAME;// 微信好友
                                break;
                            case "2":
                                type = WechatMoments.NAME;// 朋友圈
                                break;
                            case "3":
                                type = QQ.NAME;
                                break;
                            case "4":
                                type = SinaWeibo.NAME;
                                break;
                            case "5":
                                type = "copy";
                                break;
                            case "6":
                                type = "delete";
                                break;
                        }
                        // The share link is built from the uploader uid and the video vid; copy
                        // and the share platforms all use this same URL.
                        String url = "http://m.videoshare.example/" + item.uinfo.uid + "-topic-" + item.vid + ".html"; // 拼接的视频shareUrl

                        if (type.equals("copy")) {
                            //复制链接
                            CommonUtils.copyToSystemClipBoard(myActivity, url);
                        } else if (type.equals("delete")) {
                            //删除
                            optionsMorelDeleteClickListener(item);
                        } else {
                            GarnoLinUtils.startToShare(myActivity, type, "来自云帆的视频分享~", url
                                    , item.text, null, imagePath, url);
                            // Only a share to Moments ("2") sets the reminder id, so only that
                            // path triggers the success reminder on return.
                            if (string.equals("2")) { // 分享到朋友圈后
                                showShareReminderId = item.vid;
                            }
                        }


                    }

                }).buildAndShow();

            }
        });
    }

    // 监听软键盘的显示状态
    private void initCommentLayout() {
        // Sets the hint and clears any reply target before the layout listener starts reporting
        // keyboard state.
        resetComment();

        final Window window = myActivity.getWindow();
        final View decorView = window.getDecorView();
        // Runs on every global layout pass of the decor view, so the keyboard state is recomputed
        // after any resize.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //检测窗体大小，通过这方式来确认键盘是否升起
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int displayHight = r.bottom - r.top;
                int hight = decorView.getHeight();

                LogUtils.d(TAG, "displayHight=" + displayHight + ",height=" + hight);
                // The keyboard counts as open when under 80% of the window is visible; e.g. 1400
                // visible of 2000 is 0.7, so it is open.
                double visible = (double) displayHight / hight;
                boolean keyboardState = visible < 0.8 ? true : false;

                // The status bar height is read from the platform dimen by reflection; if that
                // fails it stays 0 and keyboardHeight includes the status bar.
                int statusBarHeight = 0;
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = myActivity.getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // E.g. 2000 − 1400 − 60 = 540 px reported as keyboard height.
                keyboardHeight = hight - displayHight - statusBarHeight;
                onSoftKeyBoardVisible(keyboardState, keyboardHeight);

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Rotation goes to the player only while it is playing and not paused; the show type
            // below is updated in either case.
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }

    // Portrait uses show type 4; landscape uses type 1 with ratio 0.5625, the same values the
    // fullscreen button sets.
    if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            //竖屏

        GSYVideoType.setShowType(4);
        LogUtils.d("onConfigurationChanged", "1111111111111111");
    }
        else if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            //横屏
        GSYVideoType.setShowType(1);
        GSYVideoType.setScreenScaleRatio(0.5625f);
        LogUtils.d("onConfigurationChanged", "22222222222");
    }
    }



    private void onSoftKeyBoardVisible(boolean visible, int keyBoardHight) {
        LogUtils.d(TAG, "visible=" + visible + ",keyboardHeight=" + keyBoardHight);
        // Updates isInCommentMode only when the state actually changes; repeated layout passes
        // with the same state return early.
        if (isInCommentMode == visible) {
            return;
        }
        isInCommentMode = visible;
    }

    /**
     * Clears the draft, restores the default hint and colour, and drops the reply target so the
     * next submit is a top-level comment.
     */
    private void resetComment() {
        comment_edittext.setText("");
        comment_edittext.setHint("对该视频说点什么！");
        comment_edittext.setHintTextColor(getResources().getColor(R.color.videocolor));
        comment = null;
        commentReplay = null;
    }

    // 回复话题
    public void commentClickListener(VideoItem topic, VideoItem.Comment comment, VideoItem.Comment.CommentReplay commentrepaly) {
        // Stores the reply target first so clickSubmitCommentBtn sends the reply to the right
        // place.
        this.comment = comment;
        this.commentReplay = commentrepaly;

        // The hints are applied in order and later ones win: a reply-to-reply shows the reply
        // author's nick, not the comment author's.
        if (topic != null) {
            comment_edittext.setHint("对该视频说点什么！！");
        }
        if (comment != null) {
            comment_edittext.setHint("回复" + comment.nick + ":");
        }
        if (commentrepaly != null) {
            comment_edittext.setHint("回复" + commentrepaly.nick + ":");
        }

        comment_edittext.setHintTextColor(getResources().getColor(R.color.videocolor));
        comment_edittext.requestFocus();

        // Shows submit and opens the keyboard at once instead of waiting for the layout listener
        // to notice the keyboard.
        btn_submit.setVisibility(View.VISIBLE);
        btn_submit2.setVisibility(View.GONE);
        like_imageView.setVisibility(View.GONE);
        KeybordUtils.showSoftInput(myActivity, comment_edittext);

    }

    public void approvelClickListener(View theview, boolean isApproved, VideoItem item) {
        // Forwards the like state change to the presenter with the like view and item.
        mPresenter.approvalTopic(theview, item, isApproved);
    }


    /**
     * Adds or removes the current user in item.approval by uid, then rebuilds the avatar views;
     * does nothing if no cached account info exists.
     */
    public void addOrRemoveMyApproval(boolean isAdded, VideoItem item, LinearLayout like_usericon_layout) {

        MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo myAccountInfo = DataRepository.getInstance().getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getAccountDetailInfo();

        if (myAccountInfo == null) {
            return;
        }

        mApproval.face = myAccountInfo.face;
        mApproval.nick = myAccountInfo.nick;
        mApproval.uid = myAccountInfo.uid;
        // A missing approval list is created here so the add branch can insert into it.
        if (item.approval == null) {
            item.approval = new ArrayList<>();
        }
        // Matching by uid keeps the list free of duplicates on add; on remove it deletes the
        // stored entry, not the reused mApproval object.
        VideoItem.Approval existItem = checkContansMyApproval(item.approval, mApproval);
        if (isAdded) {
            if (existItem == null) {
                item.approval.add(mApproval);
            }
        } else {
            if (existItem != null) {
                item.approval.remove(existItem);
            }
        }
        updateApprovalFaces(item, like_usericon_layout);
    }

    /**
     * For at most MAX_APPROVAL_COUNT approvals it builds CircleImageViews with overlap margins and
     * loads each face with Glide.
     */
    public void updateApprovalFaces(VideoItem item, LinearLayout like_usericon_layout) {
        if (item.approval != null && item.approval.size() > 0) {
            for (int j = 0; j < item.approval.size() && j < VideoListAdapter.MAX_APPROVAL_COUNT; j++) {
                VideoItem.Approval approvalListDTO = item.approval.get(j);
                CircleImageView circleImageView = new CircleImageView(myActivity);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(VideoListAdapter.width, VideoListAdapter.width);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;

                // Margins for 3 approvals: j=0 (0,m,0,m), j=1 (−m,m,0,m), j=2 (−m,m,2m,m). The
                // negative left margin overlaps avatars and the last one gets 2m on the right; a
                // single approval gets (0,m,2m,m).
                if (j == 0) {
                    layoutParams.setMargins(0, VideoListAdapter.margin, 0, VideoListAdapter.margin);
                    if (j == (VideoListAdapter.MAX_APPROVAL_COUNT - 1) || j == (item.approval.size() - 1)) {
                        layoutParams.setMargins(0, VideoListAdapter.margin, VideoListAdapter.margin * 2, VideoListAdapter.margin);
                    }
                } else if (j == (VideoListAdapter.MAX_APPROVAL_COUNT - 1) || j == (item.approval.size() - 1)) {
                    if (j == 0) {
                        layoutParams.setMargins(0, VideoListAdapter.margin, VideoListAdapter.margin * 2, VideoListAdapter.margin);
                    } else {
                        layoutParams.setMargins(-VideoListAdapter.margin, VideoListAdapter.margin, VideoListAdapter.margin * 2, VideoListAdapter.margin);
                    }
                } else {
                    layoutParams.setMargins(-VideoListAdapter.margin, VideoListAdapter.margin, 0, VideoListAdapter.margin);
                }
                circleImageView.setLayoutParams(layoutParams);
                DrawableTypeRequest faceRequest = com.bumptech.glide.Glide.with(myActivity).load(approvalListDTO.face);
                faceRequest.placeholder(R.drawable.default_portrait_icon);
                faceRequest.priority(Priority.IMMEDIATE);
                //压缩大小
                faceRequest.override(TopicListAdapter.width, VideoListAdapter.width);
                faceRequest.centerCrop();
                faceRequest.into(circleImageView);
            }
        }
    }

    /**
     * Returns the first entry whose uid equals mItem.uid; entries StringUtils.isNull flags as
     * empty are skipped; returns null if none match.
     */
    public VideoItem.Approval checkContansMyApproval(List<VideoItem.Approval> items, VideoItem.Approval mItem) {
        for (VideoItem.Approval item : items) {
            if (StringUtils.isNull(item.uid)) {
                continue;
            }
            if (item.uid.equals(mItem.uid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 进入某人的账户界面
     */
    public void enterIntoAccount(String uid) {
        // The uid is passed as the only extra; request code 2 is used for the result.
        Intent intent = new Intent(myActivity, OtherAccountActivity.class);
        intent.putExtra("KEY_ACCOUNT_USER_INFO", uid);
        startActivityForResult(intent, 2);
    }


    public void followlClickListener(Button btnFollow, VideoItem topic) {
        // The nick is wrapped in a coloured font tag for the dialog's HTML content; confirming
        // calls followPersonal with follow = true.
        String content = "<font color='#24A2BF'>" + topic.uinfo.nick + "</font>";
        content = "关注 " + content + "?";
        new ImageContentConfirmDialog.Builder(getActivity())
                .setTitleString(null)
                .setIconRes(topic.uinfo.face)
                .setContentString(content)
                .setCallBack("取消", "立即关注", new ImageContentConfirmDialog.BtnCallBackInterface() {


                    @Override
                    public void cancelCallBack() {

                    }

                    @Override
                    public void submitCallBack() {
                        mPresenter.followPersonal(btnFollow, topic, true);
                    }
                }).build().show();

    }

    public void optionsMorelJuBaoClickListener(VideoItem item) {
        // Only the message text from the report dialog goes to the presenter; the type argument is
        // not used.
        new JuBaoDialog.Builder(myActivity)
                .setCallBack(new JuBaoDialog.JuBaoCallBackInterface() {
                    @Override
                    public void juBaoCallBack(int type, String msg) {
                        mPresenter.jubaoTopic(item, msg);
                    }
                }).build().show();
    }

    /**
     * 选择了删除话题
     */
    public void optionsMorelDeleteClickListener(VideoItem item) {
        // As with comment deletion, only the neutral-button callback deletes the video.
        new OKCancelAlertDialog(myActivity, "删除动态", "确定要删除这条动态吗？", "删除"
                , "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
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
     * After a posted comment it clears the draft and target, restores btn_submit2 and the like
     * icon, and hides the keyboard.
     */
    public void onCommentSuccess() {
        resetComment();
        btn_submit.setVisibility(View.GONE);
        btn_submit2.setVisibility(View.VISIBLE);
        like_imageView.setVisibility(View.VISIBLE);
        KeybordUtils.hideSoftInput(myActivity, comment_edittext);

    }

    @Override
    public void onBackPressed() {

        // The NiceVideoPlayer manager gets the first chance to consume back.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        // The current topicItem goes back with delete = false, so the caller receives the updated
        // item even if this back press only leaves fullscreen.
        if (topicItem != null) {
            // 回退前把话题数据回传
            Intent intent = new Intent();
            intent.putExtra("KEY_TOPIC_ITEM", topicItem);
            intent.putExtra("delete", false); // 是否删除该条话题
            myActivity.setResult(RESULT_OK, intent);
        }

        // Returns to portrait before the fullscreen check, so leaving fullscreen also restores
        // orientation.
        if (orientationUtils != null) {

            orientationUtils.backToProtVideo();
        }

        // When the GSY fullscreen window handles back, the activity stays open; otherwise it
        // finishes.
        if (com.shuyu.gsyvideoplayer.GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        super.onBackPressed();
    }

    // 更新顶部主话题内容,用来更新初次请求详情数据、更新点赞信息
    public void updateTopicItemInUI(VideoItem topicitem, boolean updateView) {
        if (topicitem == null) {
            return;
        }
        // The field is replaced on every call, so later presenter actions and the back result use
        // the newest data.
        topicItem = topicitem;

        // Only a true flag builds and starts the player; pass false to refresh header data without
        // restarting playback.
        if (updateView) { // 初始化视频
           initvideo(topicitem);
        }
        VideoItem item = topicitem;
        boolean isSelf = item.uinfo.uid.equals(DataRepository.getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository().getUID()) ? true : false;

        String myuid = DataRepository.getInstance()
                .getmLocalDataRepository()
                .getmPreferenceDataRepository()
                .getUID();

        // Time and view count come straight from the item; item.uinfo must be non-null because the
        // following lines read it unguarded.
        time.setText(DateUtil.getDateTimeFromSecondsString(item.time));
        vnum.setText(item.vnum + "次观看");


        DrawableTypeRequest faceRequest = com.bumptech.glide.Glide.with(myActivity).load(item.uinfo.face);
        faceRequest.placeholder(R.drawable.default_portrait_icon);
        faceRequest.priority(Priority.IMMEDIATE);
        faceRequest.override(TopicListAdapter.width, VideoListAdapter.width);
        faceRequest.centerCrop();
        faceRequest.into(icon);

        nickname.setText(item.uinfo.nick);
        vcount.setText("共发布了" + item.vcount + "个视频");
        content.setText(item.content);
        text.setText(item.text);


        // Each tag view has its text in R.id.tag_2; tapping one opens TagActivity for that tag.
        selected_keywords_layout.updateVideoTagsWithoutDelete(item.tag, new View.OnClickListener() { // 设置点击事件
            @Override
            public void onClick(View v) {
                String keyStr = (String) v.getTag(R.id.tag_2);
                Intent intent = new Intent(myActivity, TagActivity.class);
                intent.putExtra("KEY_TAG", keyStr);
                myActivity.startActivity(intent);
            }
        });

        int approvalCount = 0;
        try {
            // A missing or non-numeric anum gives 0 likes.
            approvalCount = Integer.parseInt(item.anum);
        } catch (Exception ex) {

        }

        likeCountTextView.setVisibility(View.VISIBLE);
        likeCountTextView.setText(approvalCount + "赞");
        // INVISIBLE rather than GONE keeps the label's space when the count is 0.
        likeCountTextView.setVisibility(approvalCount > 0 ? View.VISIBLE : View.INVISIBLE);

        // tag_1 holds "liked by me" from approvalflag "1"; the click handler flips it and picks
        // the icon from it.
        like_imageView.setTag(R.id.tag_1, item.approvalflag.equals("1") ? true : false);
        like_imageView.setTag(R.id.tag_2, false); // 点赞时的响应间隔标志，
        if ((boolean) like_imageView.getTag(R.id.tag_1)) {
            like_imageView.setImageResource(R.drawable.white_zan_pressed);

        } else {

            like_imageView.setImageResource(R.drawable.white_zan);
        }
        like_imageView.setVisibility(View.VISIBLE);
        final int tempnum = approvalCount;
        // Each click updates icon, count and approvalflag at once, then calls the presenter and
        // rebuilds the local approval list.
        RxView.clicks(like_imageView)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (checkLogin()) {
                            return;
                        }

                        // A click is ignored while tag_2 is true; this method sets it back to
                        // false each time it runs.
                        if ((boolean) like_imageView.getTag(R.id.tag_2)) return; // 防止多次点击

                        like_imageView.setTag(R.id.tag_2, true); // 已经被执行过一次

                        boolean approvalFlag = (boolean) like_imageView.getTag(R.id.tag_1);
                        if (approvalFlag) { // 已经被赞则取消赞
                            like_imageView.setTag(R.id.tag_1, false);
                            like_imageView.setVisibility(View.VISIBLE);
                            like_imageView.setImageResource(R.drawable.white_zan);

                            // The count comes from tempnum captured at bind time: anum "5" and
                            // liked shows "4赞" after the click; unliked shows "6赞".
                            likeCountTextView.setText(tempnum - 1 + "赞");
                            likeCountTextView.setVisibility(tempnum - 1 > 0 ? View.VISIBLE : View.INVISIBLE);
                            item.approvalflag = approvalFlag ? "0" : "1";
                            approvelClickListener(like_imageView, false, item);
                            addOrRemoveMyApproval(false, item, like_usericon_layout);
                        } else { // 没赞过的话就赞一个

                            like_imageView.setTag(R.id.tag_1, true);
                            // When liking, the like icon is made INVISIBLE, unlike the unlike
                            // branch, which keeps it VISIBLE.
                            like_imageView.setVisibility(View.INVISIBLE);
                            likeCountTextView.setText(tempnum + 1 + "赞");
                            likeCountTextView.setVisibility(tempnum + 1 > 0 ? View.VISIBLE : View.INVISIBLE);
                            item.approvalflag = approvalFlag ? "0" : "1";
                            approvelClickListener(like_imageView, true, item);
                            addOrRemoveMyApproval(true, item, like_usericon_layout);
                        }
                    }

                });


        // Uses cnum when it parses, else the size of the comments list; if that also fails the
        // count stays 0.
        int commentCount = 0;
        try {
            commentCount = Integer.parseInt(item.cnum);
        } catch (Exception ex) {
            try {
                commentCount = item.comments.size();
            } catch (Exception ex2) {
            }
        }
        comments_count.setVisibility(View.VISIBLE);
        comments_count.setText(commentCount + "评论");



        // On this screen btn_submit2 starts the share flow after a login check; it does not submit
        // comments.
        btn_submit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin()) {
                    return;
                }
                String myuid = DataRepository.getInstance()
                        .getmLocalDataRepository()
                        .getmPreferenceDataRepository()
                        .getUID();
                clickToShare(item);
            }
        });
        // The adapter's data is replaced by the item's comments on every update.
        updateCommentListInUI(topicitem.comments);

    }

    public void updateCommentListInUI(List<VideoItem.Comment> comments) {

        // setNewData swaps the adapter's whole list.
        commentListAdapter.setNewData(comments);
    }

    /**
     * Finds the comment by id and removes it from the adapter; a null argument or an id not found
     * changes nothing except a notify when found-or-not after a non-null argument.
     */
    public void deleteSingleItem(VideoItem.Comment editComment) {
        if (editComment != null) {
            int deletePosition = -1;

            deletePosition = getCommentItemPositionByTopicContent(editComment);
            LogUtils.d(TAG, "deleteList,deletePosition = " + deletePosition);

            if (deletePosition != -1) {
                commentListAdapter.remove(deletePosition);
            }
            commentListAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Returns the index of the first adapter item whose id equals the given comment's id, or −1;
     * entries with null item are skipped.
     */
    private int getTopicItemPositionByTopicContent(VideoItem.Comment topicContent) {
        int deletePosition = -1;
        for (VideoItem.Comment item : commentListAdapter.getData()) {
            if (item != null && item.id.equals(topicContent.id)) {
                if (deletePosition == -1) {
                    deletePosition = commentListAdapter.getData().indexOf(item);
                }
                LogUtils.d(TAG, "deleteList,deletePosition = " + deletePosition);

                if (deletePosition != -1) {
                    break;
                }
            }
        }
        return deletePosition;
    }
    /**
     * Returns the adapter index of the first comment with the same id, or −1 if none match;
     * deleteSingleItem relies on the −1 case.
     */
    private int getCommentItemPositionByTopicContent(VideoItem.Comment topicItem) {
        int deletePosition = -1;
        for (VideoItem.Comment item : commentListAdapter.getData()) {
            if (item != null && item.id.equals(topicItem.id)) {
                if (deletePosition == -1) {
                    // indexOf gives the position of this matching object in the adapter's data,
                    // which is then used for removal.
                    deletePosition = commentListAdapter.getData().indexOf(item);
                }
                LogUtils.d(TAG, "deleteList,deletePosition = " + deletePosition);

                if (deletePosition != -1) {
                    break;
                }
            }
        }
        return deletePosition;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent keyEvent) {
        // While in comment mode, a touch outside the input bar hides the keyboard and restores the
        // normal buttons.
        if (input_comment_layout != null && !ViewUtils.touchEventInView(input_comment_layout, keyEvent.getX(), keyEvent.getY()) && isInCommentMode) {
            btn_submit.setVisibility(View.GONE);
            btn_submit2.setVisibility(View.VISIBLE);
            like_imageView.setVisibility(View.VISIBLE);
            KeybordUtils.hideSoftInput(myActivity, comment_edittext);
            // Returning true consumes the touch, so that tap does not also reach the view under
            // it.
            return true;
        }
        return super.dispatchTouchEvent(keyEvent);
    }
    @Override
    public void onDestroy() {
        // The player is released only if it ever prepared; all GSY videos and the orientation
        // listener are released either way.
        super.onDestroy();

        if (isPlay) {
            videoPlayer.getCurrentPlayer().release();
        }
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        // The player is paused before the activity's own pause handling, and isPause is set
        // afterwards for onConfigurationChanged.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        // Resumes the current player without seeking, clears isPause, then shows a pending share
        // reminder.
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
        needShowShareSuccessReminder();
    }


    /**
     * Does nothing when no Moments share is pending; otherwise it reports the share once and
     * clears the id so it is not repeated.
     */
    private void needShowShareSuccessReminder() {
        if (TextUtils.isEmpty(showShareReminderId)) {
            return;
        }
        GarnoLinUtils.shareSuccess(myActivity, showShareReminderId);
        showShareReminderId = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            // Request code 24 with RESULT_OK requests the detail again with the stored video id.
            case 24:
                // 重新获取详情
                mPresenter.getTopicDetail(topicItem.vid, true);

                break;
        }
    }
}
