// Stands for GSYVideoPlayer's GSYSampleCallBack: playback events (objects[0] is the title, objects[1] the player).
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
