package com.garnolin.union.modules.data.local.file;

import android.os.Environment;

/**
 * The app's directories on external storage. Each ends with a separator, so callers append
 * file names directly.
 */
public class FileConfig {
    public static final String BASE_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath() + "/garnolin/";
    public static final String IMAGE_LOCATION = BASE_LOCATION + "image/";
    public static final String EDIT_IMAGE_LOCATION = BASE_LOCATION + "editimage/";
    public static final String CLIP_IMAGE_LOCATION = BASE_LOCATION + "clipimage/";
    public static final String GLIDEMODE_IMAGE_CACHE_LOCATION = BASE_LOCATION + "glidecache/";
    public static final String LOGIN_VIDEO_DOWNLOAD_LOCATION = BASE_LOCATION + "loginvideo/";
    public static final String APK_DOWNLOAD_LOCATION = BASE_LOCATION + "apk/";
}
