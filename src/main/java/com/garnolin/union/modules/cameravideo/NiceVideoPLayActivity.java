/*
 * Full-screen activity that plays one video with a thumbnail through VideoPlayLayout. startPlay
 * packs the video path, either a thumbnail path or a Bitmap, and a length string into an Intent,
 * and launches the activity through BaseActivity or BaseFragment. onCreate reads these back and
 * hands them to the layout. The shared NiceVideoPlayerManager player is released in onStop, and
 * also when the screen is off at creation.
 */
package com.garnolin.union.modules.cameravideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.WindowManager;

import butterknife.BindView;

import com.garnolin.union.R;
import com.garnolin.union.base.BaseActivity;
import com.garnolin.union.base.BaseFragment;

import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class NiceVideoPLayActivity extends BaseActivity {

    /**
     * Assigned by NiceVideoPLayActivity_ViewBinding from R.id.video_layout.
     */
    @BindView(R.id.video_layout)
    public VideoPlayLayout videoPlayLayout;


    public String videoPath;
    public String thumbPath;
    public Bitmap thumbBitmap;
    public String videoLength;


    /**
     * thumbPathBitmap may be a String path or a Bitmap; any other type, including null, adds no
     * thumbnail extra. activity must be a BaseActivity or BaseFragment, otherwise nothing is
     * started; 35 is passed through to startActivityByExtra.
     */
    public static void startPlay(String videoPath, Object thumbPathBitmap, String videoLength, Object activity){

        Intent intent = new Intent();
        intent.putExtra("videoPath",videoPath);
        if(thumbPathBitmap instanceof String){
            intent.putExtra("thumbPath",(String)thumbPathBitmap);
        }else if(thumbPathBitmap instanceof Bitmap){
            intent.putExtra("thumbBitmap",((Bitmap)thumbPathBitmap));
        }
        intent.putExtra("videoLength",videoLength);


        if(activity instanceof BaseActivity){
            ((BaseActivity) activity).startActivityByExtra(intent,NiceVideoPLayActivity.class,35);
        }else if(activity instanceof BaseFragment){
            ((BaseFragment) activity).startActivityByExtra(intent,NiceVideoPLayActivity.class,35);
        }


    }

    @Override
    public void setStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nice_video_player);

        videoPath = getIntent().getStringExtra("videoPath");
        try{
            thumbPath = getIntent().getStringExtra("thumbPath");
        }catch (Exception e){

        }

        try{
            // Read as a Parcelable, so it is null when startPlay was given a path.
            thumbBitmap = (Bitmap) getIntent().getParcelableExtra("thumbBitmap");
        }catch (Exception e){

        }

        videoLength = getIntent().getStringExtra("videoLength");


        // Without a video path, the activity shows a toast and stays open with no source set.
        if(TextUtils.isEmpty(videoPath)){
            showToast("视频为空");
            return;
        }




        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // When the screen is off at creation, the shared player is released and the activity
        // closes before any source is set.
        if(!pm.isScreenOn()){//屏幕关闭状态
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            finish();
            return;
        }


        videoPlayLayout.setPlayerSelf(true);
        // A passed Bitmap takes precedence over the thumbnail path.
        videoPlayLayout.setVideoSourceAndThumbnail(videoPath,(thumbBitmap == null?thumbPath:thumbBitmap),videoLength);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing here stops playback whenever the activity leaves the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
