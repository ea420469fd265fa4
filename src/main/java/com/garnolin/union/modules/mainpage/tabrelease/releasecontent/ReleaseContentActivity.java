/*
 * Lets the user compose a post around either a set of images or one video taken from the launching
 * intent, then passes the text, keywords, location and media paths to ReleaseContentPresenter.
 * onCreate fixes the mode in currentSourceType from the intent extras and finishes when neither
 * kind of media is present; initViews then shows only the matching media layout. New images come
 * from the camera or gallery, go through ImageEditActivity, and the edited paths are appended to
 * imagesList and reloaded into the drag layout. The click handlers, the activity results and the
 * publish action all read and change the shared keyword, image and location fields.
 */
package com.garnolin.union.modules.mainpage.tabrelease.releasecontent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.cameravideo.VideoPlayLayout;
import com.garnolin.union.modules.data.local.file.FileConfig;
import com.garnolin.union.modules.event.RefreshTopicsEvent;
import com.garnolin.union.modules.event.ReleasingTopicEvent;
import com.garnolin.union.modules.location.LocationService;
import com.garnolin.union.modules.location.LocationUtils;
import com.garnolin.union.modules.location.model.LocationModel;
import com.garnolin.union.modules.mainpage.MainActivity;
import com.garnolin.union.modules.mainpage.tabaccount.accountinfo.AvatarImageChooseDialog;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.ImageEditActivity;
import com.garnolin.union.modules.mainpage.tabrelease.keywords.ChooseKeywordsActivity;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.FileUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.garnolin.union.utils.UriUtils;
import com.garnolin.union.utils.VideoUtils;
import com.garnolin.union.views.dialog.OKCancelAlertDialog;
import com.garnolin.union.views.imageview.dragimageview.ReleaseImageLayout;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态
 */
public class ReleaseContentActivity extends BaseActivity {

    /**
     * Extra key for the image path list, used on the launching intent and on results from the
     * gallery picker and the edit screen.
     */
    public static final String KEY_SELECTED_IMAGES = "KEY_SELECTED_IMAGES";
    /**
     * Extra key for the single video path, read only from the launching intent.
     */
    public static final String KEY_SELECTED_VIDEO = "KEY_SELECTED_VIDEO";

    /**
     * Gallery request code. The camera uses 3 and the keyword screen uses 33, so these values must
     * stay distinct from those.
     */
    public static final int REQUEST_PICK_IMAGE = 10;
    public static final int REQUEST_EDIT_IMAGE = 12;

    @BindView(R.id.exchange_image_tips)
    public TextView exchange_image_tips;

    @BindView(R.id.release_image_layout)
    public ReleaseImageLayout release_image_layout;
    @BindView(R.id.release_video_layout)
    public VideoPlayLayout release_video_layout;
    @BindView(R.id.text_edittext)
    public EditText text_edittext;
    @BindView(R.id.keywords_layout)
    public LinearLayout keywords_layout;
    @BindView(R.id.bottom_bar)
    public View bottom_bar;
    @BindView(R.id.location_result_textview)
    public TextView location_result_textview;
    @BindView(R.id.location_delete_imageview)
    public ImageView location_delete_imageview;

    public ReleaseContentPresenter mPresenter;
    public ArrayList<String> keyWordList = new ArrayList<>();
    public ArrayList<String> imagesList = new ArrayList<>();
    public String videoPath;
    /**
     * Set once in onCreate. It picks the visible media layout, whether more images may be added,
     * and which presenter call publishing makes.
     */
    public int currentSourceType = 0;// 0-显示Image， 1-显示video
    /**
     * Passed to every initLoadImageList call, so it controls dragging for every reload of the
     * image grid.
     */
    public boolean canDraggable = true;

