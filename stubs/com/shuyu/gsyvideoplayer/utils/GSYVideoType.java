// Stands for GSYVideoPlayer's GSYVideoType: how the video picture is fitted into the player.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** a box of height = width * screenScaleRatio (16:9 unless set) */
    public static final int SCREEN_TYPE_16_9 = 1;
    /** the whole player */
    public static final int SCREEN_TYPE_FULL = 4;

    private static int showType = SCREEN_TYPE_DEFAULT;
    private static float screenScaleRatio = 9f / 16f;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static float getScreenScaleRatio() {
        return screenScaleRatio;
    }

    public static void setScreenScaleRatio(float ratio) {
        screenScaleRatio = ratio;
    }
}
