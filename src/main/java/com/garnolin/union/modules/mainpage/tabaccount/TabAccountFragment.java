/*
 * Shows a profile screen for either the signed-in account or another user. The fragment puts a
 * TopicListFragment into a child transaction. When that list inflates its header, the fragment
 * binds the header widgets and asks TabAccountPresenter for account info; updateAccountInfoInUI
 * then fills the header once it exists. currentUid and isMeOrOther must be set through
 * setCurrentUid before the view is created, because setup reads them once to choose which widgets
 * show and whose topics load. Changing the cover runs in a fixed order: clickUploadBg, then camera
 * (request 3) or album (request 4), then the crop screen (request 203), then uploadBgToServer, and
 * finally uploadIconOrBgSuccess triggers a refresh. Login and topic-refresh events from EventBus
 * also trigger refreshes.
 */
package com.garnolin.union.modules.mainpage.tabaccount;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseFragment;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageCountItem;
import com.garnolin.union.modules.event.LoginEvent;
import com.garnolin.union.modules.event.RefreshTopicsEvent;
import com.garnolin.union.modules.loginregister.interest.InterestChooseActivity;
import com.garnolin.union.modules.mainpage.tabaccount.accountinfo.AvatarImageChooseDialog;
import com.garnolin.union.modules.mainpage.tabaccount.followingfollower.MyFollowingActivity;
import com.garnolin.union.modules.mainpage.tabaccount.myarticle.MyArticleListActivity;
import com.garnolin.union.modules.mainpage.tabaccount.setting.SettingActivity;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.MessageCenterActivity;
import com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.messagedetail.ShortMessageDetailActivity;
import com.garnolin.union.modules.mainpage.tabhome.topiclist.TopicListFragment;
import com.garnolin.union.modules.mainpage.tabrelease.cameravideo.CameraVideoActivity;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.SystemUtils;
import com.garnolin.union.utils.UriUtils;
import com.garnolin.union.views.dialog.ImageContentConfirmDialog;
import com.garnolin.union.views.imageview.cropimageview.CropImage;
import com.garnolin.union.views.imageview.cropimageview.CropImageView;
import com.garnolin.union.views.statusbar.StatusBarUtils;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabAccountFragment extends BaseFragment{

    /**
     * Created in onCreateView with this fragment, and every network action on this screen goes
     * through it, so it is null until the view has been created.
     */
    public TabAccountPresenter mPresenter;
    /**
     * The list's header view holds most of the account widgets, so the header fields below stay
     * null until the list calls back into initMyTopicListHeadView.
     */
    public TopicListFragment myTopicListFragment;
    // accountInfo
    public MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo mAccountInfo;
    // 未读消息布局
    public @BindView(R.id.unread_message_layout) View unread_message_layout;
    public @BindView(R.id.people_count) TextView people_count;
    public @BindView(R.id.shortmessage_count) TextView shortmessage_count;

    //title
    public @BindView(R.id.title_bar) CustomTitleBar customTitleBar; // 标题栏
    public ImageView iv_title_left; //返回上一个;
    public ImageView iv_title_right; //设置

    public View me_account_release_reminder;

    // list项顶上头部view
    public View accountTopView;
    public ImageView iv_followOrUnfolow,iv_send_msg, iv_bg_cover, account_icon_imageview, iv_user_authed, iv_upload_bg;
    public TextView fans_count,idol_count,article_count,golden_count,user_name,tv_address,tv_sex,tv_profession;

    public TextView user_summary, btn_interest_setting;
    public View list_layout_divider, fragmentView;

    // list项顶上头部view item
    public View fans_layout, idol_layout, article_layout, golden_layout;

    public RadioGroup mRadioGroup;

    /**
     * When StringUtils.isNull reports this uid as null, the screen shows the own account; the
     * value is passed unchanged as the "tid" extra and to the presenter.
     */
    public String currentUid = null;
    /**
     * Derived only in setCurrentUid; initViews and the header setup read it once, so changing it
     * after the view exists does not re-layout the screen.
     */
    public boolean isMeOrOther = true; // true为“我” false为“他”


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent, so root layout params from the XML are not
        // applied against the container.
        fragmentView = inflater.inflate(R.layout.fragment_tabaccount_layout, null);
        mPresenter = new TabAccountPresenter(this);
        // Registration happens each time the view is created and is undone in onDestroyView, which
        // keeps the two event handlers tied to the view's lifetime.
        EventBus.getDefault().register(this);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the capture uri and the icon/background flag, because the camera app can
        // outlive a recreation of this fragment; without this, the request 3 branch would read a
        // null takePicUri.
        if(savedInstanceState != null){
            takePicUri = savedInstanceState.getParcelable("takePicUri");
            isIconOrBg = savedInstanceState.getBoolean("isIconOrBg", false);
        }
        initViews();
        // Passing null takes the hide branch, so the unread banner starts hidden until a real
        // count arrives.
        updateUnreadShortMessageNotificationInUI(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("takePicUri", takePicUri);
        outState.putBoolean("isIconOrBg", isIconOrBg);
    }

    public void setCurrentUid(String currentUid){
        this.currentUid = currentUid;
        // Example: setCurrentUid(null) makes the screen the own profile (settings icon, release
        // reminder, no back arrow), while a non-empty uid gives the other-user layout.
        isMeOrOther = StringUtils.isNull(this.currentUid);
    }

    private void initTitleView(){
        // On API 23 and above the bar never gets a back button; below that, only the other-user
        // screen gets one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  // android 6.0及以上版本
            TitlebarUtils.initTitleBarWithNoBack(myActivity, customTitleBar);
        } else {
            if (isMeOrOther) {
                customTitleBar.setTitle("");
                TitlebarUtils.initTitleBarWithNoBack(myActivity, customTitleBar);
            } else {
                customTitleBar.setTitle("");
                TitlebarUtils.initTitleBar(myActivity, customTitleBar);
            }
        }
    }

    private void initViews(){
        unread_message_layout.setVisibility(View.GONE);

        // 动态列表信息显示
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        myTopicListFragment = new TopicListFragment();
        myTopicListFragment.setTopicListType("3");
        if (!isMeOrOther) {
            myTopicListFragment.setContent(currentUid);
        }
        transaction.add(R.id.content, myTopicListFragment);
        transaction.commit();
        // Header binding has to wait for this callback because the header is inflated by the list,
        // not by this fragment; a list-driven refresh of the header re-fetches account info.
        myTopicListFragment.setAccountTopViewInitCallback(new TopicListFragment.AccountTopViewInitCallback() {
            @Override
            public void onAccountTopViewInflater(View topView) {
                initMyTopicListHeadView(topView);
            }

            @Override
            public void onAccountTopRefresh() {
                getAccountInfo();
            }
        });
    }

    /**
     * 初始化动态列表顶部的账户信息视图
     * @param topicListHeadView
     */
    private void initMyTopicListHeadView(View topicListHeadView) {
        accountTopView = topicListHeadView;
        // The status bar height is added to the existing top padding so the header's title row
        // sits below the status bar; for example, padding 10 plus a 24 px bar gives 34. Below
        // KITKAT nothing is added.
        int statusBarHeight = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? StatusBarUtils.getStatusBarHeight(myActivity) : 0;
        LinearLayout ll_account_title_layout = (LinearLayout) topicListHeadView.findViewById(R.id.ll_account_title_layout);
        ll_account_title_layout.setPadding(0, ll_account_title_layout.getPaddingTop() + statusBarHeight, 0,
                ll_account_title_layout.getPaddingBottom());
        iv_title_left = (ImageView) topicListHeadView.findViewById(R.id.iv_title_left);
        iv_title_right = (ImageView) topicListHeadView.findViewById(R.id.iv_title_right);
        iv_bg_cover = (ImageView) topicListHeadView.findViewById(R.id.iv_bg_cover);
        account_icon_imageview = (ImageView) topicListHeadView.findViewById(R.id.account_icon_imageview);
        iv_user_authed = (ImageView) topicListHeadView.findViewById(R.id.iv_user_authed);
        iv_followOrUnfolow = (ImageView) topicListHeadView.findViewById(R.id.iv_followOrUnfolow);
        iv_send_msg = (ImageView) topicListHeadView.findViewById(R.id.iv_send_msg);
        fans_count = (TextView) topicListHeadView.findViewById(R.id.view_count);
        idol_count = (TextView) topicListHeadView.findViewById(R.id.idol_count);
        article_count = (TextView) topicListHeadView.findViewById(R.id.article_count);
        golden_count = (TextView) topicListHeadView.findViewById(R.id.golden_count);
        user_name = (TextView) topicListHeadView.findViewById(R.id.user_name);
        tv_address = (TextView) topicListHeadView.findViewById(R.id.tv_address);
        tv_sex = (TextView) topicListHeadView.findViewById(R.id.tv_sex);
        tv_profession = (TextView) topicListHeadView.findViewById(R.id.tv_profession);

        // The back arrow appears only for another user, and the settings icon only for the own
        // account.
        iv_title_left.setVisibility(isMeOrOther ? View.GONE : View.VISIBLE);
        iv_title_right.setVisibility(isMeOrOther ? View.VISIBLE : View.GONE);

        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        iv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myActivity.startActivityByExtra(null,SettingActivity.class);
            }
        });

        // Follow and message buttons start invisible but keep their space; updateTitleBar shows
        // them once the follow flag is known.
        iv_followOrUnfolow.setVisibility(View.INVISIBLE);
        iv_send_msg.setVisibility(View.INVISIBLE);
        user_summary = (TextView) topicListHeadView.findViewById(R.id.user_summary);
        btn_interest_setting = (TextView) topicListHeadView.findViewById(R.id.btn_interest_setting);
        list_layout_divider = (View) topicListHeadView.findViewById(R.id.list_layout_divider);
        myTopicListFragment.setRecyclerViewLayoutManager(2);

        fans_layout = topicListHeadView.findViewById(R.id.fans_layout);
        idol_layout = topicListHeadView.findViewById(R.id.idol_layout);
        article_layout = topicListHeadView.findViewById(R.id.article_layout);
        golden_layout = topicListHeadView.findViewById(R.id.golden_layout);
        btn_interest_setting = (TextView) topicListHeadView.findViewById(R.id.btn_interest_setting);
        // These views share accountTopClickListener, which picks the target screen by view id.
        fans_layout.setOnClickListener(accountTopClickListener);
        idol_layout.setOnClickListener(accountTopClickListener);
        article_layout.setOnClickListener(accountTopClickListener);
        btn_interest_setting.setOnClickListener(accountTopClickListener);

        me_account_release_reminder = topicListHeadView.findViewById(R.id.me_account_release_reminder);
        // The prompt to share a photo or video is shown only on the own profile.
        me_account_release_reminder.setVisibility(isMeOrOther ? View.VISIBLE:View.GONE);
        TextView click_to_share_photo_video = (TextView) topicListHeadView.findViewById(R.id.click_to_share_photo_video);
        click_to_share_photo_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myActivity.startActivityByExtra(null,CameraVideoActivity.class);
            }
        });

        // The first account fetch happens here, after every header widget is bound, so
        // updateAccountInfoInUI has views to fill.
        getAccountInfo();
    }

    /**
     * currentUid is passed unchanged, so a null-like uid asks for the own account.
     */
    public void getAccountInfo(){mPresenter.getAccountInfo(currentUid);}

    /**
     * Each branch opens a list screen for currentUid: myfollowertype "2" is the fans list and "1"
     * the idols list. The interest chooser gets an empty interest string when no account info has
     * loaded yet.
     */
    public View.OnClickListener accountTopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.fans_layout: { // 粉丝
                    Intent fansIntent = new Intent(myActivity,MyFollowingActivity.class);
                    fansIntent.putExtra("myfollowertype", "2");
                    fansIntent.putExtra("tid",currentUid);
                    startActivity(fansIntent);
                    break;
                }
                case R.id.idol_layout:{ // 偶像
                    Intent idolIntent = new Intent(myActivity,MyFollowingActivity.class);
                    idolIntent.putExtra("myfollowertype", "1");
                    idolIntent.putExtra("tid",currentUid);
                    startActivity(idolIntent);
                    break;
                }
                case R.id.article_layout:{ // 原创文章
                    Intent postIntent = new Intent (myActivity,MyArticleListActivity.class);
                    postIntent.putExtra("tid",currentUid);
                    startActivity(postIntent);
                    break;
                }
                case R.id.btn_interest_setting: {
                    Intent interestIntent = new Intent(myActivity, InterestChooseActivity.class);
                    interestIntent.putExtra("interestType", 3);
                    interestIntent.putExtra("interest_list",mAccountInfo == null ? "" : mAccountInfo.interest);
                    interestIntent.putExtra("tid",currentUid);
                    startActivity(interestIntent);
                    break;
                }
                default: break;
            }
        }
    };

    /**
     * The topic list reloads only when asked, and account info is re-fetched only for the own
     * account; another user's header is refreshed only through the list's onAccountTopRefresh
     * callback.
     */
    private void refresthTabAccount(boolean ifUpdateTopicList){
        if (myTopicListFragment != null && ifUpdateTopicList) {
            myTopicListFragment.readAndRefreshAllNewList();
        }
        if(isMeOrOther){
            getAccountInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any exception from unregistering is swallowed so that view teardown always continues.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * MAIN thread mode lets the handler touch views directly; both events reload the list and, for
     * the own account, the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        refresthTabAccount(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTopicsEvent(RefreshTopicsEvent refreshTopicsEvent) {
        LogUtils.d(TAG, "RefreshTopicsEvent");
        refresthTabAccount(true);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
        super.onVisibilityChangedToUser(isVisibleToUser);
        // Each time the own profile tab becomes visible, only the account header is re-fetched;
        // the list is left as it is.
        if(isVisibleToUser && isMeOrOther){
            refresthTabAccount(false);
        }
    }

    /**
     * 跳转至聊天列表界面
     */
    @OnClick(2131297461)
    public void clickUnreadShortMessage() {
        // Opens the message center with no extras.
        Intent intent = new Intent(myActivity,MessageCenterActivity.class);
        startActivity(intent);
    }

    /**
     * Set just before the camera launches and read back when request 3 returns; saved in
     * onSaveInstanceState for that reason.
     */
    public Uri takePicUri;
    /**
     * clickUploadBg sets this to false before each pick, so the background path is the one taken
     * after a cover change.
     */
    public boolean isIconOrBg = false; // false 为背景
    /**
     * Path of the cropped image; uploadBgToServer sends nothing while it is empty.
     */
    public String bgClipPath;
    public void clickUploadBg() {
        // Dialog flag "1" captures a new photo into a file named by currentTimeMillis plus ".jpg",
        // so captures never overwrite each other; "2" opens the album, and any other flag does
        // nothing.
        new AvatarImageChooseDialog.Builder(myActivity).setTitle("更换封面").setCallBack(new AvatarImageChooseDialog.ImageChooseCallbackInterface() {
            @Override
            public void imageChooseCallback(String flag) {
                isIconOrBg = false;
                if (flag.equals("1")) {
                    File pictureFile = new File(FileUtils.checkDirPath(FileConfig.IMAGE_LOCATION), System.currentTimeMillis() + ".jpg");
                    takePicUri = UriUtils.getUriFromFile(myActivity, pictureFile);
                    startActivityForCaptureImage(myActivity, 3, takePicUri);
                } else if (flag.equals("2")) {
                    startActivityPickImageFromAlbum(myActivity, 4);
                }
            }
        }).build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. Every other result, including a cancelled camera, album or
        // crop screen, is ignored without feedback, except a crop error on request 203.
        if (-1 == resultCode || requestCode == 203) {
            // Camera (3) and album (4) results are not uploaded directly; both go through
            // startCustomActivityCropImage, whose result comes back as request 203.
            if (requestCode == 3) {   //拍摄照片结果
                // This relies on takePicUri having been set by clickUploadBg, and kept in the
                // saved state if the fragment was recreated. The camera writes into that uri. The
                // media library is told about the uri and, when a real path can be resolved,
                // about the file too.
                String takePicPath = UriUtils.getRealFilePathFromUri(myActivity, takePicUri);
                GarnoLinUtils.notifyUriToSystemMediaLib(takePicUri);
                if (!TextUtils.isEmpty(takePicPath)) {
                    File takePicFile = new File(takePicPath);
                    GarnoLinUtils.notifyToSystemMediaLib(takePicFile);
                }
                // takePicUri is dereferenced here, so this branch needs the uri kept from
                // clickUploadBg or restored from saved state.
                LogUtils.d(TAG, "takePicUri=" + takePicUri.toString());
                startCustomActivityCropImage(myActivity, takePicUri);

            } else if (requestCode == 4) {    //相册返回结果
                Uri pickUri = data.getData();
                // A gallery uri containing that marker is turned into a real path and then back
                // into a media content uri, so the crop screen gets a uri it can resolve.
                if (pickUri.toString().contains("com.miui.gallery.open")) {     //小米系统需要改成系统的uri
                    String picPath = UriUtils.getRealFilePathFromUri(myActivity, pickUri);
                    pickUri = UriUtils.getImageContentUri(myActivity, new File(picPath));
                }
                LogUtils.d(TAG, "pickUri=" + pickUri.toString());
                startCustomActivityCropImage(myActivity, pickUri);

            } else if (requestCode == 5) {    //裁剪图片返回结果
                // Request 5 reads the bitmap from the "data" extra, which startActivityClipImage
                // asks for with return-data; a missing bitmap shows a toast and stops.
                Bitmap clipBitmap = null;
                if (data != null && data.getExtras() != null) {
                    Bundle extras = data.getExtras();
                    clipBitmap = (Bitmap) extras.getParcelable("data");
                }
                if (null == clipBitmap && clipBitmap == null) {
                    showToast("裁剪图片为空");
                    return;
                }
                if (!isIconOrBg) {
                    // The file name is currentTimeMillis plus "_clipbg.png" in the clip directory;
                    // the cover is redrawn from that file only when writing it succeeded.
                    bgClipPath = FileUtils.checkDirPath(FileConfig.CLIP_IMAGE_LOCATION) + System.currentTimeMillis() + "_clipbg.png";
                    LogUtils.d(TAG, "clipgbUri=" + bgClipPath.toString());
                    if (BitmapUtils.writeBitmtpToFile(clipBitmap, bgClipPath)) {
                        DrawableTypeRequest clipRequest = Glide.with(myActivity).load(new File(bgClipPath));
                        clipRequest.placeholder(R.drawable.default_user_bg);
                        clipRequest.priority(Priority.IMMEDIATE);
                        clipRequest.centerCrop();
                        clipRequest.into(iv_bg_cover);
                    }
                    uploadBgToServer();
                }
                // The bitmap can be recycled here because the cover is loaded from the written
                // file, not from this bitmap; any exception from recycling is ignored.
                try {
                    clipBitmap.recycle();
                } catch (Exception e) {
                }
            } else if (requestCode == 203) {
                // The crop screen's result is unpacked by CropImage. On success its uri is
                // resolved to a real file path, which both Glide and the upload use; result code
                // 204 shows a failure toast.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == -1) {
                    Uri resultUri = result.getUri();
                    if (!isIconOrBg) {
                        bgClipPath = UriUtils.getRealFilePathFromUri(myActivity, resultUri);
                        LogUtils.d(TAG, "clipgbUri=" + bgClipPath);
                        DrawableTypeRequest cropRequest = Glide.with(myActivity).load(new File(bgClipPath));
                        cropRequest.placeholder(R.drawable.default_user_bg);
                        cropRequest.priority(Priority.IMMEDIATE);
                        cropRequest.centerCrop();
                        cropRequest.into(iv_bg_cover);
                    }
                    // Here the upload runs outside the isIconOrBg check, so it is attempted for
                    // any successful crop, using whatever bgClipPath holds.
                    uploadBgToServer();
                } else if (resultCode == 204) {
                    result.getError();
                    showToast("图片裁剪失败");
                }
            }
        }
    }

    /**
     * 上传服务器更换图片
     */
    public void uploadBgToServer() {
        // An empty path means nothing was cropped, so no request is sent; otherwise the path goes
        // to the presenter with a null second argument and the literal type "5".
        if(!StringUtils.isNull(bgClipPath)){
            mPresenter.uploadUserIconToServer(bgClipPath,null,"5");
        }
    }

    /**
     * An empty result is ignored. The result "2" skips closing the loading dialog and the success
     * toast but still refreshes; any other value does all three, reloading the list and, for the
     * own account, the header.
     */
    public void uploadIconOrBgSuccess(String resultStr, HashMap<String,String> hashMap){
        if(StringUtils.isNull(resultStr)){
            return;
        }
        if(!resultStr.equals("2")){
            cancelLoadingDialog();
            showToast("修改成功");
        }
        refresthTabAccount(true);
    }

    //**************更新信息*************//

    /**
     * 更新“我”和“他”的用户信息
     * @param accountInfo
     */
    public void updateAccountInfoInUI(MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo accountInfo) {
        // Presenter replies that arrive before the list header is inflated are dropped;
        // initMyTopicListHeadView fetches again once the widgets exist.
        if (accountTopView == null) {
            return;
        }
        // Stored so that later click handlers (interest chooser, follow dialogs, message screen)
        // read the latest info.
        mAccountInfo = accountInfo;

        // 更新title
        updateTitleBar();

        // thumb fills the cover and face the avatar, both center-cropped at immediate priority,
        // with placeholders shown while loading.
        DrawableTypeRequest bgRequest = Glide.with(myActivity).load(mAccountInfo.thumb);
        bgRequest.placeholder(R.drawable.default_user_bg);
        bgRequest.priority(Priority.IMMEDIATE);
        bgRequest.centerCrop();
        bgRequest.into(iv_bg_cover);
        DrawableTypeRequest faceRequest = Glide.with(myActivity).load(mAccountInfo.face);
        faceRequest.placeholder(R.drawable.default_portrait_icon);
        faceRequest.priority(Priority.IMMEDIATE);
        faceRequest.centerCrop();
        faceRequest.into(account_icon_imageview);
        fans_count.setText(mAccountInfo.vnum);
        idol_count.setText(mAccountInfo.friends);
        article_count.setText(mAccountInfo.newsnum);
        golden_count.setText(mAccountInfo.credit);
        user_name.setText(mAccountInfo.nick);
        tv_address.setText(mAccountInfo.city); //居住地,
        // An empty city hides the address view entirely instead of leaving a blank label.
        tv_address.setVisibility(TextUtils.isEmpty(mAccountInfo.city) ? View.GONE : View.VISIBLE);
        tv_sex.setText(mAccountInfo.getSexString());
        tv_profession.setText(mAccountInfo.post);
        // lflag "1" shows the verified badge; any other value makes it INVISIBLE, which keeps its
        // space in the layout.
        if(mAccountInfo.lflag.equals("1")){
            iv_user_authed.setVisibility(View.VISIBLE);
            article_layout.setVisibility(View.GONE);
        }else{
            iv_user_authed.setVisibility(View.INVISIBLE);
            article_layout.setVisibility(View.GONE);
        }

        Arrays.asList(mAccountInfo.interest.split(" "));
    }

    /**
     * 更新标题栏用户的操作权限
     */
    private void updateTitleBar() {
        // flag "0" shows a follow button and hides messaging, "1" shows an unfollow button plus a
        // message button, and any other value hides both buttons while keeping their space.
        if (mAccountInfo == null) {
            return;
        }

            if (mAccountInfo.flag.equals("0")) { //未关注
                iv_followOrUnfolow.setVisibility(View.VISIBLE);
                iv_followOrUnfolow.setImageResource(R.drawable.icon_user_follow2);
                iv_followOrUnfolow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The nick is wrapped in an HTML font tag so the confirm dialog can colour
                        // it; the dialog's cancel callback does nothing.
                        String Highlighter = "<font color='#24A2BF'>" + mAccountInfo.nick + "</font>";
                        String contentStr = "关注 " + Highlighter + "?";
                        new ImageContentConfirmDialog.Builder(getActivity()).setTitleString(null).setIconRes(mAccountInfo.face).setContentString(contentStr).setCallBack("取消", "立即关注", new ImageContentConfirmDialog.BtnCallBackInterface() {
                            @Override
                            public void submitCallBack() {
                                // Confirming asks the presenter to follow this uid; the same
                                // presenter method with false unfollows.
                                mPresenter.followPersonal(mAccountInfo.uid,true);
                            }

                            @Override
                            public void cancelCallBack() {

                            }
                        }).build().show();
                    }
                });
                iv_send_msg.setVisibility(View.GONE);
            } else if (mAccountInfo.flag.equals("1")) { //已关注
                iv_followOrUnfolow.setVisibility(View.VISIBLE);
                iv_followOrUnfolow.setImageResource(R.drawable.icon_user_hasfollowed2);
                iv_followOrUnfolow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String Highlighter = "<font color='#FF24A2BF'>" + mAccountInfo.nick + "</font>";
                        String contentStr = "取消关注 " + Highlighter + " ?";
                        new ImageContentConfirmDialog.Builder(getActivity()).setTitleString(null).setIconRes(mAccountInfo.face).setContentString(contentStr).setCallBack("取消", "停止关注", new ImageContentConfirmDialog.BtnCallBackInterface() {
                            @Override
                            public void submitCallBack() {
                                mPresenter.followPersonal(mAccountInfo.uid,false);
                            }

                            @Override
                            public void cancelCallBack() {

                            }
                        }).build().show();
                    }
                });
                iv_send_msg.setVisibility(View.VISIBLE);
                iv_send_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入私信框操作
                        Intent intent = new Intent(myActivity, ShortMessageDetailActivity.class);
                        // The message screen is opened for currentUid, with the loaded nick as its
                        // title name.
                        intent.putExtra("KEY_TARGET_USER_ID", currentUid);
                        intent.putExtra("KEY_TARGET_USER_NAME", mAccountInfo.nick);
                        startActivityForResult(intent,6);
                    }
                });
            } else {
                iv_followOrUnfolow.setVisibility(View.INVISIBLE);
                iv_send_msg.setVisibility(View.INVISIBLE);
            }
    }

    /**
     * 更新未读消息呢
     * 
     */
    public void updateUnreadShortMessageNotificationInUI(ShortMessageCountItem messageItem) {
        try {
            // Null, or a count of zero or less, hides the banner. For example, count 3 with ucount
            // 2 shows "2人@" and "3未读". Any exception while updating also falls back to hiding it.
            if (messageItem == null || messageItem.count <= 0 && messageItem.count <= 0) {
                unread_message_layout.setVisibility(View.GONE);
            } else {
                unread_message_layout.setVisibility(View.VISIBLE);
                people_count.setText(messageItem.ucount +"人@");
                shortmessage_count.setText(messageItem.count+"未读");
            }
        } catch (Exception e) {
            unread_message_layout.setVisibility(View.GONE);
        }
    }

    // 调Android自带的裁剪图片的代码
    public void startActivityClipImage(Activity activity, Uri uri, int requestCode) {
        if (activity == null || uri == null) {
            return;
        }
        // Uses the platform crop action on the same uri. The aspect pair depends on SystemUtils'
        // system check; otherwise a 1:1 box is requested.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 开启Crop
        intent.putExtra("crop", "true");
        // 华为系统单独进行判断, 并相应进行处理
        if (SystemUtils.isHuaWeiOS() || SystemUtils.getSystem().equals("sys_emui")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            // 裁剪框宽高比 1:1
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // A 340 by 340 output is requested with return-data true, so the result comes back as a
        // bitmap in the "data" extra, which is what the request 5 branch reads.
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    // 获得系统拍照图片的代码
    public void startActivityForCaptureImage(Activity activity, int requestCode, Uri imageUri) {
        if (activity == null || imageUri == null) {
            return;
        }
        // The camera writes into imageUri instead of returning a thumbnail; the request 3 branch
        // later reads the file at that uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            // From API 24 the camera app is granted read and write access to the uri so it can
            // write the photo there.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Avatar", "camera not found");
            showToast("Camera异常");
        } catch (SecurityException e) {
            showToast("权限被禁用，请在权限管理中修改");
        }
    }

    // 获得系统相册图片代码
    public void startActivityPickImageFromAlbum(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // Any app that can pick an image may answer; if none exists, a toast is shown and request
        // 4 never returns.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Avatar", "album not found");
            showToast("手机相册异常");
        }
    }

    public void startCustomActivityCropImage(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }

        // Starting with the fragment delivers the crop result to this fragment's onActivityResult,
        // where the request 203 branch handles it.
        CropImage.activity(uri).start(this);

    }
}
