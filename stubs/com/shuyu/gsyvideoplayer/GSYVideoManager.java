// Stands for GSYVideoPlayer's GSYVideoManager: the player that plays, mute, leaving full screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class GSYVideoManager {

    private static GSYVideoManager instance;
    private GSYVideoPlayer current;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (current != null) {
            current.applyMute(needMute);
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    /** Makes player the one playing; another one that played is released. */
    public void setCurrentPlayer(GSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** Brings a full-screen player back into its place; false when none was full screen. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = instance().current;
        if (player != null && player.isIfCurrentIsFullscreen()) {
            player.backFromFull();
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.current != null) {
            manager.current.release();
            manager.current = null;
        }
    }
}