    /**
     * Created just before the camera is launched, and checked for existence when request 3
     * returns.
     */
    public File mTempFile;//拍照临时图片
    /**
     * Null means no location, and publishing then sends empty lat and lng strings.
     */
    public LocationModel currentLocationModel;
    /**
     * Value of the "tag" extra. It becomes the first keyword and is forwarded to the edit screen.
     */
    public String tagFromTag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasecontent_layout);
        // Any failure reading the extra leaves the list null, and the branches below then fall
        // through to video mode or to finishing.
        try {
            imagesList = getIntent().getStringArrayListExtra(KEY_SELECTED_IMAGES);
        } catch (Exception e) {
            imagesList = null;
        }
        try {
            videoPath = getIntent().getStringExtra(KEY_SELECTED_VIDEO);
        } catch (Exception e) {
            videoPath = null;
        }

        tagFromTag = getIntent().getStringExtra("tag");

        // Images take priority, so if both extras are present the video path is ignored and the
        // screen runs in image mode.
        if (imagesList != null && imagesList.size() > 0) {
            currentSourceType = 0;
            for (String path : imagesList) {
                LogUtils.d(TAG, "path=" + path);
            }
            exchange_image_tips.setVisibility(View.GONE);
        } else if (!StringUtils.isNull(videoPath)) {
            currentSourceType = 1;
            LogUtils.d(TAG, "videoPath=" + videoPath);
            exchange_image_tips.setVisibility(View.GONE);
        } else {
            // With no media the activity finishes and returns before the presenter and the views
            // are set up.
            showToast("没有可用的图片或视频哦");
            myActivity.finish();
            return;
        }

        mPresenter = new ReleaseContentPresenter(this);
        initTitleView();
        initViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
        // Releases the shared video player whenever the screen stops, so playback does not outlive
        // the visible activity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates that clickBottomLocation may have started.
        LocationUtils.stopLocate();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent");
        if (intent != null) {
            try {
                // New images are appended to the current list and the grid is reloaded. If the
                // extra is missing, addAll throws and the empty catch leaves the list unchanged.
                ArrayList<String> imagesList = intent.getStringArrayListExtra(KEY_SELECTED_IMAGES);
                this.imagesList.addAll(imagesList);
                release_image_layout.setLAYOUT_MARGIN(15);
                release_image_layout.initLoadImageList(this.imagesList, canDraggable);
            } catch (Exception e) {
            }
        }
    }

    private void initTitleView() {
        CustomTitleBar titleBar = myActivity.findViewById(R.id.title_bar);
        titleBar.setTitle("上传动态");
        // The title bar's publish action runs the same path as clickBottomBtnSave.
        titleBar.addAction(new CustomTitleBar.TextAction("发布") {
            @Override
            public void performAction(View view) {
                clickBottomBtnSave();
            }
        });
        TitlebarUtils.initTitleBar(myActivity, titleBar);
        titleBar.setLeftImageResource(R.drawable.delete_icon);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only doNeutralButtonClick leaves the screen, through onBackPressed.
                // doPositiveButtonClick does nothing here.
                new OKCancelAlertDialog(myActivity, "退出发布", "还未发布，是否退出？", "退出", "取消", new OKCancelAlertDialog.AlertDialogBtnClickListener() {
                    @Override
                    public void doPositiveButtonClick() {

                    }

                    @Override
                    public void doNeutralButtonClick() {
                        myActivity.onBackPressed();
                    }
                }).show();
            }
        });
    }

    private void initViews() {
        // Exactly one of the two media layouts is made visible, depending on the mode chosen in
        // onCreate.
        if (currentSourceType == 0) {
            release_image_layout.setVisibility(View.VISIBLE);
            release_video_layout.setVisibility(View.GONE);
            updateImageListInUI();
        } else {
            release_video_layout.setVisibility(View.VISIBLE);
            release_image_layout.setVisibility(View.GONE);
            updateVideoInUI();
        }

        // A preset tag is added before the first keyword render, so it shows as a removable chip.
        if (!StringUtils.isNull(tagFromTag)) {
            keyWordList.add(tagFromTag);
        }
        updateKeyWordsInUI();
        // Location starts blank, with its delete icon hidden.
        updateLocationInUI(null);
    }

    /**
     * 点击发布按钮
     */
    public void clickBottomBtnSave() {
        // The address is read from the label, so it is empty when no location was chosen. Lat and
        // lng become strings by concatenation, for example 31.2 gives "31.2".
        String text = text_edittext.getText().toString();
        String address = location_result_textview.getText().toString();
        String lat = currentLocationModel == null ? "" : currentLocationModel.getLatitude() + "";
        String lng = currentLocationModel == null ? "" : currentLocationModel.getLongitude() + "";

        ReleasingTopicEvent releasingTopicEvent = new ReleasingTopicEvent();
        releasingTopicEvent.address = address;
        releasingTopicEvent.flag = "0";
        releasingTopicEvent.lat = lat;
        releasingTopicEvent.lng = lng;
        releasingTopicEvent.text = text;
        // Keywords are sent as a JSON array, for example [a, b] gives ["a","b"]. With no keywords
        // the tag field is left unset.
        if (keyWordList != null && keyWordList.size() > 0) {
            releasingTopicEvent.tag = new Gson().toJson(keyWordList);
        }
        // Image posts go straight to uploadPicOrVideoToServer with type "1". Video posts wrap the
        // single path in a list, use type "3" and start with getUploadToken. The event object only
        // carries the values here and is not posted.
        if (currentSourceType == 0) {// 图片
            releasingTopicEvent.filePathList = imagesList;
            releasingTopicEvent.type = "1";// 接口类型
            mPresenter.uploadPicOrVideoToServer(releasingTopicEvent.filePathList, releasingTopicEvent.type, releasingTopicEvent.text, releasingTopicEvent.tag,
                    releasingTopicEvent.address, releasingTopicEvent.flag, releasingTopicEvent.lat, releasingTopicEvent.lng);
        } else {
            List<String> filePathList = new ArrayList<>();
            filePathList.add(videoPath);
            releasingTopicEvent.filePathList = filePathList;
            releasingTopicEvent.type = "3";// 接口类型
            mPresenter.getUploadToken(releasingTopicEvent.filePathList, releasingTopicEvent.type, releasingTopicEvent.text, releasingTopicEvent.tag,
                    releasingTopicEvent.address, releasingTopicEvent.flag, releasingTopicEvent.lat, releasingTopicEvent.lng);
        }
    }

    /**
     * 点击添加关键字（bottom）
     */
    @OnClick(R.id.ll_release_tags_layout)
    public void clickBottomKeywords() {
        Intent intent = new Intent(myActivity, ChooseKeywordsActivity.class);
        intent.putStringArrayListExtra("KEY_SELECTED_KEYWORDS", keyWordList);
        // The current keywords are passed along. The result for request 33 is the whole list and
        // takes keyWordList's place.
        startActivityForResult(intent, 33);
    }

    /**
     * 点击位置 （bottom）
     */
    @OnClick(R.id.ll_location_layout)
    public void clickBottomLocation() {
        // Location results arrive in mLocationListener, possibly off the UI thread.
        LocationUtils.startLocate(myActivity, mLocationListener, true);
    }

    @OnClick(R.id.location_delete_imageview)
    public void clickBottomLocationDel() {
        // Clearing the model makes publishing send empty coordinates, and the label is blanked to
        // match.
        currentLocationModel = null;
        updateLocationInUI(null);
    }

    /**
     * 点击添加图片
     */
    @OnClick(R.id.ll_pic_layout)
    public void clickBottomPic() {
        if (currentSourceType == 0) {// 图片
            // Remaining slots out of a maximum of 9. For example, with 7 images the gallery may
            // return at most 2; at 9 or more only a toast is shown.
            final int selectCount = 9 - imagesList.size();
            if (selectCount <= 0) {
                showToast("最多添加9张照片");
            } else {
                new AvatarImageChooseDialog.Builder(myActivity).setTitle(null).setCallBack(new AvatarImageChooseDialog.ImageChooseCallbackInterface() {
                    @Override
                    public void imageChooseCallback(String imageChooseType) {
                        // Choice "1" shoots a photo into a time-stamped file in the image
                        // directory with request code 3. Choice "2" opens the gallery with the
                        // remaining count.
                        if (imageChooseType.equals("1")) {// 拍照
                            mTempFile = new File(FileUtils.checkDirPath(FileConfig.IMAGE_LOCATION), System.currentTimeMillis() + ".jpg");
                            Uri imageFileUri = UriUtils.getUriFromFile(myActivity, mTempFile);// 获取File的Uri
                            startActivityForCaptureImage(myActivity, 3, imageFileUri);
                        } else if (imageChooseType.equals("2")) {// 选择本地图片
                            ImageSelectorUtils.openPhoto(myActivity, REQUEST_PICK_IMAGE, false, selectCount);
                        }
                    }
                }).build().show();
            }
        } else {// 视频
            // Video posts cannot mix in images.
            showToast("发布视频不能上传图片");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored entirely, so a cancelled camera or picker
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Picked images are not appended here. They go to the edit screen together with the
            // current count, and the REQUEST_EDIT_IMAGE branch does the append.
            if (requestCode == REQUEST_PICK_IMAGE) {
                if (data != null) {
                    ArrayList<String> imagesList = data.getStringArrayListExtra(KEY_SELECTED_IMAGES);
                    Intent intent = new Intent(myActivity, ImageEditActivity.class);
                    intent.putStringArrayListExtra(KEY_SELECTED_IMAGES, imagesList);
                    intent.putExtra("tag", tagFromTag);
                    intent.putExtra("isFromReleaseContent", true);
                    intent.putExtra("currentReleaseCount", this.imagesList.size());
                    startActivityForResult(intent, REQUEST_EDIT_IMAGE);
                }
            } else if (requestCode == 3) {// 拍照
                // The camera does not return the image in data. Success is judged by whether the
                // temp file exists.
                if (mTempFile != null && mTempFile.exists()) {
                    String filePath = mTempFile.getPath();
                    ArrayList<String> selectImagesList = new ArrayList<>();
                    selectImagesList.add(filePath);
                    Intent intent = new Intent(myActivity, ImageEditActivity.class);
                    intent.putStringArrayListExtra(KEY_SELECTED_IMAGES, selectImagesList);
                    intent.putExtra("tag", tagFromTag);
                    intent.putExtra("isFromReleaseContent", true);
                    intent.putExtra("currentReleaseCount", this.imagesList.size());
                    startActivityForResult(intent, REQUEST_EDIT_IMAGE);
                }
            } else if (requestCode == 4) {
                // A returned content Uri is resolved to a file path and appended without passing
                // through the edit screen.
                if (data != null) {
                    Uri imageUri = data.getData();
                    String filePath = UriUtils.getRealFilePathFromUri(myActivity, imageUri);
                    imagesList.add(filePath);

                    release_image_layout.setLAYOUT_MARGIN(15);
                    release_image_layout.initLoadImageList(imagesList, canDraggable);
                }
            } else if (requestCode == 33) {
                if (data != null) {
                    // The returned list replaces the contents of keyWordList in place rather than
                    // assigning a new list.
                    ArrayList<String> keyWordList = data.getStringArrayListExtra("KEY_SELECTED_KEYWORDS");
                    this.keyWordList.clear();
                    this.keyWordList.addAll(keyWordList);
                    updateKeyWordsInUI();
                }
            } else if (requestCode == REQUEST_EDIT_IMAGE) {
                if (data != null) {
                    // Edited paths are appended after the existing ones, keeping the earlier
                    // order.
                    ArrayList<String> imagesList = data.getStringArrayListExtra(KEY_SELECTED_IMAGES);
                    this.imagesList.addAll(imagesList);
                    release_image_layout.setLAYOUT_MARGIN(15);
                    release_image_layout.initLoadImageList(this.imagesList, canDraggable);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * startActivityForResult获取拍摄的图片
     */
    public void startActivityForCaptureImage(Activity activity, int requestCode, Uri outputFileUri) {
        // Does nothing if the activity or the output Uri is null.
        if (activity != null && outputFileUri != null) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            try {
                // From API 24 the output Uri is handed to another app, so the camera app is
                // granted read and write access to it.
                if (Build.VERSION.SDK_INT >= 24) {//处理兼容性问题
                    captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                activity.startActivityForResult(captureIntent, requestCode);
            } catch (ActivityNotFoundException e) {
                LogUtils.e("Avatar", "camera not found");
                showToast("Camera异常");
            }
        }
    }

    /**
     * 更新图片布局
     */
    public void updateImageListInUI() {
        // Loads the grid and installs the swap listener. The listener keeps imagesList in the same
        // order as the grid, and that order is the upload order.
        release_image_layout.setLAYOUT_MARGIN(15);
        release_image_layout.initLoadImageList(imagesList, canDraggable);

        LogUtils.d(TAG, "updateImageListInUI, imagesList" + imagesList);
        // 交换
        release_image_layout.setOnExchangeImageInterface(new ReleaseImageLayout.onExchangeImageInterface() {
            @Override
            public void onExchangeImage(int formPosition, int nextPosition) {
                LogUtils.d(TAG, "fromPosition=" + formPosition + ",endPosition=" + nextPosition);
                // Swaps the two paths, then reloads. For example, swapping 0 and 2 in [a, b, c]
                // gives [c, b, a].
                String fromPath = imagesList.get(formPosition);
                String endPath = imagesList.get(nextPosition);
                imagesList.set(formPosition, endPath);
                imagesList.set(nextPosition, fromPath);

                LogUtils.d(TAG, "onExchangeImage, imagesList" + imagesList);
                release_image_layout.initLoadImageList(imagesList, canDraggable);
            }
        });
    }

    /**
     * 更新关键字布局
     */
    public void updateKeyWordsInUI() {
        // Hides the keyword row when the list is empty. Otherwise every chip is rebuilt with the
        // delete listener attached.
        if (keyWordList != null && keyWordList.size() > 0) {
            keywords_layout.setVisibility(View.VISIBLE);
            updatekeywords(keyWordList, keyworddeleteClickListenter);
        } else {
            keywords_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新视频布局
     */
    public void updateVideoInUI() {
        release_video_layout.setPlayerSelf(true);
        // Thumbnail and duration are both derived from the video file path.
        release_video_layout.setVideoSourceAndThumbnail(videoPath, VideoUtils.getVideoThumbnail(videoPath), VideoUtils.getVideoDuration(videoPath));
    }

    /**
     * 配置key动态效果
     */
    public void updatekeywords(List<String> keywordList, View.OnClickListener deleteClickListenter) {
        // Rebuilds every chip from scratch. Each chip and its delete icon carry the index (tag_1),
        // the text (tag_2) and true (tag_3), and the delete listener reads tag_1.
        keywords_layout.removeAllViews();
        if (keywordList != null && keywordList.size() > 0) {
            keywords_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < keywordList.size(); i++) {
                View pushlabellayout = LayoutInflater.from(myActivity).inflate(R.layout.layout_keyword_item, null);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pushlabellayout.getLayoutParams();
                // Inflating with a null parent yields no layout params, so wrap-content width and
                // match-parent height are supplied, with a 5dp right margin.
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                params.rightMargin = CommonUtils.dip2px(5.0F);
                pushlabellayout.setLayoutParams(params);//通过 LayoutParams 为 View 控件设置布局参，相当于控件的setLayoutParms方法
                TextView tv = pushlabellayout.findViewById(R.id.keyword_name_textview);
                ImageView imv = pushlabellayout.findViewById(R.id.keyword_delete_imageview);
                imv.setImageResource(R.drawable.delete_icon);

                pushlabellayout.setTag(R.id.tag_1, i);
                pushlabellayout.setTag(R.id.tag_2, keywordList.get(i));
                pushlabellayout.setTag(R.id.tag_3, true);

                imv.setTag(R.id.tag_1, i);
                imv.setTag(R.id.tag_2, keywordList.get(i));
                imv.setTag(R.id.tag_3, true);

                tv.setText(keywordList.get(i));
                if (deleteClickListenter != null) {
                    imv.setOnClickListener(deleteClickListenter);
                }
                keywords_layout.addView(pushlabellayout);
            }
            keywords_layout.requestLayout();
        } else {
            keywords_layout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty string blanks the label and makes the delete icon INVISIBLE, which keeps its
     * space in the layout.
     */
    public void updateLocationInUI(String resultString) {
        if (StringUtils.isNull(resultString)) {
            location_result_textview.setText("");
            location_delete_imageview.setVisibility(View.INVISIBLE);
        } else {
            location_result_textview.setText(resultString);
            location_delete_imageview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 移除关键字
     */
    public View.OnClickListener keyworddeleteClickListenter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is unboxed to int, so remove(int) deletes by position. Because the chips are
            // rebuilt right after, the indices stay in step with the list.
            int i = (Integer) view.getTag(R.id.tag_1);
            keyWordList.remove(i);
            updateKeyWordsInUI();
        }
    };

    public LocationService.LocationListener mLocationListener = new LocationService.LocationListener() {
        @Override
        public void onResult(final LocationModel data) {
            // The model is stored at once, and the label is updated on the UI thread. A null
            // result clears the model and leaves the label untouched.
            currentLocationModel = data;
            myActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        String simpleLocationName = data.getSimpleLocationName();
                        updateLocationInUI(simpleLocationName);
                    }
                }
            });
        }
    };

    /**
     * Posts RefreshTopicsEvent so subscribers can reload topics, then returns to MainActivity with
     * the activities above it cleared and closes this screen.
     */
    public void releaseTopicSuccess() {
        EventBus.getDefault().post(new RefreshTopicsEvent());
        startActivityClearTopAndFinishSelf(null, MainActivity.class);
    }
}
