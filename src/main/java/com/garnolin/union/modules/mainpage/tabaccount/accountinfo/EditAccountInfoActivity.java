/*
 * Shows the signed-in account's cached profile in an editable form and sends only the changed
 * fields back through EditAccountInfoPresenter. New avatar or cover images come from the camera or
 * the album and are cropped, then stored as local files in iconClipPath or bgClipPath. isIconOrBg
 * records which image a pick is for, and it is set before the picker launches and read when the
 * crop result comes back. Saving uploads the avatar first, then the cover, then the text fields,
 * and uploadIconOrBgSuccess continues that chain.
 */
package com.garnolin.union.modules.mainpage.tabaccount.accountinfo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.KeybordUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.SystemUtils;
import com.garnolin.union.utils.UriUtils;
import com.garnolin.union.views.imageview.cropimageview.CropImage;
import com.garnolin.union.views.imageview.cropimageview.CropImageView;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

import java.io.File;
import java.util.HashMap;

public class EditAccountInfoActivity extends BaseActivity {

    @BindView(R.id.title_bar) public CustomTitleBar titleBar;
    @BindView(R.id.scroll_view) public NestedScrollView scroll_view;
    @BindView(R.id.user_name) public TextView user_name;
    @BindView(R.id.iv_bg_cover) public ImageView iv_bg_cover;
    @BindView(R.id.icon) public ImageView icon;
    @BindView(R.id.nickname) public EditText nickname;
    @BindView(R.id.rg_sex) public RadioGroup rg_sex;
    @BindView(R.id.email) public EditText email;
    @BindView(R.id.region) public EditText region;
    @BindView(R.id.post) public EditText post;
    @BindView(R.id.education) public EditText education;
    @BindView(R.id.school) public EditText  school;
    @BindView(R.id.birthday) public TextView birthday;
    @BindView(R.id.summary_content) public TextView summary_content;

    /**
     * Created in onCreate before any click handler can run. Every server call (nickname check,
     * uploads, profile update) goes through it.
     */
    public EditAccountInfoPresenter mPresenter;
    //是否是头像还是背景
    public boolean isIconOrBg = true;
    //用户当前个人信息
    public MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo accountInfo;
    //拍摄照片的uri地址
    public Uri takePicUri;
    //裁剪好的图标地址
    public  String iconClipPath;
    /**
     * A non-empty iconClipPath or bgClipPath means a newly cropped local image that
     * saveUserinfoToServer will upload. Each is set only by the crop-result branches of
     * onActivityResult.
     */
    public String bgClipPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera or picker is in front, so the pending
        // capture Uri and the avatar/cover target are restored here. Without this, request 3 would
        // have no Uri to crop and the result could go to the wrong image.
        if(savedInstanceState != null){
            takePicUri = savedInstanceState.getParcelable("takePicUri");
            isIconOrBg = savedInstanceState.getBoolean("isIconOrBg", true);
        }
        setContentView(R.layout.activity_edit_accountinfo_layout);
        // This cached copy is the baseline that saveUserinfoToServer diffs against, and it is
        // shown at once by the updateAccountInfoInUI call below.
        accountInfo = DataRepository.getInstance().getmLocalDataRepository().getmPreferenceDataRepository().getAccountDetailInfo();
        mPresenter = new EditAccountInfoPresenter(this);
        //初始化账户信息
        mPresenter.getAccountInfo(null);
        initTitleView();
        initViews();
        // Returns without touching the views if nothing is cached, and accountInfo then stays
        // null.
        updateAccountInfoInUI(accountInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate. Both keys must match exactly.
        outState.putParcelable("takePicUri", takePicUri);
        outState.putBoolean("isIconOrBg", isIconOrBg);
    }

