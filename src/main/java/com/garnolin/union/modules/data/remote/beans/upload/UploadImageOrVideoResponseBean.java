package com.garnolin.union.modules.data.remote.beans.upload;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

import java.util.List;

/**
 * Upload response that nests a list of strings inside data; both data and list stay null until
 * something assigns them.
 */
public class UploadImageOrVideoResponseBean extends BaseResponseBean
{
    public UploadImageOrVideoData data;

    public class UploadImageOrVideoData extends BaseDataBean
    {
        public List<String> list;
    }
}
