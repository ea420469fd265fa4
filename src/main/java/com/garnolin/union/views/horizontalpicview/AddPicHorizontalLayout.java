/*
 * Shows a horizontal strip of picked image files with a trailing add button, used to collect up to
 * nine photos from the camera or the gallery. Tapping the footer requests camera and storage
 * permission, then opens a choose dialog. That dialog starts either a camera capture into a new
 * file (request code 3) or the image selector (request code 4). The host activity must forward its
 * results to onActivityResult, which appends the paths to imageFileList and refreshes the adapter.
 * A long press puts every item into edit mode so its delete button shows, and tapping an item
 * opens a full-screen preview starting at that image.
 */
package com.garnolin.union.views.horizontalpicview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.garnolin.union.utils.UriUtils;
import com.garnolin.union.views.recycleview.DividerGridItemDecoration;
import com.previewlibrary.GPreviewBuilder;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddPicHorizontalLayout extends LinearLayout {

    public Context mContext;
    public RecyclerView mRecyclerView;

    /**
     * Paths of the picked images in display order. The adapter is given this list, and every add
     * or remove here is followed by an adapter refresh so the change becomes visible.
     */
    public List<String> imageFileList = new ArrayList<>();
    public BaseActivity myActivity;
    /**
     * When true, each item shows its delete button. It is set by a long press or by
     * setCurrentEditMode.
     */
    public boolean currentEditMode = false;
    /**
     * The file the camera is asked to write to. It is kept between the capture request and
     * onActivityResult, which adds it only if the file exists by then.
     */
    public File mTempFile;
    public SampleAdapter sampleAdapter;

    public AddPicHorizontalLayout(Context context) {
        super(context);
        initView(context);
    }

    public AddPicHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddPicHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException. It is
        // later used for permissions, toasts and starting activities for result.
        myActivity = (BaseActivity)mContext;

        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_add_pic_horizontal_view, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, lp);

        // The lookup runs after the inflated layout has been added as a child, so findViewById on
        // this layout reaches the list inside it.
        mRecyclerView = findViewById(android.R.id.list);

        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
        sampleAdapter = new SampleAdapter();
        sampleAdapter.setNewData(imageFileList);
        mRecyclerView.setAdapter(sampleAdapter);

        sampleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView imageview_icon = view.findViewById(R.id.imageview_icon);
                enterIntoPreview(imageFileList, position, imageview_icon);

            }
        });
        sampleAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press while already in edit mode changes nothing, but returning true
                // still consumes the event.
                if (currentEditMode == true) {
                    return true;
                }
                currentEditMode = true;
                sampleAdapter.notifyDataChangedToRefresh();
                return true;
            }
        });

        sampleAdapter.setOnRecyclerViewItemDeleteListener(new OnRecyclerViewItemDeleteListener() {
            @Override
            public void onItemDelete(View view, Object item) {
                // List.remove(Object) removes only the first equal path, so if the same file was
                // added twice, one copy stays.
                if (item != null && item instanceof String) {
                    String currentFilePath = (String)item;
                    imageFileList.remove(currentFilePath);

                    if (sampleAdapter != null) {
                        sampleAdapter.notifyDataSetChanged();

                    }
                }
            }
        });

        // 设置footer
        View mfooterView= LayoutInflater.from(mContext).inflate(R.layout.layout_add_image_for_release, null);
        // The footer sits after the last image and is not part of imageFileList.
        sampleAdapter.addFooterView(mfooterView);
        mfooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                clickPickImage();
            }
        });

    }

    private void clickPickImage() {
        // The callback gets true only when both permissions are granted; otherwise a toast sends
        // the user to the permission settings.
        new RxPermissions(myActivity).request(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            new AvatarImageChooseDialog.Builder(myActivity).setTitle(null)
                                .setCallBack(new AvatarImageChooseDialog.ImageChooseCallbackInterface() {
                                    @Override
                                    public void imageChooseCallback(String type) {
                                        if (type.equals("1")) { //调用camera
                                            // With 8 images held, one more capture is allowed;
                                            // with 9 none is.
                                            if (imageFileList.size() >= 9) {
                                                myActivity.showToast("最多添加9张照片");
                                                return;
                                            }
                                            // The file name is the current time in milliseconds
                                            // plus .jpg, so each capture gets its own file.
                                            String imageFileName = System.currentTimeMillis() + ".jpg";
                                            mTempFile = new File(FileUtils.checkDirPath(FileConfig.IMAGE_LOCATION), imageFileName);
                                            // Request code 3 ties the camera result back to the
                                            // first branch of onActivityResult.
                                            Uri fileUri = UriUtils.getUriFromFile(myActivity, mTempFile);
                                            startActivityForCaptureImage(myActivity, 3, fileUri);

                                        } else if (type.equals("2")) {
                                            // The selector may return at most the remaining slots;
                                            // e.g. 6 images held leaves 3. Request code 4 routes
                                            // its result to the second branch of onActivityResult.
                                            int currentCanSelectedImageNum = 9 - imageFileList.size();
                                            if (currentCanSelectedImageNum <= 0) {
                                                myActivity.showToast("最多添加9张照片");
                                                return;
                                            }

                                            com.donkingliang.imageselector.utils.ImageSelectorUtils.openPhoto(myActivity,
                                                    4, false, currentCanSelectedImageNum);
                                        }
                                    }
                                }).build().show();
                        } else {
                            myActivity.showToast("权限被禁用，请在权限管理中修改");
                        }
                    }
                });
    }

    /**
     * 启动系统相机
     *
     * @param activity    activity
     * @param requestCode 请求码
     * @param uri         拍照后图片的输出路径
     */
    private void startActivityForCaptureImage(Activity activity, int requestCode, Uri uri) {
        // Nothing is launched without an output Uri, because the result handler looks for the
        // photo at mTempFile.
        if (activity == null || uri == null) {
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            // android 7.0需要临时添加读写权限
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            // If no app handles the capture intent, the ActivityNotFoundException is caught and a
            // toast is shown instead of crashing.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("Avatar", "camera not found");
            myActivity.showToast("Camera异常");
        }
    }

    /**
     * 从手机相册中选取照片
     *
     * @param activity    当前activity
     * @param requestCode 请求码
     */
    private void startActivityPickImageFromAlbum(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*"); // 选择图片
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
            LogUtils.e("Avatar", "album not found");
            myActivity.showToast("手机相册异常");
        }
    }

    // ----------------------------------------------- Cooperate Activity Result -----------------------------------
    /**
     * activity result handle
     * @param requestCode
     * @param data
     */
    public void onActivityResult(int requestCode, Intent data) {
        // The result code is not passed in, so a capture counts as successful whenever the file at
        // mTempFile exists.
        if (requestCode == 3 && mTempFile != null && mTempFile.exists()) {
            GarnoLinUtils.notifyToSystemMediaLib(mTempFile);
            String url = mTempFile.getPath();
            imageFileList.add(url);

            if (sampleAdapter != null) {
                sampleAdapter.notifyDataChangedToRefresh();
            }
        } else if (requestCode == 4 && data != null) {
            // The selector returns its chosen paths under this key, and they are appended after
            // the existing ones in the order returned.
            ArrayList<String> imagePathList = data.getStringArrayListExtra("KEY_SELECTED_IMAGES");
            imageFileList.addAll(imagePathList);

            if (sampleAdapter != null) {
                sampleAdapter.notifyDataChangedToRefresh();
            }
        }
    }


    private void enterIntoPreview(List<String> fileList, int position, ImageView eachImageView) {
        // Each path is wrapped in a UserViewInfo in list order, so position points at the same
        // image in the preview.
        List<UserViewInfo> urlList = new ArrayList<>();
        for (String url : fileList) {
            UserViewInfo userViewInfo = new UserViewInfo(url);
            urlList.add(userViewInfo);
        }
        computeBoundsBackward(urlList, eachImageView);

        GPreviewBuilder previewBuilder = GPreviewBuilder.from((BaseActivity)mContext);
        previewBuilder.setData(urlList);
        previewBuilder.setCurrentIndex(position);
        previewBuilder.setFullscreen(true);
        previewBuilder.setDrag(true);
        previewBuilder.setType(GPreviewBuilder.IndicatorType.Number);
        previewBuilder.start();
    }

    /**
     * Every entry receives the same rectangle: the on-screen bounds of the tapped thumbnail, or an
     * empty Rect when that view is null. backIndex always equals anInt.
     */
    private void computeBoundsBackward(List<UserViewInfo> mInfoList, ImageView eachImageView) {
        int backIndex = 0;
        for (int anInt = 0; anInt < mInfoList.size(); anInt++) {
            Rect bounds = new Rect();
            if (eachImageView != null) {
                eachImageView.getGlobalVisibleRect(bounds);
            }
            mInfoList.get(backIndex).setBounds(bounds);
            mInfoList.get(backIndex).setUrl(mInfoList.get(backIndex).getUrl());
            backIndex += 1;
        }
    }

    private class SampleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OnRecyclerViewItemDeleteListener onRecyclerViewItemDeleteListener;

        public SampleAdapter() {
            super(R.layout.layout_picked_pic_item);
        }

        /**
         * RecyclerView rejects notifyDataSetChanged while it is computing layout, so the call is
         * retried every 10 ms until the layout pass ends.
         */
        public void notifyDataChangedToRefresh() {
            if (mRecyclerView != null && sampleAdapter != null) {
                if (mRecyclerView.isComputingLayout()) {
                    mRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataChangedToRefresh();
                        }
                    }, 10);
                } else {
                    sampleAdapter.notifyDataSetChanged();
                }
            }
        }

        public void setOnRecyclerViewItemDeleteListener(OnRecyclerViewItemDeleteListener onRecyclerViewItemDeleteListener) {
            this.onRecyclerViewItemDeleteListener = onRecyclerViewItemDeleteListener;
        }

        @Override
        public void convert(BaseViewHolder helper, final String item) {
            // 显示图像
            final ImageView imageview_icon = helper.getView(R.id.imageview_icon);
            // item is a local file path. Glide loads it at top priority and centre-cropped,
            // showing the placeholder until the image is decoded.
            File albumFile = new File(item);
            DrawableTypeRequest vRequest = Glide.with(mContext).load(albumFile);

            vRequest.priority(Priority.IMMEDIATE);// 指定优先级

            vRequest.placeholder(R.drawable.imagepreview_default);
            vRequest.centerCrop();
            vRequest.into(imageview_icon);

            // 显示删除按钮
            final ImageView imageview_delete = helper.getView(R.id.imageview_delete);
            // Visibility is set on each bind, so a change to currentEditMode appears only after a
            // refresh rebinds the items.
            imageview_delete.setVisibility(currentEditMode ? View.VISIBLE : View.GONE);

            imageview_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives this item's path, which the layout uses to remove the
                    // entry from imageFileList.
                    if (onRecyclerViewItemDeleteListener != null) {
                        onRecyclerViewItemDeleteListener.onItemDelete(imageview_delete, item);
                    }
                }
            });
        }
    }

    /**
     * Delete listener for deleting item
     */
    interface OnRecyclerViewItemDeleteListener {
        void onItemDelete(View view, Object item);
    }


    public boolean isCurrentEditMode() {
        return currentEditMode;
    }

    /**
     * The refresh goes through the layout-safe path, so each visible item shows or hides its
     * delete button.
     */
    public void setCurrentEditMode(boolean currentEditMode) {
        this.currentEditMode = currentEditMode;
        if (sampleAdapter != null) {
            sampleAdapter.notifyDataChangedToRefresh();
        }

    }

    /**
     * Returns the live list the adapter shows; changes made through it appear only after the next
     * refresh.
     */
    public List<String> getImageFileList() {
        return imageFileList;
    }
}
