/*
 * Wraps a video detail reply, with the payload carrying one VideoItem under info; VideoItem itself
 * mirrors TopicContent.
 */
package com.garnolin.union.modules.data.remote.beans.home;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class VideoDetailResponseBean extends BaseResponseBean {
    public VideolistData data;

    public class VideolistData extends BaseDataBean{
        public VideoItem info;
    }
}