    private void initTitleView(){
        // With no cached account the button does nothing. A changed nickname goes to the
        // presenter's availability check first, and an unchanged one saves directly.
        titleBar.addAction(new CustomTitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                //保存个人信息到服务器
                String nick_text = nickname.getText().toString();
                if(accountInfo == null) return;
                if(!accountInfo.nick.equals(nick_text)){
                    //当前昵称已经被修改，则需要验证是否该昵称可用
                    mPresenter.checkNickNameUseful(nick_text);
                }else {
                    saveUserinfoToServer();
                }
            }
        });
        titleBar.setTitle("编辑资料");
        TitlebarUtils.initTitleBar(this, titleBar);
    }


    private void initViews(){
        CommonUtils.dip2px(300.0F);
        // The summary editor gets the current text in "sign" and returns it for request 15.
        summary_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary is edited in a separate screen. Its result comes back under request
                // 15 with the extra "summary".
                Intent intent = new Intent(myActivity, PersonalSummaryActivity.class);
                intent.putExtra("sign", summary_content.getText().toString());
                startActivityForResult(intent, 15);
            }
        });
        // The listener only logs scroll positions and has no other effect.
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.d(TAG, "onScrollChange, scrollY="+scrollY+",oldScrollY="+oldScrollY);
            }
        });
    }

    @OnClick(R.id.sex_layout)
    public void clickSex(){
    }

    @OnClick({R.id.birthday_layout,R.id.birthday})
    public void clickBirthday(){
        // The dialog opens on the date currently shown, and the chosen text is written back to the
        // field. saveUserinfoToServer later compares that text with accountInfo.birthday.
        String currentBirthday = birthday.getText().toString();
        new BirthdayDialog.Builder(myActivity)
                .setCurrentBirthday(currentBirthday)
                .setCallBack(new BirthdayDialog.BirthdayChooseCallbackInterface() {
            @Override
            public void birthdayChooseCallback(String choiceTime) {
                birthday.setText(choiceTime);
            }
        })
        .build().show();
    }

    @OnClick(R.id.rl_icon)
    public void clickIcon(){
        // Only the avatar path asks for permissions. RxPermissions emits true only when both
        // camera and storage access are granted.
        RxPermissions rxPermissions = new RxPermissions(myActivity);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean){
                            new AvatarImageChooseDialog.Builder(myActivity)
                                    .setTitle("更换头像")
                                    .setCallBack(new AvatarImageChooseDialog.ImageChooseCallbackInterface() {
                                        @Override
                                        public void imageChooseCallback(String type) {
                                            // Set on every choice, before launching, so the shared
                                            // result handler knows the crop is for the avatar.
                                            isIconOrBg = true;
                                            // "1" means take a photo: a file named by the current
                                            // millisecond is made in the image folder, and its Uri
                                            // is kept in takePicUri for request 3. "2" opens the
                                            // album under request 4.
                                            if(type.equals("1")){
                                                //拍照
                                                File file_ = new File(FileUtils.checkDirPath(FileConfig.IMAGE_LOCATION), System.currentTimeMillis() + ".jpg");//获取文件路径
                                                takePicUri = UriUtils.getUriFromFile(myActivity, file_);
                                                startActivityForCaptureImage(myActivity, 3, takePicUri);
                                            }else if(type.equals("2")){
                                                //选择照片
                                                startActivityPickImageFromAlbum(myActivity, 4);
                                            }
                                        }
                                    }).build().show();
                        }else{
                            showToast("权限被禁用，请在权限管理中修改");
                        }
                    }
                });
    }

    @OnClick(R.id.tv_upload_bg)
    public void clickUploadBg(){

        new AvatarImageChooseDialog.Builder(myActivity)
                .setTitle("更换封面")
                .setCallBack(new AvatarImageChooseDialog.ImageChooseCallbackInterface() {
                    @Override
                    public void imageChooseCallback(String type) {
                        // false routes the later crop result to the cover image. Otherwise this
                        // flow matches clickIcon, but without the permission request.
                        isIconOrBg = false;
                        if(type.equals("1")){
                            //拍照
                            File file_ = new File(FileUtils.checkDirPath(FileConfig.IMAGE_LOCATION), System.currentTimeMillis() + ".jpg");//获取文件路径
                            takePicUri = UriUtils.getUriFromFile(myActivity, file_);
                            startActivityForCaptureImage(myActivity, 3, takePicUri);
                        }else if(type.equals("2")){
                            //选择照片
                            startActivityPickImageFromAlbum(myActivity, 4);
                        }
                    }
                }).build().show();
    }

    /**
     * Request codes: 3 is camera capture, 4 is album pick, 5 is the system crop that returns a
     * bitmap, 203 is the CropImage result, 15 returns an edited summary. Nothing is done unless
     * resultCode is RESULT_OK, except the CropImage error result (204).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 203 gets through without RESULT_OK so the crop-error branch below can report a
        // failure.
        if(resultCode == RESULT_OK || requestCode == 203) {
            if (requestCode == 3) {
                // The Uri is the one handed to the camera. The real path is only needed for the
                // second media-library notification.
                String realFilePath = UriUtils.getRealFilePathFromUri(myActivity, takePicUri);
                //刷新系统相册
                GarnoLinUtils.notifyUriToSystemMediaLib(takePicUri);
                if (!TextUtils.isEmpty(realFilePath)) {
                    GarnoLinUtils.notifyToSystemMediaLib(new File(realFilePath));
                }
                LogUtils.d(TAG, "takePicUri="+ takePicUri.toString());
                startCustomActivityCropImage(myActivity, takePicUri);
            } else if (requestCode == 4) {
                // A pick Uri whose string contains the gallery "open" authority is rebuilt as a
                // media content Uri from its real file path before cropping. Other Uris go to the
                // cropper unchanged.
                Uri pickUri = data.getData();
                if(pickUri.toString().contains("com.miui.gallery.open")){
                    pickUri  = UriUtils.getImageContentUri(myActivity, new File(UriUtils.getRealFilePathFromUri(myActivity,pickUri)));
                }
                LogUtils.d(TAG, "pickUri="+ pickUri.toString());
                startCustomActivityCropImage(myActivity, pickUri);

            }else if(requestCode == 5) {
                Bitmap clipBitmap = null;
                // The system crop returns the bitmap in the extras under "data", because
                // startActivityClipImage asks for return-data.
                if (data != null && data.getExtras() != null) {
                    clipBitmap = data.getExtras().getParcelable("data");
                }

                if(clipBitmap == null){
                    showToast("裁剪图片为空");
                    return;
                }

                // The bitmap is saved as a PNG named by the current millisecond. With millis 123
                // the avatar file ends "123_clip.png" and the cover ends "123_clipbg.png". The
                // preview loads from that file only if the write succeeded.
                if (isIconOrBg) {
                    //保存到文件夹中
                    iconClipPath = FileUtils.checkDirPath(FileConfig.CLIP_IMAGE_LOCATION) + System.currentTimeMillis() + "_clip.png";
                    LogUtils.d(TAG, "clipIconUri=" + iconClipPath);
                    boolean isSaveSuccess = BitmapUtils.writeBitmtpToFile(clipBitmap, iconClipPath);
                    if (isSaveSuccess) {
                        DrawableTypeRequest imageRequestBuilder = Glide.with(myActivity).load(new File(iconClipPath));
                        imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
                        imageRequestBuilder.priority(Priority.IMMEDIATE);
                        imageRequestBuilder.centerCrop();
                        imageRequestBuilder.into(icon);
                    }
                }else{
                    bgClipPath = FileUtils.checkDirPath(FileConfig.CLIP_IMAGE_LOCATION) + System.currentTimeMillis() + "_clipbg.png";
                    LogUtils.d(TAG, "clipgbUri=" + bgClipPath);
                    boolean isSaveSuccess = BitmapUtils.writeBitmtpToFile(clipBitmap, bgClipPath);
                    if (isSaveSuccess) {
                        DrawableTypeRequest imageRequestBuilder = Glide.with(myActivity).load(new File(bgClipPath));
                        imageRequestBuilder.placeholder(R.drawable.default_user_bg);
                        imageRequestBuilder.priority(Priority.IMMEDIATE);
                        imageRequestBuilder.centerCrop();
                        imageRequestBuilder.into(iv_bg_cover);
                    }
                }

                //必须要进行释放资源
                try {
                    // The bitmap has already been written to disk, so its memory is freed here.
                    // Any exception from recycling is ignored.
                    clipBitmap.recycle();
                }catch (Exception e){

                }
            }else if(requestCode == 203){
                // On success the cropper returns a Uri. It is turned into a file path so
                // saveUserinfoToServer can upload it, and it is previewed the same way as in
                // request 5.
                CropImageView.CropResult result = CropImage.getActivityResult(data);

                if(resultCode == RESULT_OK){
                    //裁剪完成成功
                    Uri resultUri = result.getUri();
                    if(isIconOrBg){
                        iconClipPath = UriUtils.getRealFilePathFromUri(myActivity, resultUri);
                        LogUtils.d(TAG, "clipIconUri=" + iconClipPath);
                        DrawableTypeRequest imageRequestBuilder = Glide.with(myActivity).load(new File(iconClipPath));
                        imageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
                        imageRequestBuilder.priority(Priority.IMMEDIATE);
                        imageRequestBuilder.centerCrop();
                        imageRequestBuilder.into(icon);
                    }else {
                        bgClipPath = UriUtils.getRealFilePathFromUri(myActivity, resultUri);
                        LogUtils.d(TAG, "clipgbUri=" + bgClipPath);
                        DrawableTypeRequest imageRequestBuilder = Glide.with(myActivity).load(new File(bgClipPath));
                        imageRequestBuilder.placeholder(R.drawable.default_user_bg);
                        imageRequestBuilder.priority(Priority.IMMEDIATE);
                        imageRequestBuilder.centerCrop();
                        imageRequestBuilder.into(iv_bg_cover);
                    }
                }else if(resultCode == 204){
                    result.getError();
                    showToast("图片裁剪失败");
                }
            }else if(requestCode == 15){
                // The edited text replaces the displayed summary, which saveUserinfoToServer
                // compares with accountInfo.sign. The keyboard is hidden against the nickname
                // field.
                String summary = data.getStringExtra("summary");
                updateSummaryInUI(summary);
                KeybordUtils.hideSoftInput(myActivity, nickname);
            }
        }
    }

    /**
     * 跳转到调用相机的界面
     * @param activity
     */
    public void startActivityForCaptureImage(Activity activity, int requestCode,Uri fileUri) {
        // Null inputs are ignored silently, and no request is started.
        if(activity == null || fileUri == null){
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this Uri instead of returning a thumbnail. That
        // is why request 3 reads takePicUri rather than the Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        try {
            // From API 24 a file Uri cannot be shared, so the camera app is given read and write
            // access to the Uri explicitly.
            if (Build.VERSION.SDK_INT >= 24)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            activity.startActivityForResult(intent, requestCode);
        }catch (ActivityNotFoundException e){
            LogUtils.e("Avatar","camera not found");
            showToast("Camera异常");
        }catch (SecurityException e){
            showToast("权限被禁用，请在权限管理中修改");
        }
    }

    /**
     * 跳转到从相册里面选择头像的界面
     * @param activity
     */
    public void startActivityPickImageFromAlbum(Activity activity, int requestCode) {
        if(activity == null){
            return;
        }
        // ACTION_PICK restricted to images. The chosen Uri comes back in data.getData() and is
        // read under request 4.
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");

        try {
            activity.startActivityForResult(intent, requestCode);
        }catch (ActivityNotFoundException e){
            LogUtils.e("Avatar","album not found");
            showToast("手机相册异常");
        }
    }


    /**
     * 头像裁剪，跳转到裁剪摸块
     * @param activity
     * @param fileUri
     */
    public void startActivityClipImage(Activity activity, Uri fileUri, int requestCode) {
        if(activity == null || fileUri == null){
            return;
        }
        // Asks the platform crop activity for a square 340-pixel result by default.
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent

        intent.setDataAndType(fileUri, "image/*");
        intent.putExtra("crop", "true");

        // A different aspect pair is sent on systems matched by either SystemUtils check.
        if(!SystemUtils.isHuaWeiOS() && !SystemUtils.getSystem().equals("sys_emui")){
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }else{
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        }
        int outSize = 340;
        intent.putExtra("outputX", outSize);
        intent.putExtra("outputY", outSize);
        // With return-data the crop result carries the bitmap itself, which is what the request-5
        // branch expects.
        intent.putExtra("return-data", true);
        startActivityForResult(intent,requestCode);
    }


    /**
     * 头像裁剪，跳转到裁剪摸块
     * @param activity
     * @param fileUri
     */
    public void startCustomActivityCropImage(Activity activity, Uri fileUri) {
        if(activity == null || fileUri == null){
            return;
        }
        // The cropper's result is delivered to this activity's onActivityResult as request 203.
        CropImage.activity(fileUri).start(this);
    }


    /**
     * 跟新个人账户信息
     * @param accountInfo
     */
    public void updateAccountInfoInUI(MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo accountInfo){
        // A null bean leaves both the UI and the stored accountInfo unchanged.
        if(accountInfo == null){
            return;
        }
        // Kept as the new baseline, so later saves send only fields that differ from it.
        this.accountInfo = accountInfo;

        //封面和头像
        DrawableTypeRequest imageRequestBuilder = Glide.with(myActivity).load(accountInfo.thumb);
        imageRequestBuilder.placeholder(R.drawable.default_user_bg);
        imageRequestBuilder.priority(Priority.IMMEDIATE);
        imageRequestBuilder.centerCrop();
        imageRequestBuilder.into(iv_bg_cover);

        // The cover above is center-cropped, but the avatar is loaded without cropping.
        DrawableTypeRequest headImageRequestBuilder = Glide.with(myActivity).load(accountInfo.face);
        headImageRequestBuilder.placeholder(R.drawable.default_portrait_icon);
        headImageRequestBuilder.priority(Priority.IMMEDIATE);
        headImageRequestBuilder.into(icon);

        //昵称
        user_name.setText(accountInfo.nick);
        // The same nickname fills the header label and the editable field. The header is not
        // updated while typing.
        nickname.setText(accountInfo.nick);

        //地区
        region.setText(accountInfo.city);
        //邮箱
        email.setText(accountInfo.email);
        //学历
        education.setText(accountInfo.edu);
        //性别
        rg_sex.check(accountInfo.sex.equals("1") ? R.id.rb_sex_man:R.id.rb_sex_women);

        //生日
        birthday.setText(accountInfo.birthday);
        //工作
        post.setText(accountInfo.post);
        //学校
        school.setText(accountInfo.school);
        //个签
        updateSummaryInUI(accountInfo.sign);
    }


    /**
     * 更新上传个头信息和背景
     * @param params
     */
    public void uploadIconOrBgSuccess(final String whichType, final HashMap<String, String> params){
        // The type strings are those used by saveUserinfoToServer: "2" is the avatar and "5" is
        // the cover. A null or empty type does nothing.
        if(StringUtils.isNull(whichType)){
            return;
        }
        // After the avatar upload, the cover is uploaded next if one was cropped. Otherwise the
        // remaining params are sent.
        if(whichType.equals("2")){
            //上传的图标
            if(!StringUtils.isNull(bgClipPath)){
                //上传背景
                mPresenter.uploadUserIconToServer(bgClipPath, params, "5");
            }else{
                //直接更新资料，保存资料
                mPresenter.updateAccountInfo( params);
            }
        }else{
            // After a cover upload, or any type other than "2", only non-empty params trigger an
            // update. With none left the loading dialog closes and the screen finishes with
            // RESULT_OK.
            if(null != params&&params .size()>0){
                //更新其他资料
                mPresenter.updateAccountInfo(params);
            }else{
                cancelLoadingDialog();
                this.setResult(Activity.RESULT_OK);
                this.finish();
            }
        }
    }

    public void updateSummaryInUI(String summary){
        // Used both for the initial fill and for the text returned from PersonalSummaryActivity.
        summary_content.setText(summary);
    }



    /**
     * 保存用户信息
     */
    public void saveUserinfoToServer() {
        // Reads every field, then keeps only the ones whose text differs from accountInfo, so
        // unchanged values are never sent.
        String nick_name = nickname.getText().toString();
        String emailText = email.getText().toString();
        String education_text = education.getText().toString();
        String region_text  = region.getText().toString();
        // The checked radio button maps to "1" for man and "0" for anything else. This mirrors
        // updateAccountInfoInUI, where sex "1" checks rb_sex_man. For example, a cached "1" with
        // the man button still checked adds no sex parameter.
        String sex = rg_sex.getCheckedRadioButtonId() == R.id.rb_sex_man ? "男":"女";
        if(sex.endsWith("男")){
            sex = "1";
        }else{
            sex = "0";
        }
        String birthday_text = birthday.getText().toString();
        String post_text = post.getText().toString();
        String school_text = school.getText().toString();
        String summary = summary_content.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        // The null check comes after the field reads but before any comparison against the cached
        // values.
        if(null == accountInfo){
            return;
        }
        if(!accountInfo.nick.equals(nick_name)){
            params.put("nick", nick_name);
        }
        if(!accountInfo.email.equals(emailText)){
            params.put("email", emailText);
        }

        if(!accountInfo.edu.equals(education_text)){
            // The request key is "education", while the cached field it is compared with is edu.
            params.put("education", education_text);
        }

        if(!accountInfo.city.equals(region_text)){
            params.put("city", region_text);
        }

        if(!accountInfo.sex.equals(sex)){
            params.put("sex", sex);
        }

        if(!accountInfo.birthday.equals(birthday_text)){
            params.put("birthday",birthday_text);
        }

        if(!accountInfo.post.equals(post_text)){
            params.put("post", post_text);
        }

        if(!accountInfo.school.equals(school_text)){
            params.put("school", school_text);
        }

        if(!accountInfo.sign.equals(summary)){
            params.put("sign", summary);
        }


        // Only one upload starts here. The avatar goes first, and uploadIconOrBgSuccess then
        // continues with the cover and the text fields, so params travel along with the upload.
        if(!StringUtils.isNull(iconClipPath)){
            //更新图标
            mPresenter.uploadUserIconToServer(iconClipPath, params, "2");
        }else if(!StringUtils.isNull(bgClipPath)){
            //更新背景
            mPresenter.uploadUserIconToServer(bgClipPath, params, "5");
        }else{
            //更新其他
            if(params.size()>0){
                // With no image and no changed field, nothing is sent and the user is told there
                // were no changes.
                mPresenter.updateAccountInfo(params);
            }else{
                showToast("无修改");
            }
        }
    }
}
