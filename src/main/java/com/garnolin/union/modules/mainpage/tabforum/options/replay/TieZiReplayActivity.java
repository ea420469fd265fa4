/*
 * Lets the user write a reply to a post, optionally to a specific comment, with text and up to
 * nine attached images. onCreate reads the post id, comment id and comment text from the intent
 * and finishes at once if the post id is empty; otherwise it sets up the title bar and the image
 * grid. Images come either from the camera, under request code 3, written to mTempFile, or from a
 * multi-image picker under request code 4. onActivityResult appends their paths to imageFileList,
 * which SampleAdapter displays, and the delete buttons on the grid remove entries from that list.
 * The confirm action in the title bar sends the text, the image list and both ids to
 * TieZiReplayPresenter for upload.
 */
package com.garnolin.union.modules.mainpage.tabforum.options.replay;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.mainpage.tabaccount.accountinfo.AvatarImageChooseDialog;
import com.garnolin.union.modules.picpreview.UserViewInfo;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.GarnoLinUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.UriUtils;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.previewlibrary.GPreviewBuilder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TieZiReplayActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;

    @BindView(android.R.id.list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.replay_edittext)
    public EditText replay_edittext;
    @BindView(R.id.comment_textview)
    public TextView comment_textview;
    /**
     * These start empty but are overwritten in onCreate by getStringExtra, which returns null when
     * an extra is missing.
     */
    public String tieziId="";
    public String commentId="";
    public String commentText="";
    /**
     * The grid's adapter is given this list in initViews. Every add or remove here is followed by
     * notifyDataSetChanged so the grid shows the change.
     */
    public List<String> imageFileList=new ArrayList<>();
    /**
     * Set just before the camera is launched and read back when result code 3 arrives; it is where
     * the camera writes the photo.
     */
    public File mTempFile;
    public TieZiReplayPresenter mPresenter;



    /**
     * Wraps each path in a UserViewInfo and opens a full-screen, draggable previewer at the tapped
     * index, with a numeric page indicator.
     */
    private void enterIntoPreview(List<String> imageList, int clickedpos, ImageView imageview_icon){
        List<UserViewInfo> images=new ArrayList<>();
        for(String info:imageList){
            images.add(new UserViewInfo(info));
        }
        computeBoundsBackward(images,imageview_icon);
        GPreviewBuilder.from(myActivity)
                .setData(images)
                .setCurrentIndex(clickedpos)
                .setFullscreen(true)
                .setDrag(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();

    }

    /**
     * Every entry gets the on-screen rectangle of the single tapped thumbnail. When the view is
     * null, each entry gets an empty Rect instead.
     */
    private void computeBoundsBackward(List<UserViewInfo> mPhotoList,ImageView imageview_icon) {
        for (int i = 0; i < mPhotoList.size(); i++) {
            Rect bounds = new Rect();
            if(imageview_icon!=null){
                imageview_icon.getGlobalVisibleRect(bounds);
            }
            mPhotoList.get(i).setBounds(bounds);
            mPhotoList.get(i).setUrl(mPhotoList.get(i).getUrl());
        }
    }

    private void initTitleView(){
        customTitleBar.addAction(new CustomTitleBar.ImageAction(R.drawable.icon_basic_check_right) {
            @Override
            public void performAction(View view) {
                // Text is required; attached images alone do not allow a reply to be sent.
                String commentString=replay_edittext.getText().toString();
                if(StringUtils.isNull(commentString)){
                    showToast("评论不能为空");
                    return;
                }
                // commentId is passed through unchanged, so it may be null or empty when replying
                // to the post directly rather than to a comment.
                mPresenter.uploadPicOrVideoToServerForComment(imageFileList, "4", tieziId, "", commentString,commentId);
            }
        });
        TitlebarUtils.initTitleBar(this,customTitleBar);
        customTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving with any text or at least one image asks for confirmation first; an
                // empty form closes at once.
                if(!StringUtils.isNull(replay_edittext.getText().toString())
                        ||imageFileList.size()>0){
                    new OKCancelAlertDialog(myActivity,
                            "放弃编辑",
                            "是否放弃编辑？",
                            "退出编辑", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                        @Override
                        public void doPositiveButtonClick() {
                        }

                        @Override
                        public void doNeutralButtonClick() {
                            // Closes the activity and discards the draft text and images.
                            myActivity.finish();
                        }
                    }).show();
                } else{
                    myActivity.finish();
                }
            }
        });
    }

    public SampleAdapter sampleAdapter;
    private void initViews(){
        // The quoted comment is shown only when both its id and its text came in the intent.
        if(!StringUtils.isNull(commentId)&&!StringUtils.isNull(commentText)){
            comment_textview.setVisibility(View.VISIBLE);
            comment_textview.setText(commentText);
        } else{
            comment_textview.setVisibility(View.GONE);
        }
        mRecyclerView.setHasFixedSize(true);
        // The grid has four thumbnails per row.
        GridLayoutManager layoutManager=new GridLayoutManager(myActivity,4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(myActivity));
        sampleAdapter =new SampleAdapter();
        sampleAdapter.setNewData(imageFileList);
        mRecyclerView.setAdapter(sampleAdapter);
        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView imageview_icon=view.findViewById(R.id.imageview_icon);
                // The preview opens at the tapped position and uses the tapped thumbnail's
                // on-screen rectangle as the bounds for every image.
                enterIntoPreview(imageFileList,position,imageview_icon);
            }
        });
        sampleAdapter.setOnRecyclerViewItemDeleteListener(new SampleAdapter.OnRecyclerViewItemDeleteListener() {
            @Override
            public void onItemDelete(View view, Object item) {
                if(item!=null&&item instanceof String){
                    String deleteImagePath=(String)item;
                    // remove(Object) drops only the first equal path, so if the same path was
                    // added twice, each tap removes one copy.
                    imageFileList.remove(deleteImagePath);
                    if(sampleAdapter!=null){
                        sampleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @OnClick(R.id.imageview_album)
    public void clickPickImage(){
        // The request emits a single Boolean that is true only when both camera and storage
        // permissions are granted.
        new RxPermissions(myActivity)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if(granted){
                            // 获得系统的权限
                            final AvatarImageChooseDialog dialog = new AvatarImageChooseDialog.Builder(
                                    myActivity).setTitle(null)
                                    .setCallBack(new AvatarImageChooseDialog.ImageChooseCallbackInterface() {
                                        @Override
                                        public void imageChooseCallback(String result) {
                                            // "1" is the camera choice and "2" is the album choice
                                            // returned by AvatarImageChooseDialog.
                                            if(result.equals("1")){
                                                //拍照
                                                if(imageFileList.size()>=9){
                                                    showToast("最多添加9张照片");
                                                    return;
                                                }
                                                // The file is named after the current time in
                                                // milliseconds with a .jpg suffix, inside the
                                                // directory returned by FileUtils.checkDirPath.
                                                mTempFile = new File(FileUtils.checkDirPath(FileConfig.IMAGE_LOCATION), System.currentTimeMillis() + ".jpg");
                                                Uri mUri = UriUtils.getUriFromFile(myActivity, mTempFile);
                                                // Request code 3 routes the result to the camera
                                                // branch in onActivityResult.
                                                startActivityForCaptureImage(myActivity, 3, mUri);
                                            } else if(result.equals("2")){
                                                //相册中选择
                                                int selectedPicCount=9-imageFileList.size();
                                                if(selectedPicCount<=0){
                                                    showToast("最多添加9张照片");
                                                }else{
                                                    // Request code 4 routes the chosen paths to the
                                                    // picker branch in onActivityResult.
                                                    com.donkingliang.imageselector.utils.ImageSelectorUtils.openPhoto(myActivity,4,false,selectedPicCount);
                                                }
                                            }
                                        }
                                    }).build();
                            dialog.show();
                        }else{
                            showToast("权限被禁用，请在权限管理中修改");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 3) {
            // A path is added only if the camera actually wrote the file at mTempFile.
            if(mTempFile!=null&&mTempFile.exists()){
                // Tells the media library about the new photo before its path is added to the
                // reply.
                GarnoLinUtils.notifyToSystemMediaLib(mTempFile);
                String fileString=mTempFile.getPath();
                imageFileList.add(fileString);
                if (sampleAdapter != null) {
                    sampleAdapter.notifyDataSetChanged();
                }
            }
        } else if(requestCode==4){
            //选择多张图片结束
            if (data != null) {
                // The paths are added without a second count check; the cap was applied when the
                // picker was opened with the remaining slot count.
                ArrayList<String> imagePathList = data.getStringArrayListExtra("KEY_SELECTED_IMAGES");
                imageFileList.addAll(imagePathList);
                if (sampleAdapter != null) {
                    sampleAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum_replay_tiezi_layout);
        // Created before the intent is read, so the presenter exists even when the activity
        // finishes right away because the id is empty.
        mPresenter=new TieZiReplayPresenter(this);
        //获取帖子的id
        Intent myIntent=getIntent();
        tieziId=myIntent.getStringExtra("KEY_TIEZI_DETAIL");
        commentId=myIntent.getStringExtra("KEY_COMMENT_ID");
        commentText=myIntent.getStringExtra("KEY_COMMENT_TEXT");

        // Returning here skips initTitleView and initViews, so the title bar and grid are never
        // wired for an activity that is already finishing.
        if(StringUtils.isNull(tieziId)){
            showToast("帖子id为空");
            finish();
            return;
        }
        initTitleView();
        initViews();
    }

    /**
     * Asks a camera app to save a full-size photo to the given URI. Nothing is launched if the
     * activity or the URI is null.
     */
    public void startActivityForCaptureImage(Activity activity, int request, Uri out) {
        if (activity == null || out == null)
            return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and above, read and write permission on the output URI is granted to
                // the camera app through these intent flags.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            activity.startActivityForResult(intent, request);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Avatar", "camera not found");
            showToast("Camera异常");
        }
    }

    /**
     * Opens the system picker filtered to images. A missing picker app is handled the same way as
     * a missing camera.
     */
    public void startActivityPickImageFromAlbum(Activity activity, int request) {
        if (activity == null)
            return;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, request);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Avatar", "album not found");
            showToast("手机相册异常");
        }
    }

    /**
     * Each item is a local file path, and the thumbnail is loaded from that file.
     */
    public static class SampleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public OnRecyclerViewItemDeleteListener onRecyclerViewItemDeleteListener;
        public void setOnRecyclerViewItemDeleteListener(OnRecyclerViewItemDeleteListener onRecyclerViewItemDeleteListener) {
            this.onRecyclerViewItemDeleteListener = onRecyclerViewItemDeleteListener;
        }
        public SampleAdapter() {
            super(R.layout.layout_picked_pic_item);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            ImageView imageview_icon=helper.getView(R.id.imageview_icon);
            File file=new File(item);
            // Glide loads the file at immediate priority, shows imagepreview_default until it is
            // ready, and center-crops it into the cell.
            DrawableTypeRequest requestBuilder=Glide.with(mContext).load(file);
            requestBuilder.priority(Priority.IMMEDIATE);
            requestBuilder.placeholder(R.drawable.imagepreview_default);
            requestBuilder.centerCrop();
            requestBuilder.into(imageview_icon);
            ImageView imageview_delete=helper.getView(R.id.imageview_delete);
            // The listener is replaced on every bind and captures that bind's path, so a recycled
            // cell always reports the image it currently shows.
            imageview_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onRecyclerViewItemDeleteListener!=null){
                        onRecyclerViewItemDeleteListener.onItemDelete(imageview_delete,item);
                    }
                }
            });
        }
        // 删除图片的回调
        public interface OnRecyclerViewItemDeleteListener {
            /**
             * data is the bound path string; the activity checks that it is a String before
             * removing it.
             */
            public void onItemDelete(View view, Object data);
        }

    }
}
