/*
 * Response for an upload token, reached as data.info.token; each of the three levels starts null,
 * so reading the token needs a check at every hop.
 */
package com.garnolin.union.modules.data.remote.beans.upload;

import com.garnolin.union.modules.data.remote.beans.BaseDataBean;
import com.garnolin.union.modules.data.remote.beans.BaseResponseBean;

public class UploadTokenResponseBean extends BaseResponseBean
{
    public UploadTokenData data;

    public class UploadTokenData extends BaseDataBean
    {
        public UploadTokenInfo info;
    }

    public class UploadTokenInfo extends BaseDataBean
    {
        public String token;//上传需要的token
    }
}
