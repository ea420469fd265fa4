package com.garnolin.union.modules.mainpage.tabhome.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The player of the video detail page (R.id.video_player): cover, back, full screen and the lock
 * button come from StandardGSYVideoPlayer; VideoDetailActivity sets them up.
 */
public class WatchGSYVideoPlay extends StandardGSYVideoPlayer {

    public WatchGSYVideoPlay(Context context) {
        super(context);
    }

    public WatchGSYVideoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
