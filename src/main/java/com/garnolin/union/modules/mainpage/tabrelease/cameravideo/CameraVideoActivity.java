/*
 * Camera screen with two modes on a non-swiping pager: take a photo or pick up to 9 from the
 * album, which opens the image editor, or record a video, which opens the release screen.
 * CameraManager renders into the SurfaceView and calls back through CameraInterface when a photo
 * or video is ready. The radio group chooses the pager page. While recording, the mode buttons and
 * the camera switch are disabled. The launching intent's "tag" extra is passed on unchanged to
 * whichever screen comes next.
 */
package com.garnolin.union.modules.mainpage.tabrelease.cameravideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.modules.cameravideo.CameraBtnView;
import com.garnolin.union.modules.cameravideo.CameraInterface;
import com.garnolin.union.modules.cameravideo.CameraManager;
import com.garnolin.union.modules.cameravideo.VideoBtnView;
import com.garnolin.union.modules.mainpage.tabrelease.imageedit.ImageEditActivity;
import com.garnolin.union.modules.mainpage.tabrelease.releasecontent.ReleaseContentActivity;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.views.progressbar.ProgressbarView;
import com.garnolin.union.views.titlebar.CustomTitleBar;
import com.garnolin.union.views.titlebar.TitlebarUtils;
import com.garnolin.union.views.viewpage.CustomViewPager;
import com.garnolin.union.views.viewpage.MyViewPagerAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 拍摄：拍照（进入图片编辑）、长按录像（最长20秒，进入发布动态）、从相册选图（进入图片编辑）
 */
public class CameraVideoActivity extends BaseActivity implements CameraInterface {

    @BindView(R.id.title_bar)
    public CustomTitleBar customTitleBar;
    @BindView(R.id.record_title_tips)
    public TextView record_title_tips;
    @BindView(R.id.camera_show_view)
    public SurfaceView cameraShowView;
    @BindView(R.id.radio_group)
    public RadioGroup radio_group;
    @BindView(R.id.text_video)
    public RadioButton text_video;
    @BindView(R.id.view_pager)
    public CustomViewPager myViewPager;
    @BindView(R.id.camera_switch)
    public ImageView camera_switch;
    @BindView(R.id.camera_flash)
    public ImageView camera_flash;

    /**
     * Request code for the album picker; onActivityResult accepts a result only under this code.
     */
    public static final int REQUEST_PICK_IMAGE = 4;
    /**
     * Most images the album picker lets the user select at once.
     */
    public static final int MAX_PICK_IMAGE_SIZE = 9;

    public CameraManager cameraManager;
    public CameraBtnView camera_btn_view;
    public VideoBtnView video_btn_view;
    public ProgressbarView video_progressbar;
    public MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Index 0 is the photo page and index 1 the video page, matching the mode numbers of
     * setCurrentMode.
     */
    public ArrayList<View> pageViews = new ArrayList<>();

