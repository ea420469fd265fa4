/*
 * Describes a video for the login and register page; two items are equal only when their remote
 * attributes match.
 */
package com.garnolin.union.modules.data.remote.beans.loginregister;

import java.io.Serializable;
import java.util.Objects;

/** 登录/注册页的视频bean.
 */

public class LoginVideoItem implements Serializable {

    public String videosrc; // 视频链接地址
    public String vtime;    // 视频时长长度
    public String vname;    // 视频名称
    /**
     * Left out of equals and hashCode, so the same remote video matches whether or not a local
     * copy path is set.
     */
    public String localVideoPath; // 本地视频路径

    // 默认的登录视频文件名.
    public static String DEFAULT_LOGIN_VIDEO_NAME = "wanshang_loginvideo.mp4";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a LoginVideoItem.
        if (obj == null || LoginVideoItem.class != obj.getClass())
            return false;

        LoginVideoItem that = (LoginVideoItem)obj;
        return (Objects.equals(this.videosrc, that.videosrc)) &&
                (Objects.equals(this.vtime, that.vtime)) &&
                (Objects.equals(this.vname, that.vname));
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.videosrc, this.vtime, this.vname);
    }
}
