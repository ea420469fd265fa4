/*
 * Wraps a NiceVideoPlayer inflated from layout_video_view and sets it up for one video. It builds
 * a TxVideoPlayerController with the duration and a thumbnail, then either plays in place or shows
 * a clickable overlay that opens NiceVideoPLayActivity with the same arguments. isPlayerSelf
 * chooses between the two, so setPlayerSelf must be called before setVideoSourceAndThumbnail.
 * Remote paths load a string thumbnail through Glide, and local paths accept a Bitmap.
 */
package com.garnolin.union.modules.cameravideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.garnolin.union.R;
import com.garnolin.union.utils.CommonUtils;
import com.garnolin.union.utils.LogUtils;
import com.garnolin.union.utils.StringUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class VideoPlayLayout extends RelativeLayout {

    public static final String TAG = "VideoPlayLayout";
    public NiceVideoPlayer mVideoPlayer;

    public String videoPath;

    public Context mContext;

    public boolean isPlayerSelf = false;

    public VideoPlayLayout(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public VideoPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public VideoPlayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Sets both layout-param dimensions to the screen width, for example 1080 by 1080, then
     * requests a layout.
     */
    private void setImageThumbnail(String path) {
        videoPath = path;
        int screenWidth = CommonUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(screenWidth, screenWidth);
        }
        params.width = screenWidth;
        params.height = screenWidth;
        requestLayout();
    }

    public TxVideoPlayerController controller;

    public void initView() {

        // Inflated without a parent and then added, so the inflated root's own layout params are
        // not applied.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_video_view, null);
        addView(view);

        mVideoPlayer = (NiceVideoPlayer) view.findViewById(R.id.nice_video_player);
    }

    public void setPlayerSelf(boolean playerSelf) {
        isPlayerSelf = playerSelf;
    }

    public void setVideoSourceAndThumbnail(final String videoPath, final Object thumbPath, final String videoLength) {

        LogUtils.d(TAG, "setVideoSource，videoPath=" + videoPath);
        controller = new TxVideoPlayerController(mContext);
        controller.setTitle("");

        // videoLength holds seconds as text and is converted to milliseconds: "12.5" gives 12500.
        // A value that StringUtils.isNull accepts, or one that fails to parse, leaves 0.
        long lenthLong = 0 ;
        try{
            if (!StringUtils.isNull(videoLength)){
                lenthLong = (long)(Float.parseFloat(videoLength) * 1000);
            }
        }catch (Exception e){

        }
        controller.setLenght(lenthLong);
        // Paths starting with "http" take the thumbnail as a string that Glide loads, showing a
        // preview at a tenth of full size first. Other paths take a decoded Bitmap. Any other
        // thumbnail type leaves the default image.
        if (videoPath.startsWith("http")){
            if (thumbPath instanceof String){
                DrawableTypeRequest requestBuilder = Glide.with(mContext).load(thumbPath);
                requestBuilder.thumbnail(0.1f);
                requestBuilder.priority(Priority.IMMEDIATE);
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.imagepreview_default);
                requestBuilder.into(controller.getThumbnailImageView());
            }
        }else{
            if (thumbPath instanceof android.graphics.Bitmap){
                controller.getThumbnailImageView().setImageBitmap((Bitmap)thumbPath);
            }
        }
        mVideoPlayer.setController(controller);
        // Auto play is requested only for the in-place player.
        if (isPlayerSelf) {
            controller.startAutoPlayer();
        }
        mVideoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        mVideoPlayer.continueFromLastPosition(false);
        mVideoPlayer.setUp(videoPath, null);

        final View top = findViewById(R.id.video_top_view);
        // Embedded mode: the overlay catches taps for full playback, and the height becomes two
        // thirds of the screen width, so a width of 1080 gives a height of 720.
        if (!isPlayerSelf) {

            top.setVisibility(View.VISIBLE);
            top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NiceVideoPLayActivity.startPlay(videoPath,thumbPath,videoLength,mContext);
                }
            });

            int screenWidth = CommonUtils.getScreenWidth(mContext);
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(screenWidth, screenWidth);
            }
            params.width = screenWidth;
            params.height = screenWidth * 2 / 3;
            requestLayout();
        } else {
            top.setVisibility(View.GONE);
        }

    }

}