    public boolean isFlashOpen = false;
    /**
     * Null when the intent has no "tag" extra; it is forwarded as it is.
     */
    public String tagFromTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_video_layout);

        tagFromTag = getIntent().getStringExtra("tag");

        initTitleView();
        initViews();
        // The camera is set up before permissions are asked for; a denial only shows a toast and
        // does not close the screen.
        initCamera();
        requestPermissions();
    }

    private void initTitleView() {
        customTitleBar.setTitle("拍摄");
        TitlebarUtils.initTitleBar(myActivity, customTitleBar);
        TitlebarUtils.setStatusBarColor(myActivity, 0xFF000000);
        TitlebarUtils.setStatusBarLightMode(myActivity, false);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(myActivity);
        View photoPage = inflater.inflate(R.layout.layout_camera_photo_page, null);
        View videoPage = inflater.inflate(R.layout.layout_camera_video_page, null);

        // 拍照
        camera_btn_view = photoPage.findViewById(R.id.camera_btn_view);
        camera_btn_view.setOnRecordListener(new CameraBtnView.OnCaptureListener() {
            @Override
            public void capture() {
                // Capture result arrives asynchronously through onCameraPicCapture.
                cameraManager.captrue();
            }
        });
        photoPage.findViewById(R.id.camera_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album with REQUEST_PICK_IMAGE and a limit of MAX_PICK_IMAGE_SIZE; the
                // choice comes back in onActivityResult.
                ImageSelectorUtils.openPhoto(myActivity, REQUEST_PICK_IMAGE, false, MAX_PICK_IMAGE_SIZE);
            }
        });

        // 录像：进度条和标题处的时间由按钮自己更新
        video_btn_view = videoPage.findViewById(R.id.video_btn_view);
        video_progressbar = videoPage.findViewById(R.id.video_progressbar);
        // The button itself drives the progress bar and the time in the title area while
        // recording.
        video_btn_view.setRecordProgressBar(video_progressbar);
        video_btn_view.setVideo_record_timeTextView(record_title_tips);
        video_btn_view.setOnRecordListener(new VideoBtnView.OnRecordListener() {
            @Override
            public void startRecord() {
                // Controls are locked before recording starts, so the mode and camera cannot
                // change mid-start.
                setRecordingState(true);
                if (!cameraManager.prepareRecord()) {
                    showToast("录像启动失败");
                }
            }

            @Override
            public void stopRecord(boolean isSaveRecord) {
                setRecordingState(false);
                // The toast appears only when a running recording is discarded, i.e. the press was
                // too short; the manager's endRecord gets the flag in either case.
                if (!isSaveRecord && cameraManager.isRecording()) {
                    showToast("录制时间太短");
                }
                cameraManager.endRecord(isSaveRecord);
            }
        });

        pageViews.add(photoPage);
        pageViews.add(videoPage);
        myViewPagerAdapter = new MyViewPagerAdapter(pageViews);
        myViewPager.setAdapter(myViewPagerAdapter);
        // Swiping is off; only the radio group changes the page.
        myViewPager.setNoScroll(true);

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the video button maps to photo mode 0.
                setCurrentMode(checkedId == R.id.text_video ? 1 : 0);
            }
        });
        // Applies the mode of whichever button the layout checks initially, since the listener
        // fires only on changes.
        setCurrentMode(text_video.isChecked() ? 1 : 0);
    }

    /**
     * 0 拍照，1 录像
     */
    private void setCurrentMode(int mode) {
        // false jumps to the page without the slide animation.
        myViewPager.setCurrentItem(mode, false);
        if (mode == 1) {
            record_title_tips.setVisibility(View.VISIBLE);
            // The tip text is built from the button's MAX_RECORD_TIME, so it follows that limit.
            record_title_tips.setText("长按按钮录像，最长" + video_btn_view.MAX_RECORD_TIME + "秒，点击结束");
        } else {
            record_title_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 录像中不能切换拍照/录像和摄像头
     */
    private void setRecordingState(boolean isRecording) {
        for (int i = 0; i < radio_group.getChildCount(); i++) {
            // Each child of the radio group is toggled; the flash button stays usable.
            radio_group.getChildAt(i).setEnabled(!isRecording);
        }
        camera_switch.setEnabled(!isRecording);
    }

    private void initCamera() {
        cameraManager = new CameraManager(myActivity);
        cameraManager.setCallBackInterface(this);
        // The manager needs the callback set before the surface is initialised, as results are
        // reported through it.
        cameraManager.initSurface(cameraShowView);
    }

    private void requestPermissions() {
        // Camera, microphone and storage are requested together; the callback receives a single
        // Boolean, true only when all are granted.
        new RxPermissions(myActivity)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (!granted) {
                            showToast("权限被禁用，请在权限管理中修改");
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager follows the activity lifecycle.
        cameraManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the record button's subscription if it is still active, so it no longer runs once
        // the activity is gone.
        if (video_btn_view != null && video_btn_view.subscription != null && !video_btn_view.subscription.isUnsubscribed()) {
            video_btn_view.subscription.unsubscribe();
        }
    }

    @Override
    public void onBackPressed() {
        if (cameraManager.isRecording()) {
            // Leaving mid-recording ends it with save false, so no release screen opens.
            cameraManager.endRecord(false);
        }
        super.onBackPressed();
    }

    public void clickCameraSwitch() {
        // Ignored while recording, matching the disabled switch button.
        if (cameraManager.isRecording()) {
            return;
        }
        cameraManager.switchCamera();
        // 切换后闪光灯是关的
        isFlashOpen = false;
        camera_flash.setImageResource(R.drawable.camera_flash_off_icon);
    }

    public void clickCameraFlash() {
        // Camera type 1 is refused with a toast and the flash state is left unchanged.
        if (cameraManager.getCamereType() == 1) {
            showToast("前置摄像头不能打开闪光灯");
            return;
        }
        // The flag is toggled before trying; e.g. off → on, and if the call throws it is set back
        // to false and the icon shows off.
        isFlashOpen = !isFlashOpen;
        try {
            cameraManager.openOrCloseCameraFlash(isFlashOpen);
        } catch (Exception e) {
            LogUtils.d(TAG, "clickCameraFlash, e=" + e);
            isFlashOpen = false;
            showToast("闪光灯不可用");
        }
        camera_flash.setImageResource(isFlashOpen ? R.drawable.camera_flash_on_icon : R.drawable.camera_flash_off_icon);
    }

    /**
     * 拍照完成：进入图片编辑
     */
    @Override
    public void onCameraPicCapture(String filePath) {
        ArrayList<String> selectedPathList = new ArrayList<>();
        // A single photo goes in a one-element list so camera and album share enterIntoImageEdit.
        selectedPathList.add(filePath);
        enterIntoImageEdit(selectedPathList);
    }

    /**
     * 录像完成：进入发布动态
     */
    @Override
    public void onVideoRecord(String filePath) {
        Intent intent = new Intent(myActivity, ReleaseContentActivity.class);
        intent.putExtra(ReleaseContentActivity.KEY_SELECTED_VIDEO, filePath);
        intent.putExtra("tag", tagFromTag);
        startActivity(intent);
    }

    private void enterIntoImageEdit(ArrayList<String> selectedPathList) {
        Intent intent = new Intent(myActivity, ImageEditActivity.class);
        intent.putStringArrayListExtra(ImageEditActivity.KEY_SELECTED_IMAGES, selectedPathList);
        intent.putExtra("tag", tagFromTag);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data does nothing.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> selectedPathList = data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT);
            // An empty selection is ignored, so the editor always receives at least one path.
            if (selectedPathList != null && selectedPathList.size() > 0) {
                enterIntoImageEdit(selectedPathList);
            }
        }
    }
}
