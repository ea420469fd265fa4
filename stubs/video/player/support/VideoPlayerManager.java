// Stands for video.player.support.VideoPlayerManager: NiceVideoPlayer's manager under its real method names.
package video.player.support;

import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class VideoPlayerManager {
    public static NiceVideoPlayerManager instance() {
        return NiceVideoPlayerManager.instance();
    }
}
