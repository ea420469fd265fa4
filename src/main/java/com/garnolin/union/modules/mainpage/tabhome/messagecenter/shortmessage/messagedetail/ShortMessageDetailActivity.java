/*
 * Shows a one-to-one message conversation with a target user and lets the user send text or
 * pictures to them. onCreate reads the user's own avatar from cached account info and the target's
 * uid, name and avatar from intent extras, then asks ShortMessageDetailPresenter for the first
 * page. updateShortMessageInUI, stopLoading and refreshList are the public entry points that feed
 * results back into the list and the refresh layout. Text goes straight from clickSend to the
 * presenter. A picture goes from the choice dialog to the camera or album, then into the crop
 * screen, and comes back through onActivityResult to uploadPicToServer.
 */
package com.garnolin.union.modules.mainpage.tabhome.messagecenter.shortmessage.messagedetail;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.DataRepository;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.data.remote.beans.account.MyAccountInfoResponseBean;
import com.garnolin.union.modules.data.remote.beans.account.shortmessage.ShortMessageItem;
import com.garnolin.union.modules.mainpage.tabaccount.accountinfo.AvatarImageChooseDialog;
import com.garnolin.union.utils.BitmapUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.KeybordUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.UriUtils;
import com.garnolin.union.views.imageview.cropimageview.CropImage;
import com.garnolin.union.views.imageview.cropimageview.CropImageView;
import com.garnolin.union.views.refreshlayout.CustomPtrFrameLayoutContainsHeaderAndFooter;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.List;

/**
 * @Description: 消息列表页面
 */
public class ShortMessageDetailActivity extends BaseActivity {

    /**
     * A single layout handles both the pull-down header refresh and the load-more footer;
     * initViews wires both to the presenter.
     */
    @BindView(R.id.ptr_header_footer)
    public CustomPtrFrameLayoutContainsHeaderAndFooter ptr_header_footer;

    @BindView(android.R.id.list)
    public RecyclerView recyclerView;

    @BindView(R.id.textview_emoji)
    public TextView textview_emoji;

    @BindView(R.id.comment_edittext)
    public EditText edittext_input;

    @BindView(R.id.btn_submit)
    public Button btn_send;

    /**
     * Created in initViews, so it is null until onCreate has passed the targetUid check.
     */
    public ShortMessageDetailListAdapter mAdapter;

    /**
     * Created only after targetUid is known to be non-empty, and every page request carries that
     * uid.
     */
    public ShortMessageDetailPresenter mPresenter;

    //我的icon
    public String myFace = "";

    //目标对象的uid
    public String targetUid = "";

    //目标对象的昵称
    public String targetName = "聊天详情";

    //目标对象的头像
    public String targetFace = "";

    private void initTitleView() {
        // Reads targetName, so this must run after onCreate has copied the intent extras into the
        // fields.
        TitlebarUtils.initTitleBar(this, targetName);
    }

    private void initViews() {
        textview_emoji.setVisibility(View.VISIBLE);
        edittext_input.setHint("输入消息内容");
        ptr_header_footer.setLastUpdateTimeRelateObject(this);
        ptr_header_footer.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down can start only when the list content is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Passes false so this request is told apart from the first load that onCreate
                // makes with true.
                mPresenter.getShortMessageDetaillistByPage(false, targetUid);
            }
        });

        ptr_header_footer.setOnLoadMoreListener(new CustomPtrFrameLayoutContainsHeaderAndFooter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more sends the same request as pull-down, with false and the same uid.
                mPresenter.getShortMessageDetaillistByPage(false, targetUid);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShortMessageDetailListAdapter(myActivity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The refresh layout gets both the list and the adapter before the adapter is attached.
        // removeAllFooterView then clears any footer present at that point, so the list starts
        // without one.
        ptr_header_footer.setAdapter(recyclerView, mAdapter);
        recyclerView.setAdapter(mAdapter);
        mAdapter.removeAllFooterView();
    }

    @OnClick(R.id.textview_emoji)
    public void clickChooseSendPic(){
        //选择发送图片
        AvatarImageChooseDialog.Builder builder = new AvatarImageChooseDialog.Builder(myActivity);
        builder.setTitle("发送图片");
        builder.setCallBack(new AvatarImageChooseDialog.ImageChooseCallbackInterface(){

            @Override
            public void imageChooseCallback(String type) {
                // "1" starts the camera and "2" opens the album; any other value does nothing.
                if(type.equals("1")){
                    // A millisecond timestamp name gives each shot its own file. Its Uri is kept
                    // in takePicUri because the camera result gives no path, and onActivityResult
                    // needs the Uri afterwards.
                    File file = new File(FileUtils.checkDirPath(FileConfig.IMAGE_LOCATION), System.currentTimeMillis() + ".jpg");
                    takePicUri = UriUtils.getUriFromFile(myActivity, file);
                    startActivityForCaptureImage(myActivity, REQUEST_CAMERA_IMAGE_REQUEST, takePicUri);
                } else if (type.equals("2")) {
                    startActivityPickImageFromAlbum(myActivity , REQUEST_GALLARY_IMAGE_REQUEST);
                }
            }
        });
        AvatarImageChooseDialog dialog = builder.build();
        dialog.show();
    }

    @OnClick(R.id.btn_submit)
    public void clickSend(){
        String content = edittext_input.getText().toString();
        // Empty input only shows a toast and leaves the field untouched.
        if(StringUtils.isNull(content)){
            showToast("发送内容不能为空");
            return;
        }

        mPresenter.sendShortMessage(content, targetUid, "0");
        // The input is cleared and the keyboard hidden as soon as the text is handed over,
        // whatever the send outcome.
        edittext_input.setText("");
        KeybordUtils.hideSoftInput(myActivity, edittext_input);
    }

    public Uri takePicUri;
    public String clipPath;

    //请求CODE
    private final static int REQUEST_CAMERA_IMAGE_REQUEST = 3;
    /**
     * The request codes keep the camera (3), album (4) and system-crop (5) results apart in
     * onActivityResult. The crop library's own code, 203, is matched there as a literal.
     */
    private final static int REQUEST_GALLARY_IMAGE_REQUEST = 4;
    private final static int REQUEST_CLIP_IMAGE = 5;

    /**
     * 系统拍照/相册完成后回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored in every branch, including the crop results.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_IMAGE_REQUEST) {
                // The new photo is announced to the media library both by Uri and, when a real
                // path resolves, by file. This lets it appear in the gallery before it is sent to
                // cropping.
                String path = UriUtils.getRealFilePathFromUri(myActivity, takePicUri);
                GarnoLinUtils.notifyUriToSystemMediaLib(takePicUri);
                if (!TextUtils.isEmpty(path)) {
                    GarnoLinUtils.notifyToSystemMediaLib(new File(path));
                }

                LogUtils.d(TAG, "takePicUri=" + takePicUri.toString());
                startCustomActivityCropImage(myActivity, takePicUri);
            } else if (requestCode == REQUEST_GALLARY_IMAGE_REQUEST) {
                // The album returns the picked image as the result intent's data Uri.
                Uri pickUri = data.getData();
                // Uris from the gallery authority matched here are resolved to a file path and
                // rebuilt as a media content Uri before cropping.
                if (pickUri.toString().contains("com.miui.gallery.open")) {
                    String path = UriUtils.getRealFilePathFromUri(myActivity, pickUri);
                    pickUri = UriUtils.getImageContentUri(myActivity, new File(path));
                }

                LogUtils.d(TAG, "pickUri=" + pickUri.toString());
                startCustomActivityCropImage(myActivity, pickUri);
            } else if (requestCode == REQUEST_CLIP_IMAGE) {
                //处理系统剪切返回的图片
                Bundle extras = data.getExtras();
                // 获取到这个图片的bitmap
                Bitmap bm = extras.getParcelable("data");
                // The bitmap comes from the "data" extra that startActivityClipImage requests with
                // return-data. If it is missing, the result stops with a toast.
                if(bm == null){
                    showToast("裁剪图片为空");
                    return;
                }

                // Builds "<dir><millis>_clip.png" by direct concatenation, so checkDirPath must
                // return a path ending in a separator.
                clipPath =
                        FileUtils.checkDirPath(FileConfig.CLIP_IMAGE_LOCATION) + System.currentTimeMillis()
                                + "_" + "clip" +
                                ".png";

                LogUtils.d(TAG, "clipPath=" + clipPath.toString());
                // The upload runs only if the bitmap was written; a failed write ends silently.
                if(BitmapUtils.writeBitmtpToFile(bm, clipPath)){
                    mPresenter.uploadPicToServer(clipPath, targetUid);
                }
            } else if(requestCode == 203){
                // handle result of CropImageActivity
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri imageUri = result.getUri();
                    // A crop result without a Uri is dropped. Otherwise the Uri is turned back
                    // into a file path, because uploadPicToServer takes a path.
                    if(imageUri != null){
                        clipPath = UriUtils.getRealFilePathFromUri(myActivity, imageUri);
                        LogUtils.d(TAG, "clipPath=" + clipPath.toString());
                        mPresenter.uploadPicToServer(clipPath, targetUid);
                    }
                }
            }
        }
    }

    /**
     * 剪切图片
     * @param context
     * @param imageUri
     * @param requestCode
     */
    public void startActivityClipImage(Activity context, Uri imageUri, int requestCode) {
        // Does nothing without a context or a source Uri.
        if (context == null || imageUri == null) {
            return;
        }

        // Asks the system crop screen for a 1:1 square scaled to 340×340. It returns the bitmap
        // inline, which the REQUEST_CLIP_IMAGE branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开照相机拍照
     * @param context
     * @param requestCode
     */
    public void startActivityForCaptureImage(Activity context, int requestCode, Uri picUri
    ) {
        // Does nothing without a context or an output Uri, because the camera needs somewhere to
        // write.
        if (context == null || picUri == null) {
            return;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        try {
            // From Android N on, the camera app needs explicit read/write grants to write into the
            // content Uri made from the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            context.startActivityForResult(captureIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Avatar", "camera not found");
            showToast("Camera异常");
        } catch (SecurityException e) {
            showToast("权限被禁用，请在权限管理中修改");
        }
    }

    /**
     * 选择相册
     * @param context
     * @param requestCode
     */
    public void startActivityPickImageFromAlbum(Activity context, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        try {
            // A missing album app is caught and reported by toast.
            context.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Avatar", "album not found");
            showToast("手机相册异常");
        }
    }

    /**
     * 使用CropImage剪切图片
     * @param context
     * @param imageUri
     */
    public void startCustomActivityCropImage(Activity context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return;
        }
        // The crop screen is started from this activity, so its result returns to onActivityResult
        // under the library's request code.
        CropImage.activity(imageUri)
                .start(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera may return after the activity was recreated, so the pending output Uri is
        // restored here.
        if (savedInstanceState != null) {
            takePicUri = savedInstanceState.getParcelable("takePicUri");
        }

        setContentView(R.layout.activity_message_detail_list_layout);

        //获取自己和目标对象的信息缓存
        try {
            // Any exception while reading the cache or the extras is swallowed. targetUid then
            // stays "" and is caught by the check below.
            MyAccountInfoResponseBean.MyAccountInfoData.AccountInfo info = DataRepository.getInstance().getmLocalDataRepository()
                    .getmPreferenceDataRepository()
                    .getAccountDetailInfo();

            if (info != null) {
                // myFace stays "" when no account info is cached.
                myFace = info.face;
            }

            targetUid = getIntent().getStringExtra("KEY_TARGET_USER_ID");
            targetName = getIntent().getStringExtra("KEY_TARGET_USER_NAME");
            targetFace = getIntent().getStringExtra("KEY_TARGET_USER_FACE");

        } catch (Exception e) {

        }

        // Without a target there is nothing to show, so the activity closes before the presenter
        // or views are created.
        if(StringUtils.isNull(targetUid)){
            showToast("targetUid为空");
            finish();
            return;
        }

        mPresenter = new ShortMessageDetailPresenter(this);
        // mAdapter and the refresh listeners exist only after initViews below. Anything calling
        // updateShortMessageInUI must therefore run after onCreate returns.
        mPresenter.getShortMessageDetaillistByPage(true, targetUid);
        initTitleView();
        initViews();
    }

    /**
     * Ends both a running header refresh and a footer load. hasMore tells the footer whether
     * further pages may follow.
     */
    public void stopLoading(final boolean hasMore) {
        ptr_header_footer.refreshComplete();
        ptr_header_footer.loadComplete(hasMore);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so a pending photo Uri survives recreation.
        outState.putParcelable("takePicUri", takePicUri);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any running refresh animation when the screen leaves view, with the footer left
        // enabled.
        stopLoading(true);
    }

    /**
     * refresh wins over loadmore when both are true.
     */
    public void updateShortMessageInUI(final List<ShortMessageItem> data,
                                       boolean refresh, boolean loadmore) {
        // Example with 20 items: refresh or loadmore scrolls to position 19, the last row. The
        // third case inserts the page at index 0 and scrolls to the top.
        if (refresh) {
            mAdapter.setNewData(data);
            recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        } else if (loadmore) {
            mAdapter.addData(data);
            recyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        } else {
            mAdapter.addData(0, data);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Redraws every row after the caller changed items in place.
     */
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }


}
